/*
 * Wraps AHCustomDialog prompts so that taps reach a PromptListener as a CLICK_LISTENER value, and
 * styles the selected state of an AHLabelView. Empty colours fall back to defaults, and padding
 * and text size are clamped or skipped when out of range.
 */
package com.calbedor.main.car.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.advertsdk.common.util.ScreenUtils;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.common.view.AHLabelView;
import com.calbedor.mainlib.core.AHBaseApplication;

public class ViewUtils {

    public static void showDialogPrompt(Context mContext,String title,String content,String leftName,String rightName,final PromptListener mListener) {
        // rightName is given as the dialog's first button and reports RITHT, while leftName
        // reports LEFT.
        AHCustomDialog.showOKAndCancelDialog(mContext, title, content, rightName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(CLICK_LISTENER.RITHT);
            }
        }, leftName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(CLICK_LISTENER.LEFT);
            }
        });
    }

    public static void showDialogOKPrompt(Context mContext,String title,String content,String okName,final PromptListener mListener) {
        AHCustomDialog.showOKDialog(mContext, title, content, okName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single button reports CEBTER.
                mListener.onClick(CLICK_LISTENER.CEBTER);
            }
        });
    }


    public static void initLabelViewUI(AHLabelView item, String selectedBackgroundColor, String strokeColor,
                                       String selectedTextColor,int padding,int textSize) {
        // Empty background or text colours fall back to "#E8F0FF" and "#2873FF"; the stroke colour
        // is passed as given.
        String backgroundColor = TextUtils.isEmpty(selectedBackgroundColor) ? "#E8F0FF" : selectedBackgroundColor;
        String textColor = TextUtils.isEmpty(selectedTextColor) ? "#2873FF" : selectedTextColor;
        // Negative padding becomes 0, then the dp value is converted to px using the application
        // context and applied to all four sides.
        padding = padding <0? 0  : padding;

        int  paddingPx = ScreenUtils.dpToPx(AHBaseApplication.getContext(),padding);
        AHLabelView.LabelStateInfo selectStateInfo = new AHLabelView.LabelStateInfo(backgroundColor, strokeColor, textColor);
        // Only the selected-state info is supplied; the other two states are passed as null.
        item.setStyle(13, selectStateInfo, null, null);

        TextView mTextView = item.getTextView();
        ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mTextView.setPadding(paddingPx,paddingPx,paddingPx,paddingPx);
        // A textSize of zero or less keeps the current size, and a positive value is applied in
        // sp.
        if(textSize > 0)
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }


    public interface PromptListener {
        public void onClick(CLICK_LISTENER click_listener);
    }

    public enum  CLICK_LISTENER {
        LEFT,
        CEBTER,
        RITHT
    }

}
