/*
 * Image banner for advert parts built on BaseBanner. initView lays out a 90 dp pager with an
 * indicator strip pinned to the bottom, and onCreateItemView inflates one rounded, center-cropped
 * image per item. The indicator hooks pass count and position on to a CarIndicatorWrapper. Touch
 * dispatch decides on each move whether the parent may take the gesture, and setSource can turn
 * off paging, auto-scroll and the indicator when there is at most one item.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.view.common.viewpager.BaseBanner;
import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;

import java.util.List;

public class CommonFocusBanner extends BaseBanner<AdvertCommonPartBean> {
    private AHDisplayOptions options;
    /**
     * When true, setSource fits scrolling and the indicator to the item count; off by default.
     */
    private boolean isInspectNeedForbidScroll = false;//是否检查需要禁止自动滚动
    /**
     * Read only when an item view is created, so changing it does not affect pages already built.
     */
    private boolean showFlag = false;//焦点图是否显示图标
    private CarIndicatorWrapper indicatorWrapper;

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public CommonFocusBanner(Context context) {
        this(context, null, 0);
    }

    public CommonFocusBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFocusBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // One indicator view, reused by every onCreateIndicator call.
        indicatorWrapper = new CarIndicatorWrapper(context);
    }

    protected void initView() {
        options = AHDisplayOptions.newInstance(context.getResources(), ImageView.ScaleType.CENTER_CROP);
        // A 4 dp corner radius in pixels for each banner image.
        int round = ScreenUtils.dpToPxInt(context, 4);
        options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));

        // 初始化 ViewPager
        RelativeLayout.LayoutParams lp_vp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 90));
        addView(vp, lp_vp);
        // 初始化 下横条
        ll_indicator_container = new LinearLayout(context);
        ll_indicator_container.setGravity(Gravity.CENTER_HORIZONTAL);
        // INVISIBLE rather than GONE keeps the strip's space in the layout when the indicator is
        // hidden.
        ll_indicator_container.setVisibility(getIsIndicatorShow() ? View.VISIBLE : View.INVISIBLE);
        ll_indicator_container.setPadding(getBarPaddingLeft(), getBarPaddingTop(), getBarPaddingRight(), getBarPaddingBottom());
        // Clipping is off so the indicator's drawing can extend past the container's bounds and
        // padding.
        ll_indicator_container.setClipChildren(false);
        ll_indicator_container.setClipToPadding(false);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom edge of the banner.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(ll_indicator_container, lp2);
    }

    @Override
    public int getRealCurrentItem() {
        return super.getRealCurrentItem();
    }

    public View onCreateIndicator() {
        // The count comes from the base banner; the current position is applied before the view is
        // returned.
        indicatorWrapper.setCount(count);
        setCurrentIndicator(getRealCurrentItem());
        return indicatorWrapper.obtainView();
    }

    public void onIndicatorScroll(int position, float v) {
        // Passes the page offset on; the wrapper uses it only for the rectangle style.
        indicatorWrapper.setCurrentIndicator(position, v);
    }

    public void setCurrentIndicator(int position) {
        indicatorWrapper.setCurrentIndicator(position);
    }

    public long getInterval() {
        // Auto-scroll interval in ms, 5 s.
        return 5 * 1000;
    }

    public View onCreateItemView(Object o, int i) {
        View layout = null;
        if (o != null) {
            // A null item yields a null view.
            String imgUrl = ((AdvertCommonPartBean) o).src;
            layout = View.inflate(context, R.layout.common_banner_item, null);

            AHPictureView imageView = (AHPictureView) layout.findViewById(R.id.first_article_banner_item_iv);
            // The default logo is set as the background behind the picture.
            imageView.setBackground(getResources().getDrawable(R.drawable.default_logo_big));
            imageView.setDisplayOptions(options);
            imageView.setPictureUrl(imgUrl);
            TextView icon = (TextView) layout.findViewById(R.id.iconflag);
            if (showFlag)
                icon.setVisibility(View.VISIBLE);
            else
                icon.setVisibility(View.GONE);
        }
        return layout;
    }



    public int getBarPaddingBottom() {
        return dp2px(5);
    }

    public int getBarPaddingRight() {
        return 0;
    }

    public int getItemWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Static, so the last press point is shared by every banner instance.
     */
    private static int lastX;
    private static int lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int currentX = (int) event.getRawX();
        int currentY = (int) event.getRawY();
        // Each event first blocks interception by ancestors; a move below may release it again.
        requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE://手指移动
                int moveY = currentY - lastY;
                int moveX = currentX - lastX;
                // A move that is more vertical than horizontal gives the gesture back to the
                // parent, for example moveX 10 and moveY 30; ties and horizontal moves keep it in
                // the banner.
                if (Math.abs(moveX) < Math.abs(moveY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setSource(List<AdvertCommonPartBean> source) {
        // The source goes to the base first, and the checks below then override its settings.
        super.setSource(source);
        if (isInspectNeedForbidScroll) {
            int size = 0;
            if (source != null){
                size = source.size();
            }
            // Null counts as 0 items; with 0 or 1 item the indicator, paging and auto-scroll are
            // all turned off, and 2 or more items turn them on.
            setIndicatorShow(size > 1 ? true : false);
            setScrollable(size > 1 ? true : false);
            setAutoScrollEnable(size <= 1 ? false : true);
        }
    }

    public void setInspectNeedForbidScroll(boolean isInspectNeedForbidScroll) {
        this.isInspectNeedForbidScroll = isInspectNeedForbidScroll;
    }
}
