package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Replacement for mainlib's load-state layout: covers a page while it loads, after a failure
 * (with a retry button) or when there is no data (with an optional action). Its children are
 * built in code. Types: 1 failure, 2 and 4 loading, 3 no data, 6 no data with the action.
 * The listener is told when the failure or no-data state is tapped; the retry button goes to the
 * layout's click listener when no such listener is set.
 */
public class AHErrorLayout extends FrameLayout {

    public static final int TYPE_FAIL = 1;
    public static final int TYPE_LOADING_LITE = 2;
    public static final int TYPE_NO_DATA = 3;
    public static final int TYPE_LOADING = 4;
    public static final int TYPE_NO_DATA_ACTION = 6;

    /** Actions handed to a listener that processes them by number. */
    public static final int ON_CLICK_RELOAD = 1;
    public static final int ON_CLICK_NETWORK_TOAST = 2;
    public static final int ON_CLICK_SET_NETWORK = 3;

    private final ProgressBar vProgress;
    private final TextView vLoadResult;
    private final TextView vAssistTip;
    private final TextView vFailButton;
    private final TextView vNoData;
    private final TextView vNoDataAction;
    private LoadActionListener mActionListener;
    private OnClickListener mLayoutClickListener;
    private int mErrorType = TYPE_LOADING;
    private boolean mNoLoadingAnim;

    public AHErrorLayout(Context context) {
        this(context, null);
    }

    public AHErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        vProgress = new ProgressBar(context);
        vLoadResult = text(context, "网络请求失败");
        vAssistTip = text(context, "");
        vFailButton = text(context, "重新加载");
        vNoData = text(context, "暂无数据");
        vNoDataAction = text(context, "");
        for (View v : new View[] {vProgress, vLoadResult, vAssistTip, vFailButton, vNoData, vNoDataAction}) {
            box.addView(v);
        }
        vFailButton.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onFailStatusAction(v);
            } else if (mLayoutClickListener != null) {
                mLayoutClickListener.onClick(this);
            }
        });
        OnClickListener noData = v -> {
            if (mActionListener != null) {
                mActionListener.onNoDataStatusAction(v);
            }
        };
        vNoData.setOnClickListener(noData);
        vNoDataAction.setOnClickListener(noData);
        setOnClickListener(v -> {
            if (mLayoutClickListener != null) {
                mLayoutClickListener.onClick(v);
            }
        });
        setErrorType(TYPE_LOADING);
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        boolean loading = type == TYPE_LOADING || type == TYPE_LOADING_LITE;
        boolean noData = type == TYPE_NO_DATA || type == TYPE_NO_DATA_ACTION;
        vProgress.setVisibility(loading && !mNoLoadingAnim ? VISIBLE : GONE);
        vLoadResult.setVisibility(type == TYPE_FAIL ? VISIBLE : GONE);
        vFailButton.setVisibility(type == TYPE_FAIL ? VISIBLE : GONE);
        vAssistTip.setVisibility(type == TYPE_FAIL && vAssistTip.length() > 0 ? VISIBLE : GONE);
        vNoData.setVisibility(noData ? VISIBLE : GONE);
        vNoDataAction.setVisibility(type == TYPE_NO_DATA_ACTION && vNoDataAction.length() > 0 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public int getErrorState() {
        return mErrorType;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setActionListener(LoadActionListener listener) {
        mActionListener = listener;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mLayoutClickListener = listener;
    }

    public void setNoDataContent(String content) {
        vNoData.setText(content);
    }

    public void setNoDataActionContent(String content) {
        vNoDataAction.setText(content);
    }

    public void setLoadReultAssistContent(String content) {
        vAssistTip.setText(content);
    }

    public void setNoLoadingAnim(boolean noLoadingAnim) {
        mNoLoadingAnim = noLoadingAnim;
        setErrorType(mErrorType);
    }

    /** Dark background with light texts (for picture pages) or the default. */
    public void setBlackMode(boolean black) {
        setBackgroundColor(black ? Color.BLACK : Color.TRANSPARENT);
        int color = black ? Color.WHITE : Color.DKGRAY;
        for (TextView v : new TextView[] {vLoadResult, vAssistTip, vFailButton, vNoData, vNoDataAction}) {
            v.setTextColor(color);
        }
    }

    public TextView getLoadResultTextView() {
        return vLoadResult;
    }

    public TextView getFailTextView() {
        return vFailButton;
    }

    public TextView getLoadAssistTipTv() {
        return vAssistTip;
    }

    public TextView getNoDataTextView() {
        return vNoData;
    }

    /** Told when the failure state's retry or the no-data state is tapped. */
    public interface LoadActionListener {

        void onFailStatusAction(View view);

        void onNoDataStatusAction(View view);
    }
}
