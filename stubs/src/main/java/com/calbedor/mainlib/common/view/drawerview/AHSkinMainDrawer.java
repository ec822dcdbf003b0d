package com.calbedor.mainlib.common.view.drawerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHMainDrawer;
import com.calbedor.mainlib.common.skin.ISkinUIObserver;

/**
 * Replacement for mainlib's side drawer: over a dimmed cover, a panel on the right with a title
 * bar (back/cancel, title, finish) above one of up to three levels: the main view, the sub view
 * ({@link #openSubDrawer()}) and the third view ({@link #openThirdDrawer()}). Each level's view
 * is made once, when first needed; the panel is built on first open. "Back" goes up a level, and
 * on the main level cancels; tapping the cover closes the drawer. Its listener (commonlib's
 * drawer listener) hears when it opens and closes.
 */
public class AHSkinMainDrawer extends FrameLayout implements ISkinUIObserver {

    protected Context context;

    private final View[] mLevelViews = new View[3];
    private final boolean[] mLevelMade = new boolean[3];
    private LinearLayout vPanel;
    private FrameLayout vLevels;
    private TextView vTitle;
    private String mTitleText;
    private int mLevel;
    private boolean mOpen;
    private AHMainDrawer.IMainDrawerListener mListener;

    public AHSkinMainDrawer(Context context) {
        this(context, null);
    }

    public AHSkinMainDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHSkinMainDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        setOnClickListener(v -> closeDrawer());
    }

    private View level(int level) {
        if (!mLevelMade[level]) {
            mLevelMade[level] = true;
            mLevelViews[level] = level == 0 ? getMainView() : level == 1 ? getSubView() : getThirdView();
        }
        return mLevelViews[level];
    }

    protected View findMainViewById(int id) {
        View main = level(0);
        return main == null ? null : main.findViewById(id);
    }

    protected View findSubViewById(int id) {
        View sub = level(1);
        return sub == null ? null : sub.findViewById(id);
    }

    private void buildPanel() {
        vPanel = new LinearLayout(context);
        vPanel.setOrientation(LinearLayout.VERTICAL);
        vPanel.setBackgroundColor(Color.WHITE);
        vPanel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (mLevel > 0) {
                showLevel(mLevel - 1);
            } else {
                onClickCancel();
            }
        });
        vTitle = new TextView(context);
        vTitle.setGravity(Gravity.CENTER);
        TextView finish = new TextView(context);
        finish.setText("完成");
        finish.setOnClickListener(v -> onClickFinish());
        bar.addView(back);
        bar.addView(vTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(finish);
        vPanel.addView(bar);
        vLevels = new FrameLayout(context);
        vPanel.addView(vLevels, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        addView(vPanel, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private void showLevel(int level) {
        if (vPanel == null) {
            buildPanel();
        }
        mLevel = level;
        for (int i = 0; i <= level; i++) {
            View view = level(i);
            if (view != null && view.getParent() == null) {
                vLevels.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        for (int i = 0; i < mLevelViews.length; i++) {
            if (mLevelViews[i] != null) {
                mLevelViews[i].setVisibility(i == level ? VISIBLE : GONE);
            }
        }
        String title = level == 0 ? (mTitleText != null ? mTitleText : getTitleName())
                : level == 1 ? getSubTitleName() : getThirdTitleName();
        vTitle.setText(title);
        setVisibility(VISIBLE);
        mOpen = true;
    }

    public void setOnDrawerListener(AHMainDrawer.IMainDrawerListener listener) {
        mListener = listener;
    }

    public void openDrawer() {
        boolean wasOpen = mOpen;
        showLevel(0);
        if (!wasOpen && mListener != null) {
            mListener.beginPvInDrawer();
        }
        onOpenFinishedCall();
    }

    public void openSubDrawer() {
        showLevel(1);
    }

    public void openThirdDrawer() {
        showLevel(2);
    }

    public void closeDrawer() {
        boolean wasOpen = mOpen;
        setVisibility(GONE);
        mOpen = false;
        if (wasOpen && mListener != null) {
            mListener.endPvInDrawer();
        }
    }

    /** Closes at once (this drawer never animates). */
    public void closeDrawerNoAnim() {
        closeDrawer();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setTitleText(String title) {
        mTitleText = title;
        if (vTitle != null && mLevel == 0) {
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

    protected View getThirdView() {
        return null;
    }

    public String getTitleName() {
        return "";
    }

    protected String getSubTitleName() {
        return "";
    }

    protected String getThirdTitleName() {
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
