/*
 * Horizontal row made of a large bold title, a smaller subtitle placed right of it on the same
 * baseline, and an optional arrow after the subtitle. Children are built in code and tied together
 * by RelativeLayout rules that use their ids. The subtitle is positioned against the title and the
 * arrow against the subtitle, so the title's and subtitle's ids must stay stable. setCombiText
 * splits an amount string at "万" so the number and the unit get different sizes. The other setters
 * restyle each part one at a time.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.util.FontsUtil;

/**
 * 组合数据展示类
 *
 */
public class CombiTextView extends RelativeLayout {

    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mArraw;

    /**
     * Default sizes in sp, applied by initItemView and later changed by setTitleSize and
     * setSubTitleSize.
     */
    private int mTextSize = 18;
    private int mSubTextSize = 12;

    public CombiTextView(Context context) {
        super(context);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        initView();
    }

    private void initView() {

        mTitle = new TextView(getContext());
        mTitle.setId(R.id.combi_title);
        mTitle.setTypeface(FontsUtil.getAlternateBoldFont());

        initItemView(mTitle,mTextSize);

        mSubTitle = new TextView(getContext());
        mSubTitle.setId(R.id.combi_subtitle);
        mSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        initItemView(mSubTitle,mSubTextSize);

        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Bottom alignment puts the smaller subtitle on the title's lower edge, and the 2dp margin
        // raises it a little.
        params.addRule(RelativeLayout.RIGHT_OF, R.id.combi_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.combi_title);
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 2f);

        mSubTitle.setLayoutParams(params);

        addView(mTitle);
        addView(mSubTitle);

        addIconView();
    }

    /**
     * 添加向右的箭头，默认隐藏
     */
    private void addIconView() {
        mArraw = new ImageView(getContext());
        mArraw.setId(R.id.combi_arrow);
        mArraw.setImageResource(R.drawable.icon_arrow_gray);
        mArraw.setVisibility(GONE);

        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPxInt(getContext(), 3f);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.combi_subtitle);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.combi_subtitle);
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 2f);

        mArraw.setLayoutParams(params);
        addView(mArraw);
    }

    /**
     * Both text lines share these settings. Font padding is removed so the bottom-aligned texts
     * line up closely, and each line is kept to one line ending in an ellipsis.
     */
    private void initItemView(TextView textView,float textSize){
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * An empty or null value hides the whole view. Any other value shows it again.
     */
    public void setCombiText(String content){
        if (TextUtils.isEmpty(content)){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            try {
                // The split only happens when "万" appears after position 0. For example, "12.5万"
                // gives title "12.5" and subtitle "万". "万元" or "12.5" is shown whole in the title,
                // and the subtitle is hidden.
                int index=content.indexOf("万");
                if (index>0){
                    mTitle.setText(content.substring(0, index));
                    mSubTitle.setText(content.substring(index, content.length()));
                    mSubTitle.setVisibility(VISIBLE);
                }else {
                    mTitle.setText(content);
                    mSubTitle.setVisibility(GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("hyp","Hyp CombiTextView value is Error");
            }
        }
    }

    public void setTitle(String content){
        mTitle.setText(content);
    }

    public void setSubTitle(String content){
        mSubTitle.setText(content);
    }

    public void setTitleSize(int textSize){
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }

    public void setSubTitleSize(int textSize){
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        // Changing the subtitle size also drops its 2dp bottom offset to zero.
        setSubtitlePadding(0);
    }

    /**
     * The padding is in dp and is written into the subtitle's existing layout params as its bottom
     * margin. It replaces the 2dp set in initView.
     */
    public void setSubtitlePadding(int padding){
        LayoutParams params = (LayoutParams) mSubTitle.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), padding);
    }

    public void setTitleColor(int color){
        mTitle.setTextColor(color);
    }

    public void setSubTitleColor(int color){
        mSubTitle.setTextColor(color);
    }

    public void showArrowIcon(boolean isShow){
        mArraw.setVisibility(isShow?VISIBLE:GONE);
    }


}
