package com.calbedor.commonlib.view.headerlistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's commonlib quick-index list: a sectioned list with a letter index at
 * its right side; touching a letter shows it large over the list and jumps to its section, and
 * the index follows the section on top.
 */
public class AHQuickIndexListView extends FrameLayout {

    private final AHPinnedHeaderListView mListView;
    private final LetterListView mLetterListView;
    private final TextView mOverlay;
    private SimpleSectionAdapter<?> mAdapter;
    private boolean mLettersGiven;

    public AHQuickIndexListView(Context context) {
        this(context, null);
    }

    public AHQuickIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new AHPinnedHeaderListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLetterListView = new LetterListView(context);
        addView(mLetterListView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(160, 0, 0, 0));
        background.setCornerRadius(size / 8f);
        mOverlay.setBackground(background);
        mOverlay.setVisibility(View.GONE);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
        mLetterListView.setOnTouchingLetterChangedListener(this::showLetter);
        mLetterListView.setOnTouchingLetterUpListener(letter -> dismissPopup());
    }

    private void showLetter(LetterListView.LetterEntity letter) {
        mOverlay.setText(letter.letter);
        mOverlay.setVisibility(View.VISIBLE);
        setSelection(letter.section);
    }

    public AHPinnedHeaderListView getPinnedHeaderListView() {
        return mListView;
    }

    public LetterListView getLetterListView() {
        return mLetterListView;
    }

    /** A {@link SimpleSectionAdapter} gives the sections and the index letters. */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SimpleSectionAdapter ? (SimpleSectionAdapter<?>) adapter : null;
        mListView.setAdapter(adapter);
        if (!mLettersGiven) {
            lettersFromSections();
        }
    }

    public void setAdapter(ListAdapter adapter, List<LetterListView.LetterEntity> letters) {
        setLetters(letters);
        setAdapter(adapter);
    }

    /** The index's letters (else one a section of the adapter, its first character). */
    public void setLetters(List<LetterListView.LetterEntity> letters) {
        mLettersGiven = letters != null;
        mLetterListView.setLetters(letters);
    }

    private void lettersFromSections() {
        List<LetterListView.LetterEntity> letters = new ArrayList<>();
        for (int i = 0; mAdapter != null && i < mAdapter.getSectionCount(); i++) {
            String key = mAdapter.getSection(i);
            LetterListView.LetterEntity letter = new LetterListView.LetterEntity();
            letter.letter = key != null && !key.isEmpty() ? key.substring(0, 1) : "";
            letter.data = key;
            letter.section = i;
            letters.add(letter);
        }
        mLetterListView.setLetters(letters);
    }

    public void notifyDataSetChanged() {
        if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
            ListAdapter wrapped = ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
            if (wrapped instanceof BaseAdapter) {
                ((BaseAdapter) wrapped).notifyDataSetChanged();
            }
        } else if (mListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
        if (!mLettersGiven) {
            lettersFromSections();
        }
    }

    public Object getItem(int section, int position) {
        return mAdapter != null ? mAdapter.getItem(section, position) : null;
    }

    /** Shows the section at the top. */
    public void setSelection(int section) {
        mListView.setSelectionToSection(section);
    }

    public void scrollToTop() {
        mListView.setSelection(0);
    }

    public void updateLetterIndex(String key) {
        mLetterListView.updateLetterIndex(key);
    }

    public void setLetterListViewShowed(boolean showed) {
        mLetterListView.setVisibility(showed ? View.VISIBLE : View.GONE);
    }

    /** Leaves room at the right of the list for the letter index. */
    public void enableOffSet(boolean enable) {
        mListView.setPadding(0, 0, enable ? (int) (24 * getResources().getDisplayMetrics().density) : 0, 0);
    }

    /** The letter overlay is part of this view; the activity and root are not needed. */
    public void initOverlay(Activity activity, View root) {
        mOverlay.setVisibility(View.GONE);
    }

    public void dismissPopup() {
        mOverlay.setVisibility(View.GONE);
    }

    public void setOnTouchingLetterUpListener(LetterListView.OnTouchingLetterUpListener listener) {
        mLetterListView.setOnTouchingLetterUpListener(letter -> {
            dismissPopup();
            listener.onTouchingLetterUp(letter);
        });
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }
}
