/*
 * Icon with a small badge pinned to its top-right corner. The badge starts hidden and is shown or
 * changed through setHotVisibility and setHotImageResource. The 5dp padding, the disabled clipping
 * and the badge's negative top margin together let the badge poke above the icon without being cut
 * off.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

public class CombiHotTipView extends RelativeLayout {

    private ImageView mImageView;
    private ImageView mNewLabel;

    public CombiHotTipView(Context context) {
        super(context);
        init();
    }

    public CombiHotTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiHotTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both clipping flags are turned off so the badge, pulled 3dp upward into the padding
        // area, is still drawn.
        setClipChildren(false);
        setClipToPadding(false);

        int padding=ScreenUtils.dpToPxInt(getContext(), 5f);
        setPadding(padding,padding,padding,padding);
        initView();
    }

    private void initView() {

        mImageView = new ImageView(getContext());
        // The id is assigned so the badge's ALIGN_RIGHT rule can refer to this icon.
        mImageView.setId(R.id.combi_icon);
        mImageView.setImageResource(R.drawable.icon_nav_assistant);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView);

        mNewLabel = new ImageView(getContext());
        mNewLabel.setId(R.id.combi_new_label);
        mNewLabel.setImageResource(R.drawable.bg_new_label);
        mNewLabel.setVisibility(GONE);

        // The badge is a fixed 8dp square. Its right edge lines up with the icon's right edge and
        // its top sits 3dp above the icon.
        LayoutParams params = new LayoutParams(ScreenUtils.dpToPxInt(getContext(), 8f), ScreenUtils.dpToPxInt(getContext(), 8f));
        params.addRule(ALIGN_RIGHT,R.id.combi_icon);
        params.topMargin = ScreenUtils.dpToPxInt(getContext(), -3f);
        addView(mNewLabel,params);
    }


    public void setImageResource(int resId){
        mImageView.setImageResource(resId);
    }

    public void setHotImageResource(int resId){
        mNewLabel.setImageResource(resId);
    }
    /**
     * Pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setHotVisibility(int visibility){
        mNewLabel.setVisibility(visibility);
    }
}
