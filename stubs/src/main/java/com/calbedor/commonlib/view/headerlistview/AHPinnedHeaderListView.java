package com.calbedor.commonlib.view.headerlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Replacement for the maker's commonlib list with section headers: a ListView over a
 * {@link SimpleSectionAdapter} (also mainlib's sectioned adapters, its subclasses) that keeps the
 * current section's header pinned at its top (unless turned off, or the section is not pinned); its item click listener hears the section and the row.
 */
public class AHPinnedHeaderListView extends ListView {

    /** Told of a click on a row (section, row) or on a section header (section, -1). */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            int headers = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            int position = rawPosition - headers;
            if (!(adapter instanceof SimpleSectionAdapter) || position < 0 || position >= adapter.getCount()) {
                onItemClick(parent, view, -1, -1, -1);
                return;
            }
            SimpleSectionAdapter<?> sections = (SimpleSectionAdapter<?>) adapter;
            int row = sections.getPositionInSection(position);
            onItemClick(parent, view, sections.getSectionForPosition(position), row, row);
            if (row < 0) {
                onSectionClick(parent, view, sections.getSectionForPosition(position), id);
            }
        }

        /** Told of a click on a section header, after onItemClick(section, -1). */
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    }

    private SimpleSectionAdapter<?> mSectionAdapter;
    private boolean mPinned = true;
    private View mHeader;
    private int mHeaderSection = -1;

    public AHPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public AHPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mSectionAdapter = adapter instanceof SimpleSectionAdapter ? (SimpleSectionAdapter<?>) adapter : null;
        mHeader = null;
        mHeaderSection = -1;
        super.setAdapter(adapter);
    }

    /** Whether the current section's header stays pinned at the top. */
    public void setPinnedHeaderListView(boolean pinned) {
        mPinned = pinned;
        invalidate();
    }

    /** Shows the section's header at the top. */
    public void setSelectionToSection(int section) {
        if (mSectionAdapter != null) {
            setSelection(mSectionAdapter.getPositionForSection(section) + getHeaderViewsCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!mPinned || mSectionAdapter == null || first < 0 || mSectionAdapter.getCount() == 0
                || first >= mSectionAdapter.getCount()) {
            return;
        }
        int section = mSectionAdapter.getSectionForPosition(first);
        if (!mSectionAdapter.isSectionPinned(section)) {
            return;
        }
        if (mHeader == null || section != mHeaderSection) {
            mHeader = mSectionAdapter.getSectionView(section, mHeaderSection >= 0 ? mHeader : null, this);
            mHeaderSection = section;
            mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        }
        int offset = 0;
        int next = mSectionAdapter.getPositionForSection(section + 1) + getHeaderViewsCount() - getFirstVisiblePosition();
        View nextHeader = next >= 0 && next < getChildCount() ? getChildAt(next) : null;
        if (nextHeader != null && nextHeader.getTop() < mHeader.getHeight()) {
            offset = nextHeader.getTop() - mHeader.getHeight();
        }
        canvas.save();
        canvas.translate(0, offset);
        mHeader.draw(canvas);
        canvas.restore();
    }
}
