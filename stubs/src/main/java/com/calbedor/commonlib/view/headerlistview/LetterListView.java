package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib letter index: a column of letters (one a section); the
 * letter under a touch is highlighted and told to the listeners, and the lifted one too.
 */
public class LetterListView extends View {

    /** A letter of the index: its text, its section's key and index. */
    public static class LetterEntity {
        public String letter;
        public String data;
        public int section;
    }

    /** Told of the letter under the touch. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterShow(LetterEntity letter);
    }

    /** Told of the letter where the touch lifted. */
    public interface OnTouchingLetterUpListener {
        void onTouchingLetterUp(LetterEntity letter);
    }

    private final List<LetterEntity> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mChangedListener;
    private OnTouchingLetterUpListener mUpListener;
    private int mCurrent = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<LetterEntity> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mCurrent = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mChangedListener = listener;
    }

    public void setOnTouchingLetterUpListener(OnTouchingLetterUpListener listener) {
        mUpListener = listener;
    }

    /** Highlights the letter of the section with that key (or that letter). */
    public void updateLetterIndex(String key) {
        for (int i = 0; i < mLetters.size(); i++) {
            LetterEntity entity = mLetters.get(i);
            if (key != null && (key.equals(entity.data) || key.equals(entity.letter))) {
                mCurrent = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        float cell = letterHeight();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mCurrent ? Color.rgb(0x3e, 0x8a, 0xf3) : Color.DKGRAY);
            mPaint.setFakeBoldText(i == mCurrent);
            canvas.drawText(mLetters.get(i).letter != null ? mLetters.get(i).letter : "", getWidth() / 2f,
                    top() + cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    private float letterHeight() {
        return Math.min(getHeight() / (float) Math.max(1, mLetters.size()), 20 * getResources().getDisplayMetrics().density);
    }

    private float top() {
        return (getHeight() - letterHeight() * mLetters.size()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        int index = (int) ((event.getY() - top()) / letterHeight());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mCurrent || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mCurrent = index;
                    invalidate();
                    if (mChangedListener != null) {
                        mChangedListener.onTouchingLetterShow(mLetters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mUpListener != null) {
                    mUpListener.onTouchingLetterUp(mLetters.get(index));
                }
                return true;
            default:
                return true;
        }
    }
}
