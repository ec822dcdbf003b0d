/*
 * Shows a paged topic one page at a time in a ViewFlipper whose three AHTopicWebView children act
 * as a ring: the visible page plus neighbours preloaded with the previous and following pages.
 * onInterceptTouchEvent passes touches to a GestureDetector only while the current web view sits
 * at its top or bottom edge and more pages exist in that direction. onFling then flips the ring,
 * updates the page indexes and queues a handler message that loads the newly adjacent page. URLs
 * come from getUrl using the values stored by initUrlParams, setFloor and the setters.
 * initUrlParams, setPageCount and setPageTextInfo must run before jumps or flings, because the
 * handler and onFling call the PageInfo callback.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.calbedor.main.car.R;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.NetUtil;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.common.view.AHBaseWebView;

import java.util.ArrayList;

public class AHMultipleWebViewContainer extends LinearLayout implements
        GestureDetector.OnGestureListener {
    private static final String TAG = "AHMultipleWebViewContainer";
    /**
     * Applied to all four flip animations in init, replacing whatever duration the animation
     * resources set.
     */
    private static final long durationMillis = 500;

    public GestureDetector detector;
    /**
     * Its children are the three web views added in addWebView at indices 0 to 2, each tagged with
     * its own index, so a tag doubles as a child position in the handler's ring lookups.
     */
    public ViewFlipper flipper;
    private Context mContext;
    private int topicPageIndex = 1; // 帖子页码
    private int pageCount;
    private int curWebViewScrollY;

    /**
     * These point at the views the handler last asked to load. CACHE_PAGE_PRE and CACHE_PAGE_NEXT
     * clear them first, and the delayed scroll runnables clear them again, so they may be null at
     * any time.
     */
    public AHTopicWebView prePageView;
    public AHTopicWebView curPageView;
    public AHTopicWebView nextPageView;

    private Animation BackwardZoomOut = null;
    private Animation BackwardZoomIn = null;
    private Animation ForwardZoomOut = null;
    private Animation ForwardZoomIn = null;

    private AHTopicWebView firstWebView;
    private AHTopicWebView secondWebView;
    private AHTopicWebView threeWebView;

    private boolean mIsScrolltoY = false;

    public static final int FIRST_ID = 0;
    public static final int SECOND_ID = 1;
    public static final int THREE_ID = 2;

    public static final int CHECK_PRE_PAGE_HEIGHT = 11;
    public static final int CACHE_PAGE_NEXT = 1;
    public static final int CACHE_PAGE_PRE = 2;
    public static final int CACHE_PAGE_CUR = 3;
    /**
     * These are the page numbers the handler loads into the neighbour views. A previous index of
     * 0, or a following index above pageCount, means that neighbour is not loaded.
     */
    private int preTopicPageIndex = 1;
    private int curTopicPageIndex = 1;
    private int NextTopicPageIndex = 1;
    /**
     * These hold the results of the last delayed pageDown or pageUp on a preloaded neighbour. They
     * start true; when one is false, the next fling in that direction posts the call again on the
     * newly shown view.
     */
    private boolean isScrolledPageDown = true;
    private boolean isScrolledPageUp = true;

    // 缓存前一页、当前页、下一页
    public Handler mHander = new Handler() {
        // Runs on the Looper of the thread that created the view, so queued loads happen one at a
        // time, in send order, after the sending call returns.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CACHE_PAGE_NEXT: {// 先缓存下一界面，便于后续前后翻时顺利定位

                    // Cleared first, so the field points at a view only when a load was actually
                    // started.
                    nextPageView = null;

                    AHTopicWebView tempView = null;
                    if (flipper.getCurrentView() != null) {
                        int id = (int) flipper.getCurrentView().getTag();
                        LogUtil.d(TAG, "47 id:" + id);
                        // Picks the ring successor of the current child, matching the view that
                        // showNext brings in: tag 0 gives child 1, 1 gives 2, and 2 wraps to 0.
                        // For example, while child 2 is showing, page NextTopicPageIndex loads
                        // into child 0.
                        switch (id) {
                            case FIRST_ID:
                                tempView = (AHTopicWebView) flipper.getChildAt(SECOND_ID);
                                break;
                            case SECOND_ID:
                                tempView = (AHTopicWebView) flipper.getChildAt(THREE_ID);
                                break;
                            case THREE_ID:
                                tempView = (AHTopicWebView) flipper.getChildAt(FIRST_ID);
                                break;
                            default:
                                break;
                        }

                        LogUtil.d(TAG, "nextPageView" + nextPageView);
                        if (tempView != null && NextTopicPageIndex <= pageCount) {
                            LogUtil.d(TAG, " nextTopicPageIndex:" + NextTopicPageIndex);
                            // The floor is reset before the URL is built, so neighbour pages load
                            // with al0. A floor from setFloor therefore survives only until the
                            // next such load.
                            mFloor = 0;
                            nextPageView = tempView;
                            nextPageView.loadUrl(getUrl(NextTopicPageIndex));
                        }

                        displayPageText(curTopicPageIndex, pageCount);
                    }

                }
                break;
                case CACHE_PAGE_PRE: {

                    prePageView = null;
                    AHTopicWebView tempView = null;
                    AHTopicWebView curView = (AHTopicWebView) flipper.getCurrentView();
                    int id = (int) curView.getTag();
                    // Picks the ring predecessor of the current child, matching showPrevious: tag
                    // 0 wraps to child 2, 1 gives 0, and 2 gives 1.
                    switch (id) {
                        case FIRST_ID:
                            tempView = (AHTopicWebView) flipper.getChildAt(THREE_ID);
                            break;
                        case SECOND_ID:
                            tempView = (AHTopicWebView) flipper.getChildAt(FIRST_ID);
                            break;
                        case THREE_ID:
                            tempView = (AHTopicWebView) flipper.getChildAt(SECOND_ID);
                            break;
                        default:
                            break;
                    }
                    LogUtil.d(TAG, " prePageView:" + prePageView);
                    // An index of 0 means the current page is the first, so nothing is preloaded
                    // behind it.
                    if (tempView != null && preTopicPageIndex > 0) {
                        LogUtil.d(TAG, " preTopicPageIndex:" + preTopicPageIndex);
                        prePageView = tempView;
                        prePageView.loadUrl(getUrl(preTopicPageIndex));
                    }
                    displayPageText(curTopicPageIndex, pageCount);
                }

                break;
                case CACHE_PAGE_CUR: {
                    // Reloads whichever child is showing with curTopicPageIndex and reports a page
                    // view for it.
                    curPageView = (AHTopicWebView) flipper.getCurrentView();
                    LogUtil.d(TAG, " curTopicPageIndex:" + curTopicPageIndex);
                    if (curPageView != null) {
                        mPageInfo.sendPv(curTopicPageIndex);
                        curPageView.loadUrl(getUrl(curTopicPageIndex));
                        LogUtil.d(TAG, "curPageView  curWebViewScrollY:" + curWebViewScrollY);

                    }
                    displayPageText(curTopicPageIndex, pageCount);
                }
                break;
            }

            super.handleMessage(msg);
        }
    };

    public AHMultipleWebViewContainer(Context context) {
        super(context);
        init(context);
    }


    public AHMultipleWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 获取当前Y轴偏移量是否改变
     */
    public boolean getIsScrollY() {
        return mIsScrolltoY;
    }

    // 设置当前Y轴偏移量是否改变
    public void setIsScrollY(boolean isScrollY) {
        mIsScrolltoY = isScrollY;
    }

    public int getCurrentWebViewScrollY() {
        return curWebViewScrollY;
    }

    /**
     * Keeps topicPageIndex equal to curTopicPageIndex. onFling steps from topicPageIndex, so both
     * must start from the same page.
     */
    public void initCurrPageIndex(int pgIndex) {
        curTopicPageIndex = pgIndex;
        topicPageIndex = pgIndex;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    public void setCurPageIndex(int pgIndex) {
        curTopicPageIndex = pgIndex;
        topicPageIndex = pgIndex;
    }

    private int mTopicId;
    private int mIsOwner;
    private int mNightMode;
    private int mFontSizeMode;
    private int mSpMode;

    // 传入初始化参数
    public void initUrlParams(int topicId, int isOwner, int nightMode,
                              int FontSizeMode, int spMode) {
        mTopicId = topicId;
        mIsOwner = isOwner;
        mNightMode = nightMode;
        mFontSizeMode = FontSizeMode;
        mSpMode = spMode;
    }


    public void setIsOwner(int isOwner) {
        mIsOwner = isOwner;
    }

    public void setNightMode(int NightMode) {
        mNightMode = NightMode;
    }

    public void setFontSizeMode(int fs) {
        mFontSizeMode = fs;

    }

    public void setSpMode(int sp) {
        mSpMode = sp;
    }

    public void setReplyId(int replyId) {
    }

    private int mFloor;

    // floor为0时保留原楼层
    public void setFloor(int floor) {
        if (floor == 0) {

        } else {
            mFloor = floor;
        }
    }

    public void setPageSize(int pageSize) {
    }

    private PageInfo mPageInfo;

    public void setPageTextInfo(PageInfo pgInfo) {
        this.mPageInfo = pgInfo;

    }

    /**
     * Does nothing until setPageTextInfo has supplied a callback.
     */
    private void displayPageText(int PgIndex, int pgCount) {
        if (mPageInfo != null) {
            mPageInfo.displayPageText(PgIndex, pageCount);
        }
    }

    /**
     * Builds the URL as TOPIC_PAGE_URL, then dash-joined tokens, then .json, with a fixed page
     * size of 20 and c1. Example: topic 123, owner 0, page 2, night 0, font 1, sp 0 and floor 0 on
     * a 1080 px screen at density 2.75 gives ...-t123-o0-p2-s20-c1-nt0-fs1-sp0-al0-cw392.json,
     * because 1080 / 2.75 = 392.7 truncates to 392.
     */
    public String getUrl(int pgIndex) {
        ArrayList<String> urlparams = new ArrayList<String>();
        urlparams.add("t" + mTopicId);
        urlparams.add("o" + mIsOwner);
        urlparams.add("p" + pgIndex);
        urlparams.add("s" + 20);
        urlparams.add("c1");
        urlparams.add("nt" + mNightMode);
        urlparams.add("fs" + mFontSizeMode);
        urlparams.add("sp" + mSpMode);
        urlparams.add("al" + mFloor);

        // cw参数：屏幕宽度（dp）
        float width = DataCache.getScreenWidth();
        float desity = DataCache.getPhoneDensity();
        LogUtil.d(TAG, "width:" + width + " desity:" + desity);
        int screen = (int) (width / desity);
        urlparams.add("cw" + screen);

        StringBuffer sb = new StringBuffer();
        sb.append(UrlConstant.TOPIC_PAGE_URL);

        for (int i = 0; i < urlparams.size(); i++) {
            sb.append("-");
            sb.append(urlparams.get(i));
        }
        sb.append(".json");
        LogUtil.d(TAG, "url sb.toString():" + sb.toString());
        return sb.toString();
    }

    /**
     * Only the topic id and owner flag go into the share URL; for example, topic 123 with owner 1
     * gives BASEURL_TOPIC_SHARE_PAGE followed by -t123-o1.html.
     */
    public String getShareUrl(int pgIndex) {
        ArrayList<String> urlparams = new ArrayList<String>();
        urlparams.add("t" + mTopicId);
        urlparams.add("o" + mIsOwner);

        StringBuffer sb = new StringBuffer();
        sb.append(UrlConstant.BASEURL_TOPIC_SHARE_PAGE);

        for (int i = 0; i < urlparams.size(); i++) {
            sb.append("-");
            sb.append(urlparams.get(i));
        }
        sb.append(".html");
        LogUtil.d("JIMMY", "TOPICShareUrl:" + sb.toString());
        return sb.toString();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Returning true tells the detector, and through it onInterceptTouchEvent, that the gesture
     * flipped a page. Returning false leaves the touch with the web view.
     */
    @Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2, float velocityX, float velocityY) {

        // True for upward swipes. The else branch accepts only downward moves of 50 px or more.
        if (e1 != null && e2 != null
                && e1.getY() > e2.getY()) {// 下翻

            // A forward flip happens only while pages remain, so at page 5 of 5 the gesture is not
            // consumed. With no network the flip is refused before any state changes.
            if (curTopicPageIndex < pageCount) {
                if (!NetUtil.CheckNetState()) {
                    return false;
                } else {
                    UMengHelper.addUMengCount("v400_club_topicPage","论坛-帖子最终页-上翻翻后页");
                }
                flipper.setInAnimation(ForwardZoomIn);
                flipper.setOutAnimation(ForwardZoomOut);
                // showNext wraps from the last child to the first, which is why CACHE_PAGE_NEXT
                // picks the ring successor.
                flipper.showNext();
                // Steps from topicPageIndex, not curTopicPageIndex. Example: page 3 of 5 becomes 4
                // and the next index becomes 5; CACHE_PAGE_NEXT then loads page 5 into the view
                // after the new current one.
                topicPageIndex = topicPageIndex + 1;
                curTopicPageIndex = topicPageIndex;
                NextTopicPageIndex = topicPageIndex + 1;
                LogUtil.d(TAG, "next NextTopicPageIndex:" + NextTopicPageIndex
                        + " curTopicPageIndex:" + curTopicPageIndex);

                String words = "上翻至第" + topicPageIndex + "页";
                AHPageUpToast toast = new AHPageUpToast(mContext, words);
                toast.show();

                // Requires setPageTextInfo to have been called, since mPageInfo is used here
                // without a check.
                mPageInfo.sendPv(curTopicPageIndex);
                final AHTopicWebView topicWebView = (AHTopicWebView) flipper
                        .getCurrentView();
                // Repeats the pageUp that scrollBottomForNextPage could not complete. It runs
                // after 400 ms, while the 500 ms flip animation is still playing.
                if (!isScrolledPageUp) {
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topicWebView.pageUp(true);

                        }
                    }, 400);
                }

                mHander.sendEmptyMessage(CACHE_PAGE_NEXT);

                return true;
            } else {
                return false;
            }
        } else if (e1 != null
                && e2 != null
                && e1.getY() + 50 < e2.getY()) {// 上翻
            // A backward flip happens only above page 1. Example: from page 2 the indexes become 1
            // and previous 0, so CACHE_PAGE_PRE finds nothing to preload.
            if (curTopicPageIndex > 1) {
                if (!NetUtil.CheckNetState()) {
                    return false;
                } else {
                    UMengHelper.addUMengCount("v400_club_topicPage","论坛-帖子最终页-下翻翻前页");
                }

                flipper.setInAnimation(BackwardZoomIn);
                flipper.setOutAnimation(BackwardZoomOut);

                flipper.showPrevious();
                final AHTopicWebView topicWebView = (AHTopicWebView) flipper
                        .getCurrentView();

                // Same retry as in the forward branch, driven by the result of
                // scrollBottomForPreviosPage.
                if (!isScrolledPageDown) {
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topicWebView.pageDown(true);
                        }
                    }, 400);
                }
                topicPageIndex = topicPageIndex - 1;
                curTopicPageIndex = topicPageIndex;
                preTopicPageIndex = topicPageIndex - 1;
                LogUtil.d(TAG, "before preTopicPageIndex:" + preTopicPageIndex
                        + " curTopicPageIndex:" + curTopicPageIndex);
                mPageInfo.sendPv(curTopicPageIndex);
                mHander.sendEmptyMessage(CACHE_PAGE_PRE);

                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1,
                            MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Both constructors call this. It builds the flipper, the detector that reports back to this
     * class and the four animations, then adds the web views.
     */
    public void init(Context context) {
        mContext = context;
        flipper = new ViewFlipper(context);
        flipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        detector = new GestureDetector(context, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        BackwardZoomOut = AnimationUtils.loadAnimation(context,
                R.anim.fromup_out);
        BackwardZoomIn = AnimationUtils.loadAnimation(context, R.anim.fromup_in);

        ForwardZoomOut = AnimationUtils.loadAnimation(context,
                R.anim.frombottom_out);
        ForwardZoomIn = AnimationUtils.loadAnimation(context,
                R.anim.frombottom_in);

        BackwardZoomOut.setDuration(durationMillis);
        BackwardZoomIn.setDuration(durationMillis);
        ForwardZoomIn.setDuration(durationMillis);
        ForwardZoomOut.setDuration(durationMillis);

        // 初始容器里面增加新的三条webview
        addWebView(context);

    }

    // 三个WebView加进来，以便后续切换
    public void addWebView(Context context) {
        firstWebView = new AHTopicWebView(context);
        firstWebView.setFromType(14);
        firstWebView.pageDown(true);
        firstWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        firstWebView.setTag(FIRST_ID);

        secondWebView = new AHTopicWebView(context);
        secondWebView.setFromType(14);
        secondWebView.pageDown(true);
        secondWebView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        secondWebView.setTag(SECOND_ID);

        threeWebView = new AHTopicWebView(context);
        threeWebView.setFromType(14);
        threeWebView.pageDown(true);
        threeWebView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        threeWebView.setTag(THREE_ID);

        // The add order must match the tags, so that child i carries tag i.
        flipper.addView(firstWebView);
        flipper.addView(secondWebView);
        flipper.addView(threeWebView);

        addView(flipper);
    }

    public AHBaseWebView getFirstWebView() {
        return firstWebView;
    }

    public AHBaseWebView getSecondWebView() {
        return secondWebView;
    }

    public AHBaseWebView getThreeWebView() {
        return threeWebView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AHBaseWebView webView = (AHBaseWebView) flipper.getCurrentView();

        if (webView != null) {
            // Content height is in CSS pixels, so it is scaled to screen pixels before being
            // compared with the visible bottom (height plus scroll offset). Example: content 1000
            // at scale 2 gives 2000; a view 800 high scrolled to 1197 ends at 1997, a gap of 3, so
            // it counts as the end.
            int h = (int) (webView.getContentHeight() * webView.getScale());
            int heightscreen = webView.getHeight() + webView.getScrollY();

            // Top means no vertical scroll at all.
            boolean isFisrtPage = webView.getScrollY() == 0 ? true : false;
            // 滚动到底部时，内容高度与可见底部的差值小于5即视为到底
            boolean isEndPage = Math.abs(h - heightscreen) < 5 ? true : false;
            // 在顶部或底部时交给手势判断是否翻页
            if (isEndPage && curTopicPageIndex < pageCount) {
                // The detector returns true only when onFling flips a page, so the touch is taken
                // from the web view only then. On a page short enough to be at both edges, the
                // bottom test is checked first.
                return detector.onTouchEvent(ev);
            } else if (isFisrtPage && curTopicPageIndex > 1) {
                return detector.onTouchEvent(ev);
            }
        }

        // Away from the edges, or with no page to move to, LinearLayout's default decides.
        return super.onInterceptTouchEvent(ev);
    }

    public AHTopicWebView getCurrentView() {

        return (AHTopicWebView) flipper.getCurrentView();
    }

    public int getCurrentPageIndex() {
        return curTopicPageIndex;
    }

    public int getPrePageIndex() {
        return preTopicPageIndex;
    }

    public int getNexPageIndex() {
        return NextTopicPageIndex;
    }

    // 向后跳转，就是跳转到前一页了
    public void setPrePageIndex(int pageIndex) {
        // Only topicPageIndex moves, so curTopicPageIndex stays the same and the next fling steps
        // from pageIndex.
        topicPageIndex = pageIndex;
        preTopicPageIndex = topicPageIndex - 1;
    }

    public void setNextPageIndex(int pageIndex) {
        // As with setPrePageIndex, only topicPageIndex moves, and the following page becomes
        // pageIndex + 1.
        topicPageIndex = pageIndex;
        NextTopicPageIndex = topicPageIndex + 1;
    }

    /**
     * Moves to pgIndex without reloading the current view and queues neighbour loads; with a
     * pageCount of 1 or less nothing is queued. Example: at 3 of 5 the previous index becomes 2
     * and the next 4, and both loads are queued. At 5 of 5 the next index becomes 6, which
     * CACHE_PAGE_NEXT skips.
     */
    public void jumpPageIndex(int pgIndex) {
        curTopicPageIndex = pgIndex;
        topicPageIndex = pgIndex;
        if (pageCount > 1) {
            if (curTopicPageIndex > 1) {
                if (pageCount >= 2) {
                    preTopicPageIndex = topicPageIndex - 1;
                    NextTopicPageIndex = topicPageIndex + 1;
                    mHander.sendEmptyMessage(CACHE_PAGE_PRE);
                    mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
                } else {
                    NextTopicPageIndex = topicPageIndex + 1;
                    mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
                }
            } else {
                NextTopicPageIndex = topicPageIndex + 1;
                mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
            }

        }
    }

    /**
     * Works like jumpPageIndex, but skips the next load on the last page and always queues
     * CACHE_PAGE_CUR after the neighbour messages, even when there is only one page.
     */
    public void jumpPageIndexForSpMode(int pgIndex) {
        curTopicPageIndex = pgIndex;
        topicPageIndex = pgIndex;

        if (pageCount > 1) {// 如果总页数大1页
            if (curTopicPageIndex > 1) {// 如果当前页大于1
                if (pageCount >= 2) {
                    if (pageCount == curTopicPageIndex) {// 如果总页数等于当前页
                        preTopicPageIndex = topicPageIndex - 1;

                        mHander.sendEmptyMessage(CACHE_PAGE_PRE);
                    } else {// 如果总页数大于当前页
                        if (curTopicPageIndex == 1) {// 如果当前页等于1
                            preTopicPageIndex = 1;
                            NextTopicPageIndex = topicPageIndex + 1;
                            mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
                        } else {// 如果当前页大于1
                            preTopicPageIndex = topicPageIndex - 1;
                            NextTopicPageIndex = topicPageIndex + 1;
                            mHander.sendEmptyMessage(CACHE_PAGE_PRE);
                            mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
                        }

                    }
                } else {
                    NextTopicPageIndex = topicPageIndex + 1;
                    mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
                }
            } else {
                NextTopicPageIndex = topicPageIndex + 1;
                mHander.sendEmptyMessage(CACHE_PAGE_NEXT);
            }

        }
        // Queued last, so the current view loads after the neighbours. A queued NEXT load has
        // already zeroed mFloor by then, so a floor from setFloor reaches the current URL only
        // when no next page is loaded, as on the last page.
        mHander.sendEmptyMessage(CACHE_PAGE_CUR);
    }

    /**
     * Callback set through setPageTextInfo. displayPageText receives the current page and
     * pageCount after each handler load, and sendPv is called for each page reached by a fling or
     * a reload.
     */
    public interface PageInfo {
        public void displayPageText(int PgIndex, int pgCount);

        public void sendPv(int pageIndex);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 清除消息队列里的消息
        mHander.removeMessages(CACHE_PAGE_CUR);
        mHander.removeMessages(CACHE_PAGE_PRE);
        mHander.removeMessages(CACHE_PAGE_NEXT);
        super.onDetachedFromWindow();
    }

    /**
     * After 300 ms, scrolls the preloaded previous page with pageDown and stores the result for
     * the next backward fling. The view is checked again inside the runnable because a
     * CACHE_PAGE_PRE run in the meantime may have cleared it.
     */
    public void scrollBottomForPreviosPage() {
        if (prePageView != null) {
            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (prePageView != null) {
                        isScrolledPageDown = prePageView.pageDown(true);
                    } else {
                        isScrolledPageDown = false;

                    }
                    // Cleared after one use, so a second call before the next preload does
                    // nothing.
                    prePageView = null;
                }
            }, 300);
        }
    }

    /**
     * Mirrors scrollBottomForPreviosPage for the following page, using pageUp and
     * isScrolledPageUp.
     */
    public void scrollBottomForNextPage() {
        if (nextPageView != null) {

            mHander.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (nextPageView != null) {
                        isScrolledPageUp = nextPageView.pageUp(true);
                    } else {
                        isScrolledPageUp = false;
                    }
                    nextPageView = null;
                    LogUtil.d("TopicPageFragmentTest", "nextPageView:pageUp(true);" + isScrolledPageUp);
                }
            }, 300);

        }
    }
}
