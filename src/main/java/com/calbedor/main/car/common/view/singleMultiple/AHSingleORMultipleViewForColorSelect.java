/*
 * Builds a list row for picking a color: a radio-style indicator on the right, a text label, and
 * at the left either a color swatch or a fixed "all" picture. The constructor runs init, which
 * lays out the button and label. setText then picks the swatch path (initColorView plus
 * setImgColor) or the picture path (initPicView). Both paths place a view with id 1024, and the
 * label is positioned right of that id. Because the row implements Checkable, a choice-mode
 * AbsListView can drive setChecked and toggle, which keep mChecked, the radio button and the label
 * style in step.
 */
package com.calbedor.main.car.common.view.singleMultiple;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.util.StringUtil;
import com.calbedor.main.car.view.ImageIconView;
import com.calbedor.mainlib.common.util.ResUtil;

import static com.calbedor.commontools.android.ScreenUtils.dpToPxInt;

/**
 * Rows are recycled, so every setter removes a child from its old parent before adding it again;
 * addView on a view that already has a parent would throw.
 */
public class AHSingleORMultipleViewForColorSelect extends RelativeLayout implements Checkable {

    private RadioButton mRadioButton;
    private TextView mTextView;
    private Context mContext;
    private ImageIconView mImageView;
    private ImageView mPicImage;

    /**
     * This is the state isChecked reports. setChangeModeForBg reads the radio button instead, and
     * setChecked keeps the two equal.
     */
    private boolean mChecked = false;
    private RelativeLayout re;

    /**
     * Compared against primitive booleans, so it is unboxed at each use.
     */
    private Boolean misLeft = true;

    public AHSingleORMultipleViewForColorSelect(Context context, boolean isLeft) {
        super(context);
        misLeft = isLeft;
        // the right-aligned selector layout is always used
        misLeft = false;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mRadioButton = new RadioButton(context);
        mTextView = new TextView(context);


        mTextView.setGravity(Gravity.CENTER_VERTICAL);

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size16));

        mImageView = new ImageIconView(context);
        mPicImage = new ImageView(context);

        re = new RelativeLayout(context);

        mRadioButton.setFocusable(false);
        mRadioButton.setClickable(false);
        RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(dpToPxInt(mContext, 16), dpToPxInt(mContext, 16));
        // These three params objects are fields, so initColorView and initPicView later add rules
        // and margins to the same instances created here.
        paramsTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPxInt(mContext, 56));
        paramsImg = new RelativeLayout.LayoutParams(dpToPxInt(getContext(), 20), dpToPxInt(getContext(), 23));
        pRe = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (misLeft == true) {
            mRadioButton.setButtonDrawable(ResUtil.getDrawable(mContext, "ahlib_checkbox_selector"));
            paramsBtn.leftMargin = dpToPxInt(mContext, 15);
            paramsBtn.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mRadioButton, paramsBtn);

            paramsTxt.leftMargin = dpToPxInt(context, 50);
            addView(mTextView, paramsTxt);
        } else {
            // Id 1023 is what setIsLeft's right-side label anchors to with LEFT_OF.
            mRadioButton.setButtonDrawable(getResources().getDrawable(R.drawable.forms_icon_select_selector));
            mRadioButton.setId(1023);
            paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsBtn.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mRadioButton, paramsBtn);

            paramsTxt.addRule(RelativeLayout.CENTER_VERTICAL);
            // Id 1024 does not exist until setText runs initColorView or initPicView; either one
            // gives its left-hand view this id, so the label follows whichever is shown.
            paramsTxt.addRule(RelativeLayout.RIGHT_OF, 1024);
            addView(mTextView, paramsTxt);
        }
        // AbsListView params let the row be used directly as a list item view.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(dpToPxInt(context, 5), 0, dpToPxInt(context, 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // Runs last so the text style matches the radio button's initial unchecked state.
        setChangeModeForBg(context);
    }

    private RelativeLayout.LayoutParams paramsImg;
    private RelativeLayout.LayoutParams paramsTxt;
    private RelativeLayout.LayoutParams pRe;

    private void initColorView() {

        // Each 0.5 dp margin leaves a thin gap between the swatch and its container re.
        paramsImg.leftMargin = dpToPxInt(mContext, 0.5f);
        paramsImg.rightMargin = dpToPxInt(mContext, 0.5f);
        paramsImg.topMargin = dpToPxInt(mContext, 0.5f);
        paramsImg.bottomMargin = dpToPxInt(mContext, 0.5f);
        paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        re.setId(1024);
        pRe.leftMargin = dpToPxInt(mContext, 15);
        pRe.rightMargin = dpToPxInt(mContext, 15);
        pRe.addRule(RelativeLayout.CENTER_VERTICAL);
        pRe.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Detaching mImageView from re, and re and mPicImage from this row, before re-adding means
        // repeated setText calls leave one left-hand view holding id 1024.
        re.removeView(mImageView);
        re.addView(mImageView, paramsImg);
        removeView(re);
        if (mPicImage != null) removeView(mPicImage);
        this.addView(re, pRe);
    }

    /**
     * The parameter shadows the field: the picture reflects the caller's flag, not the row's
     * current checked state.
     */
    private void initPicView(boolean mChecked) {
        if (mChecked) {
            mPicImage.setImageResource(R.drawable.pic_color_all_checked);
        } else {
            mPicImage.setImageResource(R.drawable.pic_color_all_unchecked);
        }
        mPicImage.setId(1024);

        // These margins go into the same paramsImg instance that initColorView writes. Top and
        // bottom are not set here, so they keep any 0.5 dp values written earlier.
        paramsImg.leftMargin = dpToPxInt(mContext, 15);
        paramsImg.rightMargin = dpToPxInt(mContext, 15);
        paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        removeView(mPicImage);
        if (re != null)
            removeView(re);
        this.addView(mPicImage, paramsImg);
    }

    /**
     * Despite its name, this method also sets the label's weight and color from the radio button's
     * checked state, then applies the row background selector.
     */
    public void setChangeModeForBg(Context context) {
        if (misLeft == true) {
            mRadioButton.setButtonDrawable(ResUtil.getDrawable(mContext, "ahlib_checkbox_selector"));
        }


        if (mRadioButton.isChecked()) {
            mTextView.setTextColor(getResources().getColor(R.color.color_blue));
            mTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mTextView.setTypeface(null, Typeface.NORMAL);
            mTextView.setTextColor(getResources().getColorStateList(R.color.text3_to_text2_selector));
        }
        setBackgroundResource(R.drawable.bg_listview_item_selector);
    }

    /**
     * Only a change of side rebuilds the row. Since the constructor leaves misLeft false,
     * setIsLeft(false) does nothing until setIsLeft(true) has run. removeAllViews also drops re
     * and mPicImage; the next setText adds them back.
     */
    public void setIsLeft(boolean isLeft) {
        if (isLeft != misLeft) {
            misLeft = isLeft;
            removeAllViews();
            RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // This local shadows the field, so the field params used by init stay untouched.
            RelativeLayout.LayoutParams paramsTxt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPxInt(mContext, 44));
            if (isLeft == true) {
                mRadioButton.setButtonDrawable(ResUtil.getDrawable(mContext, "ahlib_checkbox_selector"));
                paramsBtn.leftMargin = dpToPxInt(mContext, 15);
                paramsBtn.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(mRadioButton, paramsBtn);

                paramsTxt.leftMargin = dpToPxInt(mContext, 50);

                addView(mTextView, paramsTxt);
            } else {
                mRadioButton.setButtonDrawable(getResources().getDrawable(R.drawable.forms_icon_select_selector));
                mRadioButton.setId(1023);
                paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramsBtn.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(mRadioButton, paramsBtn);

                // On the right side, the label spans from the parent's left edge to the button
                // with id 1023, instead of anchoring to id 1024.
                paramsTxt.leftMargin = dpToPxInt(mContext, 15);
                paramsTxt.rightMargin = dpToPxInt(mContext, 5);
                paramsTxt.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsTxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                paramsTxt.addRule(RelativeLayout.LEFT_OF, 1023);
                addView(mTextView, paramsTxt);
            }
        }
    }

    public void setText(String txt, String value, boolean mChecked) {
        // Only this exact label shows the picture; any other text, null included, takes the swatch
        // path.
        if (!"全部颜色".equals(txt)) {
            initColorView();
            setImgColor(txt, value);
        } else {
            initPicView(mChecked);
        }
        mTextView.setText(txt);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setImgColor(String name, String value) {
        // With limit -1, split keeps trailing empty strings, and a value containing "/" always
        // yields at least two parts, so color[1] exists. For example, "A/B" gives ("A","B"), "A/"
        // gives ("A",""), and "A/B/C" uses only "A" and "B". Values without a slash pass through
        // with an empty second color.
        if (!StringUtil.isNull(value) && value.indexOf("/") != -1) {

            String[] color = value.split("/", -1);

            mImageView.setColor(name, color[0], color[1]);

        } else {
            mImageView.setColor(name, value, "");
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the same state skip the restyling.
        if (mChecked != checked) {
            mChecked = checked;
            mRadioButton.setChecked(checked);

            if (checked) {
                mTextView.setTypeface(null, Typeface.BOLD);
                mTextView.setTextColor(getResources().getColor(R.color.color_blue));
            } else {
                mTextView.setTypeface(null, Typeface.NORMAL);
                mTextView.setTextColor(getResources().getColorStateList(R.color.text3_to_text2_selector));
            }
        }
    }

    @Override
    public void toggle() {
        // Flips through setChecked so the radio button and label follow.
        setChecked(!mChecked);
    }
}
