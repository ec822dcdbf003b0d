/*
 * Builds a hot-chat card from a series' chat info and inserts it into a parent ViewGroup. The card
 * shows a member count, a slogan, a dot view and a ViewFlipper that cycles through chat entries
 * with avatars. onAttachView detaches any earlier copy, inflates a fresh card, fills it, and adds
 * it with optional divider lines. Whether the dot shows depends on a comma-separated preference of
 * series ids; a tap adds the current id to it and then forwards the click. A Handler message chain
 * advances the flipper every 2000 ms, started and stopped by onScrolling, onResume and onPause,
 * with isStarted keeping the chain single.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ChatInfo;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.ExtendCardInfo;
import com.calbedor.main.car.bean.LiveInfo;
import com.calbedor.main.car.bean.MemberEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.servant.ChatLiveInfoServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.CommonLocationUtil;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotChatWrapper implements View.OnClickListener{
    private ViewGroup mParentView;
    private Context mContext;
    private TextView vSlogan;
    private TextView vMemberCount;
    private ViewFlipper viewFlipper;
    private ImageView vDot;
    private int mSeriesId;
    /**
     * Holds the chat entries from the latest addFilView call; it is cleared and refilled each
     * time.
     */
    private ArrayList<MemberEntity> mTitleList = new ArrayList<>();


    private TextView tvLive;
    private LinearLayout vHotChatPart;
    private View mRootView;
    /**
     * 0 adds divider lines around the card and zeroes the part's padding; 1 gives the part a
     * rounded gray background instead; any other value gets zero padding and no dividers.
     */
    private int mFomeType;
    /**
     * Both divider references are kept so checkLegalRootView can pull them out of the parent on
     * the next attach.
     */
    private TextView mDividerLine;
    private TextView mDividerLine10;

    private View.OnClickListener mOnClickListener;

    public HotChatWrapper(Context context, int seriesId,ViewGroup parentView,View.OnClickListener listener){
        this.mContext = context;
        this.mSeriesId = seriesId;
        this.mParentView = parentView;
        this.mOnClickListener = listener;
    }

    public void setFomeType(int type){
        this.mFomeType = type;
    }

    public void setSeriesId(int seriesId) {
        this.mSeriesId = seriesId;
    }

    /**
     * Missing slogan or chat info still detaches the previous card, so stale content disappears.
     * Divider placement, traced with children A,B,C and index 3: the 1px line is appended
     * (A,B,C,D1), the card is inserted at 3 (A,B,C,card,D1), and the 10dp spacer is appended last
     * (A,B,C,card,D1,D10).
     */
    public void onAttachView(int index,SeriesOperateEntity seriesOperateEntity) {
        if(mParentView == null || seriesOperateEntity == null){
            return;
        }
        ChatInfo chatInfo = seriesOperateEntity.getFcscroll();
        if(chatInfo == null || TextUtils.isEmpty(chatInfo.getSlogan())){
            checkLegalRootView();
            return;
        }
        // Detaching before inflating means the old root and its dividers are removed before a new
        // root replaces them, so the card is never present twice.
        checkLegalRootView();
        initView();
        initData(chatInfo);

        // A freshly inflated root has no parent. It is VISIBLE only when initData saw isopen equal
        // to 1, so a closed chat adds the card as GONE and adds no dividers.
        if(mRootView != null && mRootView.getParent() == null){
            if(mFomeType == 0 && mRootView.getVisibility() == View.VISIBLE) {
                addDividerLine1(mParentView);
            }
            mParentView.addView(mRootView, index);
            if(mFomeType == 0 && mRootView.getVisibility() == View.VISIBLE) {
                // The 10dp spacer is skipped when showAskBob finds entries.
                if(!showAskBob(seriesOperateEntity)){
                    addDividerLine10(mParentView);
                }
            }
        }

    }

    /**
     * Returns true only when the operating → crosscut → askbobbuycarguide chain exists and the
     * list is non-empty; any null link along the way gives false.
     */
    private boolean showAskBob(SeriesOperateEntity seriesOperateEntity){
        boolean showAskBob = false;
        SeriesOperateEntity.OperatingplaceBean operatingplaceBean = seriesOperateEntity.getOperating();
        if(operatingplaceBean != null){
            ExtendCardEntity extendCardEntity = operatingplaceBean.getCrosscut();
            if(extendCardEntity != null) {
                List<ExtendCardInfo> list = extendCardEntity.getAskbobbuycarguide();
                if(!CollectionUtils.isEmpty(list)){
                    showAskBob = true;
                }
            }
        }
        return showAskBob;
    }

    private void checkLegalRootView() {
        // Dividers are removed only together with an attached root, so a re-attach starts from a
        // parent without this card's views.
        if(mRootView != null && mRootView.getParent() != null){
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
            // divider lines are only added for some page types, so they may be missing
            if(mDividerLine != null && mDividerLine.getParent() != null) {
                ((ViewGroup)mDividerLine.getParent()).removeView(mDividerLine);
            }
            if(mDividerLine10 != null && mDividerLine10.getParent() != null) {
                ((ViewGroup)mDividerLine10.getParent()).removeView(mDividerLine10);
            }
        }
    }

    private void addDividerLine10(ViewGroup parentView) {
        mDividerLine10 = new TextView(mContext);
        mDividerLine10.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        // Full-width spacer, 10dp tall, drawn in the background color.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext,10));
        mDividerLine10.setLayoutParams(lp);
        parentView.addView(mDividerLine10);
    }

    private void addDividerLine1(ViewGroup parentView) {
        mDividerLine = new TextView(mContext);
        mDividerLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_divider));
        // Height is 1 pixel, not dp, with 20dp inset on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
        lp.rightMargin = ScreenUtils.dpToPxInt(mContext, 20);
        mDividerLine.setLayoutParams(lp);
        parentView.addView(mDividerLine);
    }

    /**
     * The flipper rows, member count and visibility are set only when isopen is 1; otherwise the
     * inflated card is just hidden. The dot is updated only when the slogan is non-empty.
     */
    private void initData(ChatInfo chatInfo) {
        if(chatInfo != null && chatInfo.getIsopen() == 1) {
            addFilView(chatInfo);
            // Concatenating with an empty string turns the numeric count into text.
            vMemberCount.setText("" + chatInfo.getMembercount());
            if (!TextUtils.isEmpty(chatInfo.getSlogan())) {
                vSlogan.setText(chatInfo.getSlogan());
                setDotVisiable(vDot, mSeriesId + "");
            }
            mRootView.setVisibility(View.VISIBLE);
        } else{
            mRootView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // A new root is inflated on every attach with no parent, so onAttachView decides where it
        // goes.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.hot_chat_layout,  null);
        vHotChatPart = (LinearLayout) mRootView.findViewById(R.id.layout_hotchat_part);
        if (mFomeType == 1) {
            vHotChatPart.setBackgroundResource(R.drawable.bg_round_gray_part);
        } else {
            vHotChatPart.setPadding(0, 0, 0, 0);
        }
        tvLive = (TextView) mRootView.findViewById(R.id.tv_live);
        vMemberCount = (TextView) mRootView.findViewById(R.id.count);
        vDot = (ImageView)mRootView.findViewById(R.id.dot);
        vMemberCount.setTypeface(FontsUtil.getAlternateBoldFont());
        vSlogan = (TextView)mRootView.findViewById(R.id.slogan);
        viewFlipper = (ViewFlipper) mRootView.findViewById(R.id.homepage_notice_vf);
        // These animations run on each showNext, sliding entries from bottom to top.
        viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
        viewFlipper.setOutAnimation(mContext, R.anim.out_bottomtop);

        mRootView.setOnClickListener(this);
    }

    /**
     * Returns early on a null or empty list, leaving the flipper without rows. Rows are not
     * duplicated across calls because initView supplies a fresh flipper each time.
     */
    private void addFilView(ChatInfo chatInfo) {
        if (com.calbedor.commontools.java.CollectionUtils.isEmpty(chatInfo.getList())) {
            return;
        }
        mTitleList.clear();
        mTitleList.addAll(chatInfo.getList());
        for (int i = 0; i < mTitleList.size(); i++) {
            LinearLayout noticeView = (LinearLayout) View.inflate(mContext, R.layout.hot_chat_item, null);
            noticeView.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
            TextView notice_tv = (TextView) noticeView.findViewById(R.id.tip);
            notice_tv.setText(mTitleList.get(i).getSpeakcontent());
            // The speak content doubles as the row's tag.
            noticeView.setTag(mTitleList.get(i).getSpeakcontent());
            AHPictureView  imageView = (AHPictureView) noticeView.findViewById(R.id.face);
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(),  ImageView.ScaleType.CENTER_CROP );

            AHRoundingParams ahRoundingParams = new AHRoundingParams();
            // Avatars get 9dp rounded corners and a 3-unit blue border.
            ahRoundingParams.setCornersRadius(ScreenUtils.dpToPx(mContext, 9));
            ahRoundingParams.setBorder(mContext.getResources().getColor(R.color.color_blue), 3);

            options.setRoundingParams(ahRoundingParams);
            imageView.setDisplayOptions(options);
            imageView.setPictureUrl(mTitleList.get(i).getHeadimage());
            viewFlipper.addView(noticeView);
        }
    }

    /**
     * A series id of "0" leaves the dot untouched. The dot shows unless the id is one of the entries
     * of the comma-separated "hot_chat_dot" preference. For example, stored "12,34" with seriesid "34"
     * hides it.
     */
    private void setDotVisiable(View view, String seriesid) {
        if (view != null && seriesid != null && !seriesid.equals("0")) {
            String ids = CarSpHelper.getString("hot_chat_dot");
            // Matching is by whole entry after splitting on commas, so a stored "134" does not
            // hide the dot for series "34".
            if (TextUtils.isEmpty(ids) || !Arrays.asList(ids.split(",")).contains(seriesid)) {
                view.setVisibility(View.VISIBLE);

            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private ChatLiveInfoServant mLiveInfoServant;
    /**
     * The servant is created once with the series id current at that moment, so a later
     * setSeriesId does not change which series it queries.
     */
    private void getLiveInfo() {
        if(mLiveInfoServant == null){
            mLiveInfoServant = new ChatLiveInfoServant(mSeriesId);
        }
        mLiveInfoServant.getLiveInfo(new NetResponseListener() {
            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom from, Object Tag) {
                if(data == null){
                    tvLive.setVisibility(View.GONE);
                }else{
                    LiveInfo liveInfo = (LiveInfo) data;
                    // The live label shows only for a positive live id; a null response hides it.
                    tvLive.setVisibility(liveInfo.getLiveid() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {

            }

            @Override
            public void onStart(Object tag) {

            }
        });
    }

    /**
     * A fast double tap is dropped entirely, including the forwarded click. With the dot visible
     * and stored "12", series 34 stores "12,34"; with nothing stored it stores "34".
     */
    public void onClick(View v) {
        if (!ClickUtil.isFastDoubleClick()) {
            if (vDot.getVisibility() == View.VISIBLE) {
                String ids = CarSpHelper.getString("hot_chat_dot");
                if (!TextUtils.isEmpty(ids))
                    ids = ids + "," + mSeriesId;
                else
                    ids = "" + mSeriesId;
                CarSpHelper.commitString("hot_chat_dot", ids);
                vDot.setVisibility(View.GONE);
            }

            if(mOnClickListener != null){
                mOnClickListener.onClick(v);
            }
        }

    }

    public void onScrolling(){
        // Keeps the flipper cycling only while CommonLocationUtil reports it inside the window,
        // and stops it otherwise.
        boolean inWindows = CommonLocationUtil.isInWindows(viewFlipper);
        if(inWindows){
            runFlipper();
        } else {
            stopFlipper();
        }
    }

    private static final int DELAY = 2000;
    private static final int DELAY_MSG = 0x2a;
    /**
     * Each handled message shows the next entry and posts another one 2000 ms later, forming a
     * self-repeating chain. A message that arrives after stopFlipper cleared isStarted, or after
     * onDestroy cleared the flipper, ends the chain without rescheduling.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_MSG && isStarted && viewFlipper != null) {
                Log.d("ImageFlipper", "Next picture...");
                viewFlipper.showNext();
                msg = obtainMessage(DELAY_MSG);
                sendMessageDelayed(msg, DELAY);
            }
        }
    };
    private boolean isStarted = false;

    private void runFlipper() {
        // The flag keeps repeated calls, for example from every scroll event, from starting
        // parallel chains; the first advance comes 2000 ms after starting.
        if (!isStarted) {
            Message msg = mHandler.obtainMessage(DELAY_MSG);
            mHandler.sendMessageDelayed(msg, DELAY);
            isStarted = true;
        }
    }

    private void stopFlipper() {
        // Removing pending messages and clearing the flag lets the next runFlipper start a new
        // chain.
        mHandler.removeMessages(DELAY_MSG);
        isStarted = false;
    }

    public void onResume(){
        runFlipper();
        // Re-checks the dot against the stored ids, which a tap on any card with the same
        // preference key may have changed.
        setDotVisiable(vDot, mSeriesId+"");
    }

    public void onPause(){
        stopFlipper();
    }

    public void onDestroy() {
        // Clearing the flipper makes the handler drop its next pending message, and cancelling the
        // servant ends any live-info request in flight.
        if(viewFlipper != null) {
            viewFlipper.clearAnimation();
            viewFlipper = null;
        }
        if(mLiveInfoServant != null){
            mLiveInfoServant.cancel();
            mLiveInfoServant = null;
        }

    }
}
