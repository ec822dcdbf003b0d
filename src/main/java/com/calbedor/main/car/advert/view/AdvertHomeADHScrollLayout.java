/*
 * Shows up to eight lead-car advert slots in a horizontal scroll view and slides that strip back
 * and forth on a timer. setAdvertData binds each slot by its position index, reveals the title row
 * when any slot has ad data, and then starts the timer. A touch on the strip pauses the timer and
 * lifting the finger restarts it. Each timer tick is posted to the scroll view so moveScrollView
 * runs on the UI thread and scrolls toward one end of the strip. Window visibility and event-bus
 * messages also start and stop the timer, and scrollTimer, scrollerSchedule and isRunning hold
 * that state between calls.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.advert.holder.AdvertLeadCarItemLayoutHolder;
import com.calbedor.main.car.bean.DataChangeEvent;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.view.AHSlowHScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertHomeADHScrollLayout extends FrameLayout {
    private AHSlowHScrollView ad_hsv;
    private LinearLayout ad_ll;

    private List<AdvertView> mAdvertViewList = new ArrayList<AdvertView>();

    private Timer scrollTimer = null; // 自动滚动计时器
    private TimerTask scrollerSchedule;// 滚动页面任务
    private boolean isRunning = false; // 是否开始滚动

    /**
     * Set once advert data has been bound; until then a window becoming visible does not start
     * scrolling.
     */
    private boolean firstRun = false;
    /**
     * Delay in ms before the first scroll and between scrolls; initView replaces this default with
     * the stored value or 5000.
     */
    private int mADScrollWaitTime = 3 * 1000;//滚动等待时间
    /**
     * Duration in ms of a full end-to-end scroll; partial scrolls get a proportional share of it.
     */
    private int mADScrollTime = 1 * 1000;
    /**
     * X of the previous move sample, reset to 0 when the finger lifts, used only to tell the drag
     * direction.
     */
    private float lastx = 0;
    /**
     * True sends a mid-way scroll to the far end, false sends it back to the start; set by the
     * last drag.
     */
    private boolean tranRight = true;//自动滚动方向

    public AdvertHomeADHScrollLayout(Context context) {
        this(context, null);
    }
    public AdvertHomeADHScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.advert_home_car_layout, this, true);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // Timings come from stored settings, falling back to a 5000 ms wait and a 1000 ms scroll.
        mADScrollWaitTime = CarSpHelper.getInt("ADScrollWaitTime", 5 * 1000);
        mADScrollTime = CarSpHelper.getInt("ADScrollTime", 1 * 1000);
        ad_hsv = (AHSlowHScrollView) findViewById(R.id.ad_hsv);
        ad_ll = (LinearLayout) findViewById(R.id.ad_ll);

        AdvertView advertView1 = (AdvertView) findViewById(R.id.advert_lead_car_view1);
        AdvertView advertView2 = (AdvertView) findViewById(R.id.advert_lead_car_view2);
        AdvertView advertView3 = (AdvertView) findViewById(R.id.advert_lead_car_view3);
        AdvertView advertView4 = (AdvertView) findViewById(R.id.advert_lead_car_view4);
        AdvertView advertView5 = (AdvertView) findViewById(R.id.advert_lead_car_view5);
        AdvertView advertView6 = (AdvertView) findViewById(R.id.advert_lead_car_view6);
        AdvertView advertView7 = (AdvertView) findViewById(R.id.advert_lead_car_view7);
        AdvertView advertView8 = (AdvertView) findViewById(R.id.advert_lead_car_view8);
        // Each holder gets its 1-based slot number, which matches the posindex that setAdvertData
        // looks up for that slot.
        advertView1.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 1));
        advertView2.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 2));
        advertView3.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 3));
        advertView4.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 4));
        advertView5.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 5));
        advertView6.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 6));
        advertView7.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 7));
        advertView8.setViewHolderWithInit(new AdvertLeadCarItemLayoutHolder(getContext(), 8));
        // List order is slot order: index i is filled with the advert whose posindex is i + 1.
        mAdvertViewList.add(advertView1);
        mAdvertViewList.add(advertView2);
        mAdvertViewList.add(advertView3);
        mAdvertViewList.add(advertView4);
        mAdvertViewList.add(advertView5);
        mAdvertViewList.add(advertView6);
        mAdvertViewList.add(advertView7);
        mAdvertViewList.add(advertView8);

        ad_hsv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Any press stops the timer so the automatic scroll cannot fight the finger.
                    case MotionEvent.ACTION_DOWN:
                        cancelAutoScroll();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // With lastx cleared, the first move of the next drag compares against 0,
                        // so it sets tranRight to false whenever x is above 0.
                        lastx = 0;
                        startAutoScrolling();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        cancelAutoScroll();
                        // A finger moving right (x grows) pulls the content toward its start, so
                        // the next automatic scroll heads back; for example, x 120 after 150 sets
                        // tranRight to true.
                        if (event.getX() > lastx) {
                            tranRight = false;
                        } else {
                            tranRight = true;
                        }
                        lastx = event.getX();
                        Log.d("ACTION_MOVE","onTouch: " + tranRight);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the scroll view, so manual dragging still
                // works.
                return false;
            }
        });

    }

    /**
     * 设置view的宽度
     */
    private void setWidth(AdvertView advertView) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) advertView.getLayoutParams();
        // Four and a half slots fit across the screen after 10 dp is taken off; on a 1080 px
        // screen at 3x density that is (1080 - 30) / 4.5 = 233 px.
        lp.width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 10f)) / 4.5);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops scrolling and drops the event subscription; INVISIBLE leaves both as
        // they are.
        if (visibility == View.GONE) {
            cancelAutoScroll();
            EventBus.getDefault().unregister(this);
        } else if (visibility == View.VISIBLE) {
            EventBus.getDefault().register(this);
            Log.d("adviewVisibilityChanged","" + visibility);
            // Restarts only after data has been bound, so an empty strip does not start a timer.
            if(firstRun)
                startAutoScrolling();
        }
        Log.d("VisibilityChanged", "onWindowVisibilityChanged: " + visibility);
    }


    @Subscribe
    public void onEventMainThread(DataChangeEvent eventBusWrapper) {
        switch (eventBusWrapper.getEvent()) {
            // 1 开始滚动，其他值停止滚动
            case 100:
                Log.d("gwj", "onEventMainThread: "+eventBusWrapper.getObj());
                if (1 == (Integer) eventBusWrapper.getObj()) {
                    startAutoScrolling();
                } else {
                    cancelAutoScroll();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 设置数据
     */
    public void setAdvertData(List<AdvertItemBean> adverts) {
        // The title row stays hidden unless at least one slot below gets ad data.
        findViewById(R.id.title_ll).setVisibility(GONE);
        // Null or empty input skips this block, so the slots keep their previous content and the
        // timer is not started.
        if (adverts != null && adverts.size() > 0) {
            for (int i = 0; i < mAdvertViewList.size(); i++) {
                AdvertView advertView = mAdvertViewList.get(i);
                // Slot i takes the advert whose posindex is i + 1, so a list with no position 3
                // leaves the third slot empty.
                AdvertItemBean itemBean = getItemBean(adverts, i + 1);
                setAdvertData(advertView, itemBean);
                if (itemBean != null)
                    if (itemBean.addata != null) {
                        findViewById(R.id.title_ll).setVisibility(VISIBLE);
                        setWidth(advertView);
                    }
            }
            Log.d("adviewVisibilityChanged","adverts" + adverts.size());
            // Lets later window visibility changes restart scrolling.
            firstRun = true;
            startAutoScrolling();
        }


    }

    /**
     * 开始滚动
     */
    public void startAutoScrolling() {
        // Both checks make repeated calls do nothing until cancelAutoScroll clears them; a
        // cancelled Timer cannot be reused, so each start builds a new one.
        if (scrollTimer == null && !isRunning) {
            isRunning = true;
            scrollTimer = new Timer();
            if (scrollerSchedule != null) {
                scrollerSchedule.cancel();
                scrollerSchedule = null;
            }
            scrollerSchedule = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, so the scroll is posted to the view's UI
                    // thread.
                    ad_hsv.post(new Runnable() {
                        public void run() {
                            moveScrollView();
                        }
                    });
                }
            };
            Log.d("gwj", "开始计时");
            // Initial delay and period are both the wait time; with 5000 ms the first scroll comes
            // 5 s after starting and then every 5 s.
            scrollTimer.schedule(scrollerSchedule, mADScrollWaitTime, mADScrollWaitTime);
        }
    }

    /**
     * 移动滚动条
     */
    private void moveScrollView() {

        // Largest scroll offset: content width minus screen width.
        final int transW = ad_ll.getMeasuredWidth() - ScreenUtils.getScreenWidth(getContext());
        // At either end, a full scroll to the other end over mADScrollTime.
        if (ad_hsv.getScrollX() == 0) {
            ad_hsv.smoothScrollBySlow(transW, 0, mADScrollTime);
        } else if (ad_hsv.getScrollX() == transW) {
            ad_hsv.smoothScrollBySlow(-transW, 0, mADScrollTime);
        } else {
            // Mid-way, for example after a drag, the strip goes to the end matching the last drag,
            // with a duration scaled by the share of the run left: transW 600, scrollX 200 and
            // tranRight give distance 400 and 1000 * 400 / 600 = 666 ms.
            int distance = 0;
            if (tranRight) {
                distance = transW - ad_hsv.getScrollX();
            } else {
                distance = -ad_hsv.getScrollX();
            }
            // Any exception from the scroll call is swallowed, so that tick ends without
            // scrolling.
            try {
                ad_hsv.smoothScrollBySlow(distance, 0, mADScrollTime * Math.abs(distance) / transW);
            }catch (Exception e){
            }
        }
    }


    public void cancelAutoScroll() {
        // Works whether or not scrolling is running; clearing isRunning lets the next
        // startAutoScrolling build a new timer.
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        if (scrollerSchedule != null) {
            scrollerSchedule.cancel();
            scrollerSchedule = null;
        }
        Log.d("gwj", "结束计时");
        isRunning = false;
    }

    /**
     * @param adverts 数据
     * @param position  当前position
     */
    private AdvertItemBean getItemBean(List<AdvertItemBean> adverts, int position) {
        AdvertItemBean advertItemBean = null;
        // Returns the first non-null advert with the given posindex, or null when none matches;
        // later duplicates are ignored.
        for (AdvertItemBean itemBean : adverts) {
            if (itemBean != null) {
                if (itemBean.posindex == position) {
                    advertItemBean = itemBean;
                    break;
                }
            }
        }
        return advertItemBean;

    }

    /**
     * 填充数据
     */
    private void setAdvertData(AdvertView advertView, AdvertItemBean advertItemBean) {
        // A null bean empties the slot by removing its child views; otherwise the advert view
        // binds the bean itself.
        if (advertView != null) {
            if (advertItemBean == null) {
                advertView.removeAllViews();
            } else {
                advertView.bindData(advertItemBean);
            }
        }
    }
}
