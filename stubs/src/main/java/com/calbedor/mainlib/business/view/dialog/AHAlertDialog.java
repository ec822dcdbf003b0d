package com.calbedor.mainlib.business.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Replacement for mainlib's alert dialog: the platform alert dialog and its builder. */
public class AHAlertDialog extends AlertDialog {

    protected AHAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
