/*
 * Shows one spec row in a fixed pixel width: an optional left marker cell, a main text, and an
 * optional sub text that stays on the same row in its own view or wraps under the main text in
 * gray at a smaller size. setSingleItemData or setText store the three strings, and fillTextView
 * turns them into spans. Circle marker characters become drawable ImageSpans. The wrap decision is
 * made by estimating the text width with a TextPaint before layout. showBtnWithCallback separately
 * places an action button right of or below the main text after a real measure pass.
 */
package com.calbedor.main.car.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ParamSubItemInfo;
import com.calbedor.main.car.util.LogUtil;

/**
 * 用于显示参数名+参数值的形式
 */
@SuppressLint("ViewConstructor")
public class SingleItemMultiLineView extends RelativeLayout {

    private static final String TAG = "SingleItemMultiLineView";

    public static final String TEXT_COLOR_GRAY = "#7E8DA6";
    public static final String TEXT_COLOR_BLACK = "#111E36";
    /**
     * Sizes are in sp and converted with sp2px. The main text is measured at 12 and the sub text
     * is drawn and measured at 10.
     */
    public static final int TEXT_SIZE_NORMAL = 12; //sp
    public static final int TEXT_SIZE_GRAY = 10;

    /**
     * Each of these characters is replaced on screen by a circle drawable through an ImageSpan, so
     * the glyph itself is never seen.
     */
    private static final String CONFIG_SOLID = "●";
    private static final String CONFIG_HOLLOW = "○";


    private TextView textViewConfig;
    private TextView textViewMain;
    private TextView textViewSub;
    private TextView textViewBtn;

    /**
     * Shown in the left config view. Both setText overloads clear it, so only setSingleItemData
     * fills that cell.
     */
    private String iconText;
    private String mainText;
    private String subText;
    private boolean subTextRight;//subText: 右对齐还是下一行对齐
    private int widthInPixel; //该view所能占的宽度，单位为像素

    /**
     * Read through getLeftIconPadding, which sets the main view padding and also enters the wrap
     * check in buildFormatString, so set it before the data.
     */
    private boolean keepLeftIconPadding;

    /**
     * widthInPixel must be assigned before init, because init sizes the inflated root to that
     * width.
     */
    public SingleItemMultiLineView(Context context, int itemWidthInPixel) {
        super(context);
        widthInPixel = itemWidthInPixel;
        init();
    }

    private void init() {
        // Inflated without a parent, so layout params are set by hand before addView to fix the
        // width.
        View rootView = inflate(getContext(), R.layout.single_item_multi_line_layout, null);
        RelativeLayout.LayoutParams layoutParams =
                new LayoutParams(widthInPixel, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        textViewConfig = (TextView) rootView.findViewById(R.id.textView_single_item_image);
        textViewMain = (TextView) rootView.findViewById(R.id.textView_main);
        textViewSub = (TextView) rootView.findViewById(R.id.textView_sub);
        textViewBtn = (TextView) rootView.findViewById(R.id.tv_ah100_btn);
        textViewConfig.setTextColor(Color.parseColor(TEXT_COLOR_BLACK));
        textViewMain.setTextColor(Color.parseColor(TEXT_COLOR_BLACK));
        textViewSub.setTextColor(Color.parseColor(TEXT_COLOR_GRAY));
        addView(rootView);
    }

    /**
     * 这个配置是为配置占位专用，开启时主文本左侧保留图标宽度的空白占位
     * @param keep 是否强制保留空白占位
     */
    public void keepLeftIconPadding(boolean keep) {
        keepLeftIconPadding = keep;
        // With a 20px icon, the main text gets a 30px left padding, which is 1.5 times the icon
        // width.
        if(keep)
            textViewMain.setPadding(getLeftIconPadding(),0,0,0 );
        else
            textViewMain.setPadding(0,0,0,0 );
    }

    /**
     * 用于给比较独立的，单行的数据而准备
     * @param itemInfo 数据模型
     */
    public void setSingleItemData(@NonNull ParamSubItemInfo itemInfo)
    {
        // value fills the marker cell, name the main text and priceinfo the sub text.
        this.iconText = itemInfo.value;
        this.mainText = itemInfo.name;
        this.subText = itemInfo.priceinfo;
        fillTextView();
    }

    /**
     * setSingleItemData 和 setText 末尾都会调用该方法
     */
    private void fillTextView() {
        // Cleared first because getMainAndSubSpan only sets it again when the sub text stays on
        // the same row. Otherwise text from an earlier call would stay visible after a wrap or a
        // setText without sub text.
        textViewSub.setText("");
        textViewMain.setCompoundDrawables(null, null , null , null);
        textViewConfig.setText(getLeftIconSpan());
        textViewMain.setText(getMainAndSubSpan());
    }




    public void setText(@NonNull String mainText, @Nullable String subText){
        this.iconText = null;
        this.mainText = mainText;
        this.subText = subText;

        fillTextView();
    }

    public void setText(@NonNull String mainText){
        this.iconText = null;
        this.mainText = mainText;
        this.subText = null;

        fillTextView();
    }

    public TextView getMainTextView()
    {
        return textViewMain;
    }


    private SpannableString getLeftIconSpan(){
        SpannableString ss;
        if(TextUtils.isEmpty(iconText)) //当最左侧的内容为空时，做空字符串处理
            ss = new SpannableString("");
        else {
            ss = new SpannableString(iconText);
            // Only the first hollow and the first solid marker get an image here. The main text
            // spans every occurrence.
            int startE = iconText.indexOf(CONFIG_HOLLOW);
            if (startE != -1) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_hollow_circle);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan noPaddingCenterImage = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(noPaddingCenterImage, startE, startE + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int startP = iconText.indexOf(CONFIG_SOLID);
            if (startP != -1) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_standard_circle);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan noPaddingCenterImage = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                ss.setSpan(noPaddingCenterImage, startP, startP + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    @Nullable
    private SpannableString getMainAndSubSpan(){
        // buildFormatString also sets subTextRight, which the branch below reads, so this call
        // must stay first.
        String strItem = buildFormatString();
        SpannableString ss = null;
        ss = new SpannableString(strItem);
        onSpanHollow(strItem, ss, 0);
        onSpanSolid(strItem, ss, 0);
        // "-1" counts as no sub text, matching the test in buildFormatString.
        if(!TextUtils.isEmpty(subText) && !"-1".equals(subText)){
            if(subTextRight){
                textViewSub.setText(subText);
            }else{
                // For main "Length" and sub "4mm" that wrapped, strItem is "Length\n4mm",
                // lastIndexOf gives 7, and characters 7 to 10 become gray and small.
                onSpanPrice(strItem, ss, strItem.lastIndexOf(subText));
            }
        }
        return ss;
    }

    private void onSpanSolid(String itemSrc, SpannableString spanItem, int sIndex){
        int startP = itemSrc.indexOf(CONFIG_SOLID, sIndex);
        if (startP != -1) {
            int endSolid = startP+1;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_standard_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // When the whole string is a single marker, it is aligned to the bottom. Inside longer
            // text it is aligned to the baseline.
            ImageSpan noPaddingCenterImage = new ImageSpan(drawable, itemSrc.length()<=1?ImageSpan.ALIGN_BOTTOM:ImageSpan.ALIGN_BASELINE);
            spanItem.setSpan(noPaddingCenterImage, startP, endSolid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searches again from just past this marker, so each occurrence gets its own span. The
            // recursion stops when indexOf returns -1.
            onSpanSolid(itemSrc, spanItem, endSolid);
        }
    }

    private void onSpanHollow(String itemSrc, SpannableString spanItem, int sIndex){
        int startP = itemSrc.indexOf(CONFIG_HOLLOW, sIndex);
        if (startP != -1) {
            int endHollow = startP+1;
            Drawable drawable = getResources().getDrawable(R.drawable.icon_hollow_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan noPaddingCenterImage = new ImageSpan(drawable, itemSrc.length()<=1?ImageSpan.ALIGN_BOTTOM:ImageSpan.ALIGN_BASELINE);
            spanItem.setSpan(noPaddingCenterImage, startP, endHollow, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same recursion as onSpanSolid. Hollow spans are applied first, and the two never
            // share a character.
            onSpanHollow(itemSrc, spanItem, endHollow);
        }
    }

    private String buildFormatString(){
        String strResult;
        StringBuilder sb = new StringBuilder();
        sb.append(mainText);

        if(!TextUtils.isEmpty(subText) && !"-1".equals(subText)){
            // Estimated width plus icon padding plus 10dp. For example, 250 + 0 + 30 = 280px
            // against a 260px view, which is at least the width, so the sub text goes to a new
            // line.
            int lineW = getTextWidth() +getLeftIconPadding()+ ScreenUtils.dpToPxInt(getContext(),10);
            if(lineW >= widthInPixel){
                sb.append("\n").append(subText);
                subTextRight = false;
            }else{
                subTextRight = true;
            }
            strResult = sb.toString();
        }else{
            strResult = sb.toString();
        }
        return strResult;
    }

    private void onSpanPrice(String strItem, SpannableString ss, int index){
        // An index equal to the length would give an empty range, so no span is set.
        if(index != -1 && index != strItem.length()) {
            ForegroundColorSpan priceSpan = new ForegroundColorSpan(Color.parseColor(TEXT_COLOR_GRAY));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sp2px(TEXT_SIZE_GRAY));
            ss.setSpan(priceSpan, index, strItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(sizeSpan, index, strItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 左侧图标占位的padding
     * @return px
     */
    private int getLeftIconPadding(){
        // Zero unless keepLeftIconPadding is on, so the wrap check only reserves icon space when
        // the padding is actually applied.
        return keepLeftIconPadding ? (int)(getIconWidth()*1.5) : 0;
    }

    private int getTextWidth(){
        TextPaint paint = new TextPaint();
        paint.setTextSize(sp2px(TEXT_SIZE_NORMAL));
        int lineW = 0;
        // For "●ABS", the pure text is "ABS" and one marker was removed, so the width is
        // measureText("ABS") plus one icon width.
        final String mainStrPure = mainText.replaceAll(CONFIG_HOLLOW,"").replaceAll(CONFIG_SOLID, "");
        lineW = (int) paint.measureText(mainStrPure) + getIconWidth()*(mainText.length()-mainStrPure.length());
        if(!TextUtils.isEmpty(subText)){
            paint.setTextSize(sp2px(TEXT_SIZE_GRAY));
            // The sub text is measured at the gray size whether or not it later wraps, since this
            // width is what decides the wrap.
            lineW += (int) paint.measureText(subText);
        }
        return lineW;
    }

    private int getIconWidth(){
        // The solid drawable's width stands in for both marker kinds.
        return getResources().getDrawable(R.drawable.icon_standard_circle).getIntrinsicWidth();
    }

    private int sp2px(int sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,getResources().getDisplayMetrics());
    }

    //显示或隐藏主文本旁的按钮，放不下时按钮换到主文本下方
    public void showBtnWithCallback(boolean show, String text, OnClickListener clickListener, String schemeUrl)
    {
        RelativeLayout.LayoutParams mLayLParams = (LayoutParams)textViewMain.getLayoutParams();
        RelativeLayout.LayoutParams btnlPar = (LayoutParams) textViewBtn.getLayoutParams();
        if(show)
        {
            mLayLParams.width = LayoutParams.WRAP_CONTENT;
            textViewBtn.setText(text);
            textViewBtn.setOnClickListener(clickListener);
            textViewBtn.setVisibility(View.VISIBLE);
            // Measures with the exact view width and an unbounded height so the children report
            // their widths for the current text. The main text should already be set when this is
            // called.
            measure(MeasureSpec.makeMeasureSpec(widthInPixel, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            LogUtil.d(TAG,"mainText: " + this.mainText + ", parent width: " +  getMeasuredWidth() + ", content width: " + (textViewMain.getMeasuredWidth()+textViewBtn.getMeasuredWidth()+ScreenUtils.dpToPxInt(getContext(),15)));
            // The content width is the main width, plus the button width, plus a 15dp gap. If that
            // exceeds the row width, the button moves under the main text.
            if( (textViewMain.getMeasuredWidth() + textViewBtn.getMeasuredWidth() + ScreenUtils.dpToPxInt(getContext(),15)) > getMeasuredWidth() )
            {
                btnlPar.addRule(RelativeLayout.BELOW,textViewMain.getId());
                // Passing 0 removes the earlier RIGHT_OF rule, so repeated calls can switch
                // between the two placements.
                btnlPar.addRule(RelativeLayout.RIGHT_OF,0);
                btnlPar.topMargin = ScreenUtils.dpToPxInt(getContext(),3);
                btnlPar.leftMargin = ScreenUtils.dpToPxInt(getContext(),0);

                mLayLParams.addRule(RelativeLayout.CENTER_VERTICAL,0);//清空之前的垂直居中配置
            }
            else
            {
                btnlPar.addRule(RelativeLayout.RIGHT_OF,textViewMain.getId());
                btnlPar.addRule(RelativeLayout.BELOW,0);
                btnlPar.topMargin = ScreenUtils.dpToPxInt(getContext(),0);
                btnlPar.leftMargin = ScreenUtils.dpToPxInt(getContext(),15);

                // The main text is vertically centered only when the button sits beside it.
                mLayLParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
            }

            textViewMain.setLayoutParams(mLayLParams);
            textViewBtn.setLayoutParams(btnlPar);
        }
        else
        {
            // When the button is hidden, the main text fills the row again and loses its centering
            // rule.
            mLayLParams.width = LayoutParams.MATCH_PARENT;
            mLayLParams.addRule(RelativeLayout.CENTER_VERTICAL,0);//清空之前的垂直居中配置
            textViewBtn.setOnClickListener(null);
            textViewBtn.setVisibility(View.GONE);
            textViewMain.setLayoutParams(mLayLParams);
        }
        // The tag is set on both paths, including when the button is hidden.
        textViewBtn.setTag(schemeUrl);
    }

}
