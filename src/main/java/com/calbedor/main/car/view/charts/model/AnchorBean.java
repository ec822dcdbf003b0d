package com.calbedor.main.car.view.charts.model;

/**
 * A price marked on the column chart: its price (standard), the column it falls in (position)
 * and that column's price range (interval), drawn in its colour; a tip also has text (content)
 * and may be special.
 */
public class AnchorBean {

    private int mStandard;
    private int mPosition;
    private int mColor;
    private String mContent;
    private boolean mSpecial;
    private float[] mInterval;

    public int getStandard() {
        return mStandard;
    }

    public void setStandard(int standard) {
        mStandard = standard;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isSpecial() {
        return mSpecial;
    }

    public void setSpecial(boolean special) {
        mSpecial = special;
    }

    public float[] getInterval() {
        return mInterval;
    }

    public void setInterval(float[] interval) {
        mInterval = interval;
    }

    /** Where the price lies in its column, 0 (column's left) to 1 (right); 0.5 without a range. */
    public float fraction() {
        if (mInterval == null || mInterval.length < 2 || mInterval[1] <= mInterval[0]) {
            return 0.5f;
        }
        return Math.max(0f, Math.min(1f, (mStandard - mInterval[0]) / (mInterval[1] - mInterval[0])));
    }
}
