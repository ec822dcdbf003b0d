/*
 * A vertical LinearLayout holding a divider and a horizontal row of footer link items built from a
 * series operate entity. onRefreshUI empties the row and hides the whole view, then shows it only
 * when the entity's foot hyperlink list has entries, inflating one title and subtitle item per
 * non-null entry. Taps go to the optional IOnClickListener, and a configuration change rebuilds
 * the row from the stored entity so item widths follow the new screen width.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;

import java.util.List;

public class BottomOperateWrapper extends LinearLayout {
    LinearLayout layoutContent;
    SeriesOperateEntity mOperateEntity;

    public IOnClickListener mOnClickListener;

    public interface IOnClickListener {
        void onClick(CommonBean bean);
    }

    public BottomOperateWrapper(Context context) {
        super(context);
        init();
    }

    public BottomOperateWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomOperateWrapper(Context context, IOnClickListener listener) {
        super(context);
        mOnClickListener = listener;
        init();
    }

    /**
     * 40dp bottom padding sits below the row; the divider is the first child and stays across
     * refreshes because only layoutContent is emptied.
     */
    private void init() {
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, ScreenUtils.dpToPxInt(getContext(), 40));

        View divider = LayoutInflater.from(getContext()).inflate(R.layout.layout_divider_line1_padding, null);
        addView(divider);

        layoutContent = new LinearLayout(getContext());
        layoutContent.setOrientation(HORIZONTAL);
        addView(layoutContent);
    }

    public void onRefreshUI(SeriesOperateEntity operateEntity) {
        layoutContent.removeAllViews();
        // Hidden before the checks so every early return leaves the view gone.
        setVisibility(View.GONE);
        mOperateEntity = operateEntity;

        final SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = operateEntity.getSummaryhyperlink();
        if (summaryhyperlink == null) {
            return;
        }

        SeriesOperateEntity.SummaryhyperlinkBean.FootHyperlinkBean foothyperlink = summaryhyperlink.getFoothyperlink();
        if (foothyperlink == null) {
            return;
        }

        List<CommonBean> pagefootlist = foothyperlink.getPagefootlist();
        if (CollectionUtils.isEmpty(pagefootlist)) {
            return;
        }
        setVisibility(View.VISIBLE);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Each item is a quarter of screen plus 90dp and items after the first overlap by 30dp, so
        // four items span 4w minus 90dp, the screen width; at 1080px and density 3 that is 337px
        // each, 4 × 337 − 270 = 1078px.
        int itemWidth = (screenWidth + ScreenUtils.dpToPxInt(getContext(), 90)) / 4;
        for (int i = 0; i < pagefootlist.size(); i++) {
            final CommonBean item = pagefootlist.get(i);
            if (item == null) {
                continue;
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_main_subfunction_item, null);
            TextView title = view.findViewById(R.id.title);
            TextView subtitle = view.findViewById(R.id.subtitle);
            title.setText(item.getTitle());
            subtitle.setText(item.getSubtitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            // The margin follows the list index, so with a null first entry the next item still
            // overlaps by 30dp.
            if (i > 0) {
                params.leftMargin = ScreenUtils.dpToPxInt(getContext(), -30);
            }
            view.setLayoutParams(params);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional because two constructors do not set it.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(item);
                    }
                }
            });
            layoutContent.addView(view);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mOperateEntity != null) {
            onRefreshUI(mOperateEntity);
        }
    }
}
