package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Replacement for mainlib's card header: a title over a divider line. */
public class HeaderTitleCardView extends LinearLayout {

    private final ViewHolder mViewHolder;

    public HeaderTitleCardView(Context context) {
        this(context, null);
    }

    public HeaderTitleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        addView(title);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mViewHolder = new ViewHolder(title, line);
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public static class ViewHolder {

        private final TextView mTitle;
        private final View mLine;

        ViewHolder(TextView title, View line) {
            mTitle = title;
            mLine = line;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public View getLine() {
            return mLine;
        }
    }
}
