package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib dialog: a title, a message (or a view in its place) and a
 * cancel (left) and an OK (right) button; a button closes the dialog and calls its listener.
 */
public class AHCustomDialog extends Dialog {

    private final LinearLayout mContentView;
    private final TextView mTitle;
    private final FrameLayout mMessage;
    private final TextView mLeftBtn;
    private final TextView mRightBtn;

    public AHCustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        mContentView.setBackground(background);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setPadding(padding, padding, padding, 0);
        mTitle.setVisibility(View.GONE);
        mContentView.addView(mTitle);
        mMessage = new FrameLayout(context);
        mMessage.setPadding(padding, padding, padding, padding);
        mContentView.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        mContentView.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        mLeftBtn = button(buttons);
        mRightBtn = button(buttons);
        mRightBtn.setTextColor(Color.rgb(0x28, 0x73, 0xff));
        setContentView(mContentView, new ViewGroup.LayoutParams((int) (280 * density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView button(LinearLayout buttons) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setVisibility(View.GONE);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public static AHCustomDialog showOKDialog(Context context, String title, String message, String okName,
                                              View.OnClickListener okListener) {
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitleAndMessage(title, message);
        dialog.setOkBtnOnClickListener(okName, okListener);
        dialog.show();
        return dialog;
    }

    public static AHCustomDialog showCancelDialog(Context context, String title, String message, String cancelName,
                                                  View.OnClickListener cancelListener) {
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitleAndMessage(title, message);
        dialog.setCancelBtnOnClickListener(cancelName, cancelListener);
        dialog.show();
        return dialog;
    }

    public static AHCustomDialog showOKAndCancelDialog(Context context, String title, String message,
                                                       String okName, View.OnClickListener okListener,
                                                       String cancelName, View.OnClickListener cancelListener) {
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitleAndMessage(title, message);
        dialog.setCancelBtnOnClickListener(cancelName, cancelListener);
        dialog.setOkBtnOnClickListener(okName, okListener);
        dialog.show();
        return dialog;
    }

    private void setTitleAndMessage(String title, String message) {
        setTitle(title);
        setMessage(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(message);
        setMessageContentView(text);
    }

    /** The dialog's whole content (title, message and buttons). */
    public View getContentView() {
        return mContentView;
    }

    public TextView getRightBtn() {
        return mRightBtn;
    }

    /** A view in place of the message. */
    public void setMessageContentView(View view) {
        mMessage.removeAllViews();
        mMessage.addView(view);
    }

    public void setOkBtnOnClickListener(String name, View.OnClickListener listener) {
        setButton(mRightBtn, name, listener);
    }

    public void setCancelBtnOnClickListener(String name, View.OnClickListener listener) {
        setButton(mLeftBtn, name, listener);
    }

    private void setButton(TextView button, String name, final View.OnClickListener listener) {
        button.setText(name);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
