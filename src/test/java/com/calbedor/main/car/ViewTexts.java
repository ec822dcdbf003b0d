package com.calbedor.main.car;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests' reading of a screen: the text views under a view, in tree order.
 */
public final class ViewTexts {

    private ViewTexts() {
    }

    /** The texts under view whose views are visible down from it (detached rows included). */
    public static List<String> visible(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : collect(view, true, new ArrayList<>())) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /** Every text view under view, visible or not. */
    public static List<TextView> all(View view) {
        return collect(view, false, new ArrayList<>());
    }

    private static List<TextView> collect(View view, boolean visibleOnly, List<TextView> into) {
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), visibleOnly, into);
        }
        return into;
    }
}
