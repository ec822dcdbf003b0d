package com.calbedor.mainlib.business.reactnative.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.reactnative.base.back.AHRNBackExitHandler;
import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * Stand-in for mainlib's React Native page (a mainlib {@link BaseFragment}): no React Native
 * runtime here, so the page is a plain text naming the module, component and launch options it
 * was given (arguments "module", "component", "launchOptions"). Back closes it through the exit
 * handler.
 */
public class AHCommRNFragment extends BaseFragment {

    private AHRNBackExitHandler mBackExitHandler;

    public void setBackExitHandler(AHRNBackExitHandler handler) {
        mBackExitHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        StringBuilder text = new StringBuilder("React Native: ").append(args.getString("module"));
        if (args.getString("component") != null) {
            text.append(" / ").append(args.getString("component"));
        }
        Bundle options = args.getBundle("launchOptions");
        if (options != null) {
            for (String key : options.keySet()) {
                text.append('\n').append(key).append(" = ").append(options.get(key));
            }
        }
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        return view;
    }

    /** Back on the page: it exits through the handler (true: handled). */
    public boolean onBackPressed() {
        if (mBackExitHandler == null) {
            return false;
        }
        mBackExitHandler.invokeExit(getArguments() == null ? null : getArguments().getString("module"));
        return true;
    }
}
