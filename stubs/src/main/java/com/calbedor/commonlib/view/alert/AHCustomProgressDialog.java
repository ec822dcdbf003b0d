package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Replacement for the maker's commonlib progress dialog: a spinner and a message.
 */
public class AHCustomProgressDialog extends Dialog {

    private final TextView mMessage;

    public AHCustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setPadding(padding, 0, 0, 0);
        content.addView(mMessage);
        setContentView(content);
    }

    /** Shows a progress dialog with the message. */
    public static AHCustomProgressDialog show(Context context, String message) {
        AHCustomProgressDialog dialog = new AHCustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
