/*
 * Builds a horizontally scrolling row of labels from the top hyperlink list of a series' summary.
 * The constructor creates the scroll view and its inner LinearLayout once; the caller places the
 * scroll view from getFlowLayout, and each onRefreshUI rebuilds the row in place. While the row is
 * built, each item is reported through recordShowPV, and tapping an item passes it back through
 * onClick.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity.SummaryhyperlinkBean;
import com.calbedor.main.car.view.AHDrawableRightCenterTextView;

import java.util.List;

public class LableFlowWrapper {
    private Context mContext;
    private HorizontalScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private IOnClickListener mIOnClickListener;
    /**
     * With 0, the first item gets a 20dp left margin.
     */
    private int mFromType;

    public LableFlowWrapper(Context context, IOnClickListener listener) {
        mContext = context;
        mIOnClickListener = listener;
        init();
    }

    private void init() {
        mLinearLayout = new LinearLayout(mContext);
        mScrollView = new HorizontalScrollView(mContext);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.addView(mLinearLayout);
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    /**
     * A null summary link or top link returns without changing the row. An empty list hides only
     * the inner layout, so the scroll view stays in place. Clearing the children before the loop
     * stops repeated refreshes from stacking items.
     */
    public void onRefreshUI(SeriesOperateEntity seriesOperateEntity) {
        SummaryhyperlinkBean summaryhyperlinkBean = seriesOperateEntity.getSummaryhyperlink();
        if(summaryhyperlinkBean == null) {
            return;
        }
        SummaryhyperlinkBean.TopHyperlinkBean topHyperlinkBean = summaryhyperlinkBean.getTophyperlink();
        if(topHyperlinkBean == null) {
            return;
        }
        List<SummaryhyperlinkBean.Carhelpinfo> topCarHelpList = topHyperlinkBean.getCarhelpinfolist();
        if(CollectionUtils.isEmpty(topCarHelpList)){
            mLinearLayout.setVisibility(View.GONE);
        }else{
            mLinearLayout.setVisibility(View.VISIBLE);
            mLinearLayout.removeAllViews();
            for(int i=0;i<topCarHelpList.size();i++){
                SummaryhyperlinkBean.Carhelpinfo carhelpinfo = topCarHelpList.get(i);
                LinearLayout layout;
                // Items with these two type ids use the two-part layout; every other type id gets
                // a single label.
                if(carhelpinfo.getTypeid() == 505|| carhelpinfo.getTypeid() == 503 ) {
                    layout = (LinearLayout) View.inflate(mContext, R.layout.series_info_item_plus, null);
                    TextView tvTitle = layout.findViewById(R.id.tv_title);
                    AHDrawableRightCenterTextView tvLabel = (AHDrawableRightCenterTextView)layout.findViewById(R.id.tv_label);
                    try {
                        String name = carhelpinfo.getName();
                        // The name splits at its first space. "ab cd" puts "ab" in the title and "
                        // cd", with its leading space, in the label. A name with no space, or one
                        // starting with a space, goes wholly into the title. An exception such as
                        // a null name is caught and printed, leaving that item's text unset.
                        int index = name.indexOf(" ");
                        if(index > 0) {
                            tvTitle.setText(name.substring(0, index));
                            tvLabel.setText(name.substring(index, name.length()));
                        } else {
                            tvTitle.setText(name);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    layout = (LinearLayout) View.inflate(mContext, R.layout.series_info_item, null);
                    AHDrawableRightCenterTextView textView = (AHDrawableRightCenterTextView) layout.findViewById(R.id.tv_label);
                    textView.setText(carhelpinfo.getName());
                }

                if(mIOnClickListener != null) {
                    // This runs for every item on every refresh, so refreshing again reports the
                    // items again.
                    mIOnClickListener.recordShowPV(carhelpinfo);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (i == 0 && mFromType == 0) {
                    layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 20f);
                }
                layout.setLayoutParams(layoutParams);
                // The click handler reads the item back from the tag, so each view carries the
                // entry it was built from.
                layout.setTag(topCarHelpList.get(i));
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast double taps and views without a tag are ignored.
                        if(!ClickUtil.isFastDoubleClick() && v.getTag() != null){
                            SummaryhyperlinkBean.Carhelpinfo carhelpinfo = (SummaryhyperlinkBean.Carhelpinfo)v.getTag();
                            if(mIOnClickListener != null){
                                mIOnClickListener.onClick(carhelpinfo);
                            }
                        }
                    }
                });
                mLinearLayout.addView(layout);
            }
        }
    }

    public View getFlowLayout(){
        return mScrollView;
    }

    public interface IOnClickListener{
        void onClick(SummaryhyperlinkBean.Carhelpinfo carhelpinfo);
        void recordShowPV(SummaryhyperlinkBean.Carhelpinfo carhelpinfo);
    }
}
