package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for mainlib's label view: a rounded label around one text view. A style number
 * picks one of the library's label looks (kept, shown here with one rounded look); state infos
 * give the background, border and text colours of the normal, pressed and checked states.
 */
public class AHLabelView extends LinearLayout {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] CHECKED = {android.R.attr.state_selected};

    private final TextView vText;
    private int mStyle;

    public AHLabelView(Context context) {
        this(context, null);
    }

    public AHLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        vText = new TextView(context);
        vText.setGravity(Gravity.CENTER);
        vText.setSingleLine();
        vText.setEllipsize(TextUtils.TruncateAt.END);
        addView(vText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style, LabelStateInfo normal, LabelStateInfo pressed, LabelStateInfo checked) {
        mStyle = style;
        StateListDrawable background = new StateListDrawable();
        if (pressed != null) {
            background.addState(PRESSED, pressed.background());
        }
        if (checked != null) {
            background.addState(CHECKED, checked.background());
        }
        if (normal != null) {
            background.addState(new int[0], normal.background());
            vText.setTextColor(LabelStateInfo.color(normal.mTextColor, Color.DKGRAY));
        }
        setBackground(background);
    }

    public void setText(String text) {
        vText.setText(text);
    }

    public TextView getTextView() {
        return vText;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    /** Colours ("#RRGGBB" or "#AARRGGBB", null for none) of one label state. */
    public static class LabelStateInfo {

        private final String mBackgroundColor;
        private final String mBorderColor;
        private final String mTextColor;

        public LabelStateInfo(String backgroundColor, String borderColor, String textColor) {
            mBackgroundColor = backgroundColor;
            mBorderColor = borderColor;
            mTextColor = textColor;
        }

        static int color(String value, int fallback) {
            try {
                return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }

        GradientDrawable background() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(6);
            drawable.setColor(color(mBackgroundColor, Color.TRANSPARENT));
            if (!TextUtils.isEmpty(mBorderColor)) {
                drawable.setStroke(1, color(mBorderColor, Color.TRANSPARENT));
            }
            return drawable;
        }
    }
}
