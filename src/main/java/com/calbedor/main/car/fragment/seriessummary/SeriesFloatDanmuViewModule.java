/*
 * Shows a rotating strip of tips at the bottom of the series summary page, but only when several
 * checks pass. The AB version must be "B". The series must not be in the stored ask-price history,
 * and today's show history must hold neither this series nor two other series. At least one
 * dynamic info item must have canaskprice 1, and the operate entity must have a non-empty tips
 * list. updateFloatDanmuInfo resets the flipper and runs these checks; showDanmuViews then
 * inflates one view per tip, starts a Handler loop that advances the flipper every DELAY ms, and
 * records today's show for this series. The loop stops and fades the container out after the last
 * tip or on onPause.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.seriessummary.SeriesDynamicInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;

import java.util.List;

/**
 *  SeriesFunctionPresenterImpl模块类，处理底部弹幕的展示与隐藏
 */
public class SeriesFloatDanmuViewModule extends AbsSeriesFunctionModule implements SeriesFunctionPresenterImpl.IBottomDanmuTipListener {
	
    private FrameLayout container;
    private ViewFlipper viewFlipper;
    /**
     * Number of showNext steps made so far; it is compared against totalCount to end the loop.
     */
    private int showCount ;
    /**
     * Set when a tip list is loaded and cleared at the start of each update; the handler and
     * isShowDanmuTip read it.
     */
    private boolean showDanmuTip;
    private int totalCount ;
    /**
     * Message code for the single pending advance; stopFlipper removes it by this code.
     */
    private static final int WHAT = 10081;
    private static final int DELAY = 2000;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Example with 3 tips: message 1 sees showCount 0, shows the next tip and sets the
			// count to 1; message 2 sets it to 2; message 3 sees 2 >= 2 and stops, so each tip
			// stays up about 2000 ms. With 1 tip, the first message stops it at once.
			if (showDanmuTip && viewFlipper!=null){
                if(showCount>= totalCount -1){
                    stopFlipper();
                }else {
                    viewFlipper.showNext();
                    // Each step schedules the next one, so only one WHAT message is pending at a
                    // time.
                    Message message = mHandler.obtainMessage(WHAT);
                    mHandler.sendMessageDelayed(message,DELAY);
                    showCount ++;
                }
            }
		}
	};

    public SeriesFloatDanmuViewModule(Context context, View rootView, IOnGetParamsListener paramsListener){
        super(context, paramsListener);

        container = (FrameLayout) rootView.findViewById(R.id.fl_float_danmu);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.vf_danmu);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewFlipper.getLayoutParams();
        // Lifts the strip 58dp above the bottom of its parent.
        lp.bottomMargin = ScreenUtils.dpToPxInt(mContext, 58);
        viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
        viewFlipper.setOutAnimation(mContext, R.anim.fade_out_bottomtop);
    }


	@Override
    public void updateFloatDanmuInfo() {
        super.updateFloatDanmuInfo();
        // The strip is reset before the checks, so any failed check leaves it empty and hidden.
        viewFlipper.removeAllViews();
        container.setVisibility(View.GONE);
        showDanmuTip = false;

        if(!checkShowConditionOK()){
            return;
        }
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity==null || seriesSummaryEntity.getNewSeriesDynamicInfo()==null
                || seriesSummaryEntity.getNewSeriesDynamicInfo().size()==0){
            return;
        }
        List<SeriesDynamicInfo> dynamicInfos = seriesSummaryEntity.getNewSeriesDynamicInfo();
        boolean isShowCanstPrice = false;
        // One item with canaskprice 1 is enough; null entries are skipped.
        for (int i = 0; i < dynamicInfos.size(); i++) {
            if (dynamicInfos.get(i)!=null && dynamicInfos.get(i).getCanaskprice()==1) {
            	isShowCanstPrice = true;
                break;
            }
        }

        if (!isShowCanstPrice) {
        	return;
        } else {
        	// The tips come from the listener's operate entity, not from the summary entity
        	// checked above.
        	SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
        	if (operateEntity==null || operateEntity.getOperating()==null ||
	    	    operateEntity.getOperating().getTipsinfo()==null || 
	    	    operateEntity.getOperating().getTipsinfo().getList()==null ||
	    	    operateEntity.getOperating().getTipsinfo().getList().size()==0){
	    	    	return;
	    	    }
		    List<SeriesOperateEntity.OperatingplaceBean.DanmuItemInfo> list = operateEntity.getOperating().getTipsinfo().getList();
		    showDanmuViews(list);
        }
    }

	/**
	 * 检验是否满足展示弹幕的条件
	 */
	private boolean checkShowConditionOK(){
        //check ABTEST show danmu
        if(!"B".equals(ABTestManager.getInstance().obtainVersion("CarPlugin_SummaryAskPriceTipsTest_Android"))){
            return false;
        }

        //check 用户点了车系问底价 则不再展示
        String seriesDanmuAskPriceStr = CarSpHelper.getSeriesDanmuAskPriceHistory();
        // The history is a comma-separated list of series ids; an entry that does not parse
        // becomes 0 through getInt's default.
        String[] seriesDanmuAskPriceArray = seriesDanmuAskPriceStr.split(",");
        for (String element : seriesDanmuAskPriceArray) {
            int elementInt = StringHelper.getInt(element, 0);
            if (elementInt==mParamsListener.getSeriesId()){
                return false;
            }
        }

        //check 当天已展示过该车系或已展示2个车系 则不再展示
        String history = CarSpHelper.getSeriesDanmuShowHistory();
        String today = getToday();
        // The stored history starts with its date in yyyy-MM-dd form; a record from another day is
        // ignored, and the tip may show.
        if (!history.startsWith(today)){
            return true;
        }
        // Example: a history for today holding ids 12 and 34 counts 2 and blocks a third series;
        // the date element parses to 0 and is not counted.
        String[] array = history.split(",");
        int historyCount = 0;
        for (String element : array) {
            int seriesId = StringHelper.getInt(element,0);
            if(seriesId==mParamsListener.getSeriesId()){
                return false;
            }
            if (seriesId>0){
                historyCount ++;
            }
        }

        if(historyCount>=2){
            return false;
        }

        return true;
    }

    private String getToday() {
        return DateTimeUtil.getCurrentTime("yyyy-MM-dd");
    }

    
    private void showDanmuViews(List<SeriesOperateEntity.OperatingplaceBean.DanmuItemInfo> list){
        if(list==null || list.size()==0){
        	return;
        }
        showDanmuTip = true;
        totalCount = list.size();

        for (int i = 0; i < list.size(); i++) {
        	SeriesOperateEntity.OperatingplaceBean.DanmuItemInfo info = list.get(i);
        	// Inflating with a null parent means the root layout params from the XML are not
        	// applied.
        	View view = LayoutInflater.from(mContext).inflate(R.layout.float_danmu_item,null);
        	AHPictureView ivIcon = (AHPictureView)view.findViewById(R.id.icon);
        	TextView content = (TextView)view.findViewById(R.id.content);
        	AHDisplayOptions options = AHDisplayOptions.newInstance(content.getResources(), ImageView.ScaleType.CENTER_CROP);
        	AHRoundingParams ahRoundingParams = new AHRoundingParams();
        	// The view is measured unconstrained so the icon has a measured width before layout; a
        	// radius of half that width makes the icon round.
        	view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        	        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        	ahRoundingParams.setCornersRadius(ivIcon.getMeasuredWidth()/2);
        	options.setRoundingParams(ahRoundingParams);
        	ivIcon.setDisplayOptions(options);
        	ivIcon.setPictureUrl(info.icon);
        	content.setText(info.content);
        	viewFlipper.addView(view);
        }
        // Flipping begins after all views are added, and the show is then recorded for today,
        // whether or not the user watches every tip.
        runFlipper();

        //更新history
        CarSpHelper.updateSeriesDanmuShowHistory(getToday(),mParamsListener.getSeriesId());
    }

    private void runFlipper(){
        container.setVisibility(View.VISIBLE);
        Message message = mHandler.obtainMessage(WHAT);
        mHandler.sendMessageDelayed(message,DELAY);
    }

    private void stopFlipper(){
        // Removing the pending message ends the loop; the fade runs only if the container is
        // visible, so repeated stops do nothing more.
        mHandler.removeMessages(WHAT);
        if(container.getVisibility() == View.VISIBLE){
            container.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out_bottomtop));
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopFlipper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewFlipper!=null){
            viewFlipper.clearAnimation();
            // Once the flipper is null, a late handler message fails the viewFlipper check and
            // does nothing.
            viewFlipper = null;
        }
    }
    
    @Override
    public boolean isShowDanmuTip() {
    	return showDanmuTip;
    }
}
