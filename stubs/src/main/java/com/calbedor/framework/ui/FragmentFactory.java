package com.calbedor.framework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's plug-in framework fragment factory: the fragment of another module
 * asked for by its URI stands in as a plain fragment that shows that URI.
 */
public class FragmentFactory {

    public static Fragment createFragment(String uri, Bundle arguments) {
        UriFragment fragment = new UriFragment();
        Bundle args = arguments != null ? new Bundle(arguments) : new Bundle();
        args.putString(UriFragment.KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    /** A fragment naming the URI it stands in for. */
    public static class UriFragment extends Fragment {

        static final String KEY_URI = "plugin_uri";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return PluginViewFactory.uriView(inflater.getContext(), getArguments().getString(KEY_URI));
        }
    }
}
