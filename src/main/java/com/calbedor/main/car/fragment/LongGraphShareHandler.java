/*
 * Builds a long share image from a SummaryShareBean and passes it to a WeChat friends share. The
 * bean comes from initPreShareBean or is fetched on demand by handleInterceptShareFriends. When it
 * has a QR code, the logo and QR code are loaded first. After both succeed, updateDrawView fills
 * an inflated layout and attaches it invisibly behind the activity content. Once it has been laid
 * out, ScreenshotTask renders it to a JPEG file, and that file's path becomes the share thumbnail.
 * With no QR code or a failed load, the plain share info is sent instead. A progress dialog covers
 * the work, and cancelling it cancels the render.
 */
package com.calbedor.main.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahshare.AHBaseShare;
import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commontools.android.BitmapUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SummaryShareBean;
import com.calbedor.main.car.servant.SummaryShareBeanServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.BitmapHandler;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.view.ColorIconView;
import com.calbedor.main.car.view.DashView;
import com.calbedor.main.car.view.RatingBar;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.img.AsyncTask;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.view.CheckableTextView;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 长图分享的处理类
 */
public class LongGraphShareHandler {

    /**
     * Inflated once in the constructor and reused for every render; measureDimension attaches it
     * to the activity content and removeRootView detaches it again.
     */
    private View mRootView;
    private Context mContext;
    private TextView mTvShareTitle;
    private TextView mTvShareSubtitle;
    private TextView mTvSharePrice;
    private TextView mKoubeiTitle;
    private AHPictureView mShareLogo;
    private AHPictureView mShareQrcode;
    private AHCustomProgressDialog mProgressDialog;
    /**
     * The current render task, kept so that the dialog's cancel listener and onDestroy can cancel
     * it.
     */
    private ScreenshotTask mScreenshotTask;
    private LinearLayout mLayoutShareGraphsContent;
    private RatingBar vRatingBarOne;
    private TextView mKoubeiRatingScore;
    private TextView mKoubeiDescribe;
    private ImageView mKoubeiQuotesUp;
    private DashView mItemDottedLine;
    private AHLabelFlowLayout mLabelFlowLayout;
    private LinearLayout mLayoutColorsPart;
    /**
     * Receives the saved image path for the current render; each updateDrawView call replaces it.
     */
    private IOnHandlerListener mIOnHandlerListener;
    /**
     * Both flags are reset at the start of each share request and set by the image load callbacks;
     * the long image is drawn only when both are true.
     */
    private boolean isLoadedLogo;
    private boolean isLoadedQrcode;
    private SummaryShareBeanServant mSummaryShareBeanServant;
    /**
     * Bean prefetched by initPreShareBean; when it is set, a share request skips the network
     * fetch.
     */
    private SummaryShareBean mSummaryShareBean;
    /**
     * Called on the UI thread with the saved JPEG path, which may be empty.
     */
    public interface IOnHandlerListener{
        public void onHandler(String path);
    }
    /**
     * The context must be an Activity, because measureDimension and callBackHandler cast it.
     */
    public LongGraphShareHandler(Context context){
        this.mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_series_spec_share_graphs, null);
        init();
    }

    private void init(){
        mLayoutShareGraphsContent = (LinearLayout) mRootView.findViewById(R.id.layout_share_graphs_content);
        //顶部标题
        mTvShareTitle = (TextView) mRootView.findViewById(R.id.tv_share_title);
        mTvShareSubtitle = (TextView) mRootView.findViewById(R.id.tv_share_subtitle);
        mTvSharePrice = (TextView) mRootView.findViewById(R.id.tv_share_price);
        //logo
        mShareLogo = (AHPictureView) mRootView.findViewById(R.id.iv_share_logo);
        // The logo box is 55% of the screen width and three quarters as tall. For example, 1080 px
        // gives 594 px wide and 594*3/4 = 445 px high after integer division.
        int linearLayoutWidth = (int) (ScreenUtils.getScreenWidth(mContext)*0.55);
        mShareLogo.getLayoutParams().width = linearLayoutWidth;
        mShareLogo.getLayoutParams().height = linearLayoutWidth*3/4;

        mKoubeiTitle = (TextView) mRootView.findViewById(R.id.koubei_title);
        vRatingBarOne = (RatingBar) mRootView.findViewById(R.id.koubei_rating_bar);
        mKoubeiRatingScore = (TextView) mRootView.findViewById(R.id.koubei_rating_score);
        mLabelFlowLayout = (AHLabelFlowLayout) mRootView.findViewById(R.id.layout_koubei_label_flow);
        mKoubeiDescribe = (TextView) mRootView.findViewById(R.id.koubei_describe);
        mKoubeiQuotesUp = (ImageView) mRootView.findViewById(R.id.icon_quotes_up);
        mItemDottedLine = (DashView) mRootView.findViewById(R.id.iv_item_dotted_line);
        mShareQrcode = (AHPictureView) mRootView.findViewById(R.id.iv_share_qrcode);
        //颜色
        mLayoutColorsPart = (LinearLayout) mRootView.findViewById(R.id.layout_colors_part);

    }
    /**-------------------------------------------------------------------------
     * Function：    初始化视图 更新数据, 长图缓存bitmap
     * @param bean
     * -------------------------------------------------------------------------
     */
    public void updateDrawView(SummaryShareBean bean , IOnHandlerListener iOnHandlerListener){
        // A null bean leaves the views and the listener unchanged and starts no render.
        if(bean == null){
            return;
        }
        mIOnHandlerListener = iOnHandlerListener;
        //1顶部标题
        mTvShareTitle.setText(bean.getTitle());
        mTvShareSubtitle.setText(bean.getSubtitle());
        mTvShareSubtitle.setVisibility(TextUtils.isEmpty(bean.getSubtitle()) ? View.GONE : View.VISIBLE);
        mTvSharePrice.setText(bean.getPrice());
        mTvSharePrice.setTypeface(FontsUtil.getCondensedBoldFont());
        mKoubeiRatingScore.setTypeface(FontsUtil.getCondensedBoldFont());

        // The render does not wait for these callbacks; the share path calls this method only
        // after its own loads of the same logo and QR code URLs have succeeded.
        AHPictureHelper.getInstance().loadBitmap(bean.getLogo(), new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (null != bitmap) {
                    mShareLogo.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
            }
        });
        AHPictureHelper.getInstance().loadBitmap(bean.getQrcode(), new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (null != bitmap) {
                    mShareQrcode.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
            }
        });

        initColorView(mLayoutColorsPart,bean.getColors());
        initLabelLayout(mLabelFlowLayout,bean.getLabels());
        initKoubeiRating(bean);
        // Attaches the layout and starts the delayed measure that ends in the screenshot, so all
        // views must be filled before this call.
        measureDimension();
    }

    /**-------------------------------------------------------------------------
     * Function：    初始化颜色
     * @param
     * -------------------------------------------------------------------------
     */
    private void initColorView(LinearLayout linearLayout, List<String> list){
        // A null or empty list returns before removeAllViews, so icons from an earlier bean stay
        // in place.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        linearLayout.removeAllViews();
        int maxCount = 6;
        // At most six colours are shown; for example, 9 colours give the view of indices 0 to 5.
        List<String> mColorList = list.subList(0, list.size() <= maxCount ? list.size() : maxCount);
        for (int i = 0; i < mColorList.size(); i++) {
            String color = mColorList.get(i);
            ColorIconView iconView = new ColorIconView(mContext);
            // Only the last icon gets a shade. Its first character, expected to be '#', is dropped
            // and opaque and transparent alpha prefixes are added, so "#1A2B3C" yields "#FF1A2B3C"
            // and "#001A2B3C".
            if(i == mColorList.size() - 1){
                String colorTmp = color.substring(1,color.length());
                iconView.setShadeColor("#FF"+colorTmp,"#00"+colorTmp);
            }
            iconView.setColor(color);
            // Each swatch is 18 dp square with a 10 dp gap on its left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.
                                dpToPxInt(mContext, 18),ScreenUtils.dpToPxInt(mContext, 18));
            params.leftMargin = ScreenUtils.dpToPxInt(mContext, 10);
            linearLayout.addView(iconView,params);
        }

    }

    /**-------------------------------------------------------------------------
     * Function：    初始化标签布局
     * @param
     * -------------------------------------------------------------------------
     */
    private void initLabelLayout(AHLabelFlowLayout labelFlowLayout ,List<LabelEntity> list){
        // A null or empty list returns before clearData, leaving any earlier labels shown.
        if(null == list || list.size() <= 0){
            return;
        }
        // A provider is added on every call; each label view is inflated from
        // layout_share_label_item and styled by initLabelContentUI.
        labelFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
            @Override
            public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int i, LabelEntity entity) {
                View itemArr = inflater.inflate(R.layout.layout_share_label_item, null);
                CheckableTextView textView1 = (CheckableTextView) itemArr.findViewById(R.id.label_textview);
                //标签内容布局
                initLabelContentUI(itemArr,textView1, entity);
                return itemArr;
            }
        });
        int maxCount = 6;
        // Clears earlier labels, then sets at most the first six; for example, 9 labels show
        // indices 0 to 5.
        labelFlowLayout.clearData();
        labelFlowLayout.setData(list.subList(0, list.size() <= maxCount ? list.size() : maxCount));
    }
    /**
     * Centres each label with 3 dp margins on all sides and colours it by type: "1" gets the blue
     * positive style, and any other value, including null, gets the gray one.
     */
    private void initLabelContentUI(View item, CheckableTextView textView, LabelEntity labelEntity){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 3);
        layoutParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 3);
        layoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 3);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 3);
        item.setLayoutParams(layoutParams);
        textView.setText(labelEntity.getName());
        //1好评 2差评
        if("1".equals(labelEntity.getType())) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            textView.setBackgroundResource(R.drawable.bg_share_lable_nice_bg);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            textView.setBackgroundResource(R.drawable.bg_share_lable_bad_bg);


        }
    }

    /**-------------------------------------------------------------------------
     * Function：    初始化口碑评分等级
     * @param
     * -------------------------------------------------------------------------
     */
    private void initKoubeiRating(SummaryShareBean bean){
        // With neither a koubei title nor a description, the whole rating block is hidden and the
        // method returns; the description text view itself is not hidden.
        if(TextUtils.isEmpty(bean.getKoubeititle()) && TextUtils.isEmpty(bean.getDescribe())){
            mKoubeiTitle.setVisibility(View.GONE);
            mKoubeiRatingScore.setVisibility(View.GONE);
            mItemDottedLine.setVisibility(View.GONE);
            mKoubeiQuotesUp.setVisibility(View.GONE);
            vRatingBarOne.setVisibility(View.GONE);
            return;
        }
        // The title alone decides whether the rating bar, title and score are shown; the
        // description separately decides the quote icon below.
        if(TextUtils.isEmpty(bean.getKoubeititle())){
            vRatingBarOne.setVisibility(View.GONE);
            mKoubeiTitle.setVisibility(View.GONE);
            mKoubeiRatingScore.setVisibility(View.GONE);
        }else{
            vRatingBarOne.setVisibility(View.VISIBLE);
            mKoubeiTitle.setVisibility(View.VISIBLE);
            mKoubeiRatingScore.setVisibility(View.VISIBLE);
            String score = bean.getKoubeiscore();
            // A non-empty score is parsed with 0f as the default and sets the stars; an empty
            // score shows zero stars.
            if (!TextUtils.isEmpty(score)){
                float f = StringHelper.getFloat(score,0f);
                vRatingBarOne.setStar(f);
            }else{
                vRatingBarOne.setStar(0f);
            }
            //空、0、0.0 或 0.00 是暂无评分
            if(TextUtils.isEmpty(score) || "0".equals(score) || "0.0".equals(score) || "0.00".equals(score)){
                // Only these four zero spellings become the no-rating label; any other string is
                // shown as it is, so "4.52" displays as "4.52分".
                score = "暂无评";
            }
            mKoubeiRatingScore.setText(score + "分");
            mKoubeiTitle.setText(bean.getKoubeititle());
        }

        if(TextUtils.isEmpty(bean.getDescribe())){
            mKoubeiQuotesUp.setVisibility(View.GONE);
        }else{
            mKoubeiQuotesUp.setVisibility(View.VISIBLE);
            // Eight leading spaces indent the first line of the description text.
            String describe = "        " + bean.getDescribe();
            mKoubeiDescribe.setText(describe);
        }
    }

    /**
     * Adds the root view at index 0 of the activity's content frame, below the page's own views,
     * and makes it INVISIBLE so it is still measured and laid out but not drawn. Any earlier
     * parent is removed first, because a view that already has a parent cannot be added again.
     */
    private void measureDimension() {

        ViewGroup contentView = (ViewGroup) ((Activity)mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        if(mRootView != null && mRootView.getParent() != null){
            ((ViewGroup)mRootView.getParent()).removeView(mRootView);
        }
        contentView.addView(mRootView, 0);
        mRootView.setVisibility(View.INVISIBLE);
        // The dialog stays up until ScreenshotTask finishes or the user cancels it.
        showLoadingDialog();
        LogUtil.d("hyp", "measureDimension:");
        // Looper.myLooper() ties the delayed runnable to the calling thread, which must have a
        // looper.
        Handler handler =new Handler(Looper.myLooper());
        // The listener is registered only after 500 ms, so the height comes from the first layout
        // pass after that delay. The view is usually laid out by then, so a new pass is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutShareGraphsContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so each measureDimension
                        // starts exactly one screenshot.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mLayoutShareGraphsContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mLayoutShareGraphsContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Uses the height of the content layout, not of the root view, as the
                        // bitmap height.
                        int mRootViewHeight = mLayoutShareGraphsContent.getHeight();
                        LogUtil.d("hyp", "mRootViewHeight:" + mRootViewHeight);
                        createBitmapPicture(mRootViewHeight);
                    }
                });
                mLayoutShareGraphsContent.requestLayout();
            }
        },500L);
    }


    /**-------------------------------------------------------------------------
     * Function：callBack
     * @param path
     * @param isCanceled
     * -------------------------------------------------------------------------
     */
    private void callBackHandler(final String path, final boolean isCanceled) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled result skips the listener, but the root view is still detached.
                if (mIOnHandlerListener != null && !isCanceled) {
                    mIOnHandlerListener.onHandler(path);
                }
                // Removal errors are caught and printed so they cannot escape the UI runnable.
                try {
                    removeRootView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Detaches the root view from whatever parent measureDimension gave it; a view without a
     * parent is left alone.
     */
    private void removeRootView() {
        if(mRootView != null){
            Activity activity = (Activity) mContext;
            if (activity != null && mRootView != null && mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
    }

    /**
     * Renders the measured content view to a JPEG file and reports the path. It holds the handler
     * only weakly, so a pending task does not keep the handler reachable.
     */
    static class ScreenshotTask extends AsyncTask<Void, Void, String> {

        private WeakReference<LongGraphShareHandler> weakHandler;
        private int height;

        ScreenshotTask(LongGraphShareHandler handler, int height) {
            weakHandler = new WeakReference<>(handler);
            this.height = height;
            LogUtil.d("hyp", "ScreenshotTask");

        }

        @Override
        protected String doInBackground(Void... params) {
            // A task cancelled before it starts returns an empty path.
            if (isCancelled()) {
                return "";
            }
            LogUtil.d("hyp", "doInBackground");
            String fileName = "";
            LongGraphShareHandler handler = weakHandler.get();
            // If the handler has already been collected, the result is also an empty path.
            if (handler == null) {
                return fileName;
            }
            fileName = saveBitmap(handler.mLayoutShareGraphsContent, height);
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            LogUtil.d("hyp", "onPostExecute  fileName:" + fileName);
            // Delivers only when not cancelled, and dismisses the dialog before the listener runs.
            if (!isCancelled()) {
                LongGraphShareHandler handler = weakHandler.get();
                if (handler != null) {
                    handler.dismisssDialog();
                    handler.callBackHandler(fileName, isCancelled());
                }
            }
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            LogUtil.d("hyp", "onCancelled:" + s);
            LongGraphShareHandler handler = weakHandler.get();
            if (handler != null) {
                handler.dismisssDialog();
            }
        }

        /**
         * The bitmap width is always the screen width. A zero measured height falls back to twice
         * the width, so 1080 px gives 2160 px.
         */
        private String saveBitmap(View view, int height) {
            int screenwidth = ScreenUtils.getScreenWidth(view.getContext());
            if(height == 0){
                height = screenwidth * 2;
            }
            Bitmap finalBitmap = BitmapHandler.createViewToBitmap(view, screenwidth, height);
            // Size logging happens only in debug builds, once before and once after compression.
            if (AHClientConfig.getInstance().isDebug()) {
                int finalBitmapsize = BitmapHandler.getBitmapsize(finalBitmap);
                LogUtil.d("hyp", String.format("finalBitmapsize: %d k:", finalBitmapsize));
            }
            // Re-encoded as JPEG at quality 80, then saved under a name built from the millisecond
            // timestamp; the method returns the path from saveBitmap2SDCard.
            finalBitmap = BitmapUtils.compressByQuality(finalBitmap, Bitmap.CompressFormat.JPEG, 80, true);
            if (AHClientConfig.getInstance().isDebug()) {
                int compressBitmapsize = BitmapHandler.getBitmapsize(finalBitmap);
                LogUtil.d("hyp", String.format("compressBitmapsize: %d k:", compressBitmapsize));
            }
            //文件名
            String name = "Picture_" + System.currentTimeMillis() + ".jpeg";
            //路径
            return BitmapHandler.saveBitmap2SDCard(finalBitmap,name);
        }
    }
    /**
     * Each call makes a new task and replaces mScreenshotTask, so a cancel reaches only the latest
     * render.
     */
    private void createBitmapPicture( int height) {
        mScreenshotTask = new ScreenshotTask(this, height);
        mScreenshotTask.execute();
    }

    private void showLoadingDialog(){
        // Built lazily; dismisssDialog sets it to null, so the next call builds a new dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new AHCustomProgressDialog(mContext);
            // Back press cancels the dialog but a touch outside does not; cancelling stops and
            // drops the running screenshot task.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在生成中");
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mScreenshotTask != null) {
                        mScreenshotTask.cancel(true);
                        mScreenshotTask = null;
                    }
                }
            });
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }
    private void dismisssDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    /**-------------------------------------------------------------------------
     * Function：    处理分享信息
     * @param seriesid 车系id
     * @param specid 车型id
     * -------------------------------------------------------------------------
     */
    public void handleInterceptShareFriends( final AHBaseShare ahBaseShare,
                                             final ShareInfoBean shareInfoBean , int seriesid, int specid ) {
        // Flags are cleared so that image loads from an earlier share cannot satisfy this
        // request's gate.
        isLoadedLogo = false;
        isLoadedQrcode = false;
        // Without a prefetched bean, the bean is fetched now under the dialog; a failed fetch
        // falls back to the plain share.
        if(mSummaryShareBean == null){
            showLoadingDialog();
            loadShareBean(seriesid, specid,new NetResponseListener() {
                @Override
                public void onStart(Object tag) {

                }

                @Override
                public void onResponse(int MojorKey, Object data, EDataFrom dataFrom, Object Tag) {
                    dismisssDialog();
                    if(data != null){
                        // The fetched bean is used for this share only; mSummaryShareBean is not
                        // set from it.
                        handleShareLongPicture(ahBaseShare, (SummaryShareBean)data , shareInfoBean);
                    }
                }

                @Override
                public void onFailed(int MojorKey, AHError error, Object tag) {
                    dismisssDialog();
                    shareToCommonFriends(ahBaseShare, shareInfoBean);
                }
            });
        }else{
            handleShareLongPicture(ahBaseShare, mSummaryShareBean, shareInfoBean);
        }
    }

    private void handleShareLongPicture(final AHBaseShare ahBaseShare, final SummaryShareBean summaryShareBean,
                                        final ShareInfoBean shareInfoBean) {
        // An empty QR code URL skips the long image entirely.
        if(TextUtils.isEmpty(summaryShareBean.getQrcode())){
            //没有二维码 降级为图文分享
            shareToCommonFriends(ahBaseShare ,shareInfoBean);
        }else{
            // Logo and QR code load in parallel. Each success sets its flag and tries the gate,
            // and only the second success passes. A failed load of either falls back to the plain
            // share.
            initShareLongPicture(summaryShareBean.getLogo(), new IOnImageLoadingListener() {
                @Override
                public void onLoadingComplete(String iamge) {
                    isLoadedLogo = true;
                    shareToWechatFriends(ahBaseShare ,summaryShareBean,shareInfoBean);
                }

                @Override
                public void onLoadingfail() {
                    shareToCommonFriends(ahBaseShare ,shareInfoBean);
                }
            });
            initShareLongPicture(summaryShareBean.getQrcode(), new IOnImageLoadingListener() {
                @Override
                public void onLoadingComplete(String iamge) {
                    isLoadedQrcode = true;
                    shareToWechatFriends(ahBaseShare ,summaryShareBean,shareInfoBean);
                }

                @Override
                public void onLoadingfail() {
                    //二维码下载失败 降级为图文分享
                    shareToCommonFriends(ahBaseShare ,shareInfoBean);
                }
            });

        }
    }

    private void shareToWechatFriends(AHBaseShare ahBaseShare, SummaryShareBean summaryShareBean,  ShareInfoBean shareInfoBean){

        // Each of the two success callbacks calls this method; the first finds one flag still
        // false and returns.
        if(isLoadedLogo && isLoadedQrcode){
            shareToWechatFriends(summaryShareBean, ahBaseShare, shareInfoBean);
        }
    }
    /**-------------------------------------------------------------------------
     * Function:   长图更新视图 长图分享
     * @param shareBean
     * @param ahBaseShare
     * @param shareInfoBean
     * -------------------------------------------------------------------------
     */
    private void shareToWechatFriends( SummaryShareBean shareBean, final AHBaseShare ahBaseShare,
                                       final ShareInfoBean shareInfoBean) {
        // The share starts only from the render callback, so a cancelled render sends nothing.
        updateDrawView(shareBean, new IOnHandlerListener() {
            @Override
            public void onHandler(String path) {
                // With a path, the thumbnail becomes the local JPEG and the type is set to 2; an
                // empty path sends the share info unchanged.
                if(!TextUtils.isEmpty(path)){
                    shareInfoBean.setThumbImg(path);
                    shareInfoBean.setType(2);
                }
                ahBaseShare.shareToWechatFriends(shareInfoBean);
            }
        });
    }
    /**
     * Result of one image load; on success the loaded URL is passed back.
     */
    public interface IOnImageLoadingListener{
        public void onLoadingComplete(String iamge);
        public void onLoadingfail();
    }
    /**
     * Plain share that uses the share info as it was given.
     */
    private void shareToCommonFriends( AHBaseShare ahBaseShare, ShareInfoBean shareInfoBean){
        ahBaseShare.shareToWechatFriends(shareInfoBean);
    }

    /**
     * Adapts a bitmap load to IOnImageLoadingListener. The bitmap itself is dropped, so even a
     * null bitmap counts as success.
     */
    private void initShareLongPicture(String imagesUrl, final IOnImageLoadingListener loadingListener ){
        AHPictureHelper.getInstance().loadBitmap(imagesUrl, new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                loadingListener.onLoadingComplete(url);
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                loadingListener.onLoadingfail();
            }
        });
    }

    private void loadShareBean(int seriesid,int specid, NetResponseListener netResponseListener){
        // Any earlier servant is cancelled before a new one replaces it, so only one request is
        // held at a time.
        if(mSummaryShareBeanServant != null){
            mSummaryShareBeanServant.cancel();
        }
        mSummaryShareBeanServant = new SummaryShareBeanServant();
        mSummaryShareBeanServant.setConnectionTimeOut(1);
        mSummaryShareBeanServant.setSocketTimeOut(1);
        mSummaryShareBeanServant.getSummaryShareBean(seriesid, specid, netResponseListener);
    }
    /**-------------------------------------------------------------------------
     * Function：   初始化长图数据，提前缓存，为了用户点击分享立刻生成长图
     * @param seriesid 车系id
     * @param specid 车型id
     * -------------------------------------------------------------------------
     */
    public void initPreShareBean(int seriesid, int specid){
        // Fills mSummaryShareBean for later share requests; failures are ignored, which leaves a
        // later share to fetch the bean on demand.
        loadShareBean(seriesid, specid,new NetResponseListener() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onResponse(int MojorKey, Object data, EDataFrom dataFrom, Object Tag) {
                if(data != null){
                    mSummaryShareBean = (SummaryShareBean) data;
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {

            }
        });
    }

    /**
     * Cancels the render, clears the request listener and closes the dialog; the root view is not
     * detached here.
     */
    public void onDestroy(){
        if(mScreenshotTask != null){
            mScreenshotTask.cancel(true);
            mScreenshotTask = null;
        }
        if(mSummaryShareBeanServant != null) {
            mSummaryShareBeanServant.setNetResponseListener(null);
            mSummaryShareBeanServant = null;
        }
        dismisssDialog();
    }

}
