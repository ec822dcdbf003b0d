package com.calbedor.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's plug-in framework view factory: the view of another module asked for by
 * an intent stands in as a plain text view naming the intent's URI (or component).
 */
public class PluginViewFactory {

    public static View loadView(Context context, Intent intent) {
        String name = intent.getData() != null ? intent.getDataString()
                : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        return uriView(context, name);
    }

    static View uriView(Context context, String uri) {
        TextView view = new TextView(context);
        view.setText(uri);
        view.setTag(uri);
        return view;
    }
}
