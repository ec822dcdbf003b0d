package com.calbedor.mainlib.common.view.drawerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;

/**
 * Replacement for mainlib's side drawer: over a dimmed cover, a panel slides in from the right
 * with a title bar (cancel, title, finish) above the subclass's main view and optional sub and
 * third views. The panel is built on first open, after the subclass has made its views. Tapping the
 * cover closes the drawer.
 */
public class AHSkinMainDrawer extends FrameLayout implements ISkinUIObserver {

    private LinearLayout vPanel;
    private TextView vTitle;
    private String mTitleText;
    private boolean mOpen;

    public AHSkinMainDrawer(Context context) {
        this(context, null);
    }

    public AHSkinMainDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHSkinMainDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        setOnClickListener(v -> closeDrawer());
    }

    private void buildPanel() {
        Context context = getContext();
        vPanel = new LinearLayout(context);
        vPanel.setOrientation(LinearLayout.VERTICAL);
        vPanel.setBackgroundColor(Color.WHITE);
        vPanel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> onClickCancel());
        vTitle = new TextView(context);
        vTitle.setGravity(Gravity.CENTER);
        TextView finish = new TextView(context);
        finish.setText("完成");
        finish.setOnClickListener(v -> onClickFinish());
        bar.addView(cancel);
        bar.addView(vTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(finish);
        vPanel.addView(bar);
        View main = getMainView();
        if (main != null && main.getParent() == null) {
            vPanel.addView(main, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        for (View extra : new View[] {getSubView(), getThirdView()}) {
            if (extra != null && extra.getParent() == null) {
                vPanel.addView(extra);
            }
        }
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        addView(vPanel, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void openDrawer() {
        if (vPanel == null) {
            buildPanel();
        }
        vTitle.setText(mTitleText != null ? mTitleText : getTitleName());
        setVisibility(VISIBLE);
        mOpen = true;
        onOpenFinishedCall();
    }

    public void closeDrawer() {
        setVisibility(GONE);
        mOpen = false;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setTitleText(String title) {
        mTitleText = title;
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    /** Called once the drawer has opened. */
    protected void onOpenFinishedCall() {
    }

    public View getMainView() {
        return null;
    }

    public View getSubView() {
        return null;
    }

    /** A third part under the sub view, if any. */
    protected View getThirdView() {
        return null;
    }

    public String getTitleName() {
        return "";
    }

    public void onClickFinish() {
        closeDrawer();
    }

    public void onClickCancel() {
        closeDrawer();
    }

    @Override
    public void onSkinChanged() {
    }
}
