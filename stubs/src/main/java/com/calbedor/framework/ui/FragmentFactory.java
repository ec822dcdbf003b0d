package com.calbedor.framework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.common.view.BaseFragment;

/**
 * Stand-in for the maker's plug-in framework fragment factory: the fragment of another module
 * asked for by its URI stands in as a plain page fragment (mainlib's {@link BaseFragment}, as the
 * callers add only those) that shows that URI.
 */
public class FragmentFactory {

    public static Fragment createFragment(String uri, Bundle arguments) {
        UriFragment fragment = new UriFragment();
        fragment.mUri = uri;
        Bundle args = arguments != null ? new Bundle(arguments) : new Bundle();
        args.putString(UriFragment.KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    /** A fragment naming the URI it stands in for (kept also when the caller replaces the arguments). */
    public static class UriFragment extends BaseFragment {

        static final String KEY_URI = "plugin_uri";

        String mUri;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String uri = mUri != null ? mUri : getArguments() != null ? getArguments().getString(KEY_URI) : null;
            return PluginViewFactory.uriView(inflater.getContext(), uri);
        }
    }
}
