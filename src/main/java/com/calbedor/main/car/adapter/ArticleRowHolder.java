/*
 * Builds a list row in code, with no layout resource: a fixed-size thumbnail on the left and a
 * column of title over subline that takes the remaining width. The holder stores itself as the
 * row's tag, so of() can hand a recycled row's holder back to an adapter. bind() rewrites the
 * image, title text, title colour and subline on every call, so a reused row carries nothing over
 * from its previous item.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.view.RemoteImageView;

/**
 * The row of the series' article and video lists: a thumbnail, the title (grey once read) and a
 * line under it (time, replies or plays).
 */
class ArticleRowHolder {

    /**
     * The root view that adapters return from getView; it is package-visible so they can reach it.
     */
    final View mRow;
    private final RemoteImageView mImage;
    private final TextView mTitle;
    private final TextView mSub;

    ArticleRowHolder(Context context) {
        int pad = dp(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mImage = new RemoteImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is fixed at 110 by 74 dp; dp() scales by display density, so 110 dp at a
        // density of 3.0 becomes 330 px.
        row.addView(mImage, new LinearLayout.LayoutParams(dp(context, 110), dp(context, 74)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setMaxLines(2);
        texts.addView(mTitle);
        mSub = new TextView(context);
        mSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSub.setTextColor(Color.GRAY);
        texts.addView(mSub);
        // Width 0 with weight 1 lets the text column fill whatever the row has left after the
        // thumbnail and padding.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRow = row;
        // The tag is how of() recognises a row built here; without it every recycled row would be
        // built again.
        row.setTag(this);
    }

    /** The holder of a recycled row, or a new one. */
    static ArticleRowHolder of(Context context, View convertView) {
        // A null convertView, or one whose tag is not an ArticleRowHolder, gets a fresh row
        // instead of being reused.
        return convertView != null && convertView.getTag() instanceof ArticleRowHolder
                ? (ArticleRowHolder) convertView.getTag() : new ArticleRowHolder(context);
    }

    void bind(String imageUrl, String title, String sub, boolean read) {
        mImage.setImageUrl(imageUrl);
        mTitle.setText(title);
        // The colour is set in both cases, not only when read, because a recycled row may still be
        // grey from an earlier item.
        mTitle.setTextColor(read ? Color.GRAY : Color.BLACK);
        mSub.setText(sub);
    }

    private static int dp(Context context, float value) {
        // The cast truncates rather than rounds: 12 dp at density 1.5 gives 18.0 and so 18 px, but
        // at density 1.33 it gives 15.96 and so 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
