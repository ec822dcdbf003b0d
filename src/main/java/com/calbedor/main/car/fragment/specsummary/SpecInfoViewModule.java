/*
 * Builds the header area of a spec summary page from several wrapper objects and refreshes them
 * from operating data read through the shared params listener. The constructor looks up the header
 * layout first, because all wrappers except the spec info one take it as their parent.
 * updateOperationInfo pulls the entity, clears the header and calls each wrapper's onAttachView in
 * a fixed order. Ad items from EventBus are routed to the top ad or extension wrapper, and they
 * arrive only while the module is registered, between onResume and onPause.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.AdEvenBusWrapper;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.fragment.common.HotChatWrapper;
import com.calbedor.main.car.fragment.common.TopADModuleWrapper;
import com.calbedor.main.car.fragment.common.funmodule.FunModuleWrapper;
import com.calbedor.main.car.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.car.fragment.seriessummary.wrapper.CPSCrosscutWrapper;
import com.calbedor.main.car.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.car.fragment.specsummary.wrapper.ExtendsViewWrapper;
import com.calbedor.main.car.fragment.specsummary.wrapper.PriceCutterWrapper;
import com.calbedor.main.car.fragment.specsummary.wrapper.SpecInfoWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;

/**
 * 车型摘要页--封装车型页面的模块
 */
public class SpecInfoViewModule extends AbsSpecFunctionModule {

	/** 头部内容控件 */
	private LinearLayout mHeadContentView;

	/** 车型信息包装类 */
	private SpecInfoWrapper mSpecInfoWrapper;

	/** 置顶广告包装类 */
	private TopADModuleWrapper mTopADModuleWrapper;

	/** 功能模块包装类 */
	private FunModuleWrapper mFunModuleWrapper;

	/** 降价通知包装类 */
	private PriceCutterWrapper mPriceCutterWrapper;

	/** 热聊包装类 */
	private HotChatWrapper mHotChatWrapper;

	/** 扩展信息包装类 */
	private ExtendsViewWrapper mExtendsViewWrapper;

	/** CPS跨切包装类 */
	private CPSCrosscutWrapper mCPSCrosscutWrapper;

	/** 设置交换数据的监听器 */
	public void setOutTransportListener(
			AbsOutTransportListener outTransportListener) {
		// Call this only after construction, because the wrappers are created in initModulesView.
		// Only the top ad and extension wrappers receive the listener.
		this.mTopADModuleWrapper.setOutTransportListener(outTransportListener);
		this.mExtendsViewWrapper.setOutTransportListener(outTransportListener);
	}

	public SpecInfoViewModule(Context context, View container,
			IOnGetParamsListener onGetParamsListener) {
		super(context, onGetParamsListener);
		// The header layout must be found before initModulesView runs, since most wrappers are
		// handed this view in their constructors.
		this.mHeadContentView = (LinearLayout) container
				.findViewById(R.id.layout_headview_content);
		initModulesView(container);
	}

	/** 初始化车型信息view */
	@Override
	public void initSpecInfoView() {
		mSpecInfoWrapper.initSpecInfoView();
	}

	/** 更新运营内容 */
	@Override
	public void updateOperationInfo() {
		// When the listener has no entity yet, nothing is refreshed and the header keeps whatever
		// it already shows.
		SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
		if (operateEntity != null) {
			updateModulesView(operateEntity);
		}
	}

	/***
	 * 初始化信息流各个模块view
	 * 
	 * @param container 模块最外部view
	 */
	private void initModulesView(View container) {
		// 车型信息包装类
		mSpecInfoWrapper = new SpecInfoWrapper(mContext, container, mParamsListener);
		// 置顶广告包装类
		mTopADModuleWrapper = new TopADModuleWrapper(mContext,mHeadContentView,mParamsListener);
		// The hot chat wrapper is given the same from-type value, 1, further below.
		mTopADModuleWrapper.setFromType(1);
		// 功能模块包装类
		mFunModuleWrapper = new FunModuleWrapper(mContext, mHeadContentView,
				new FunModuleWrapper.IOnClickListener() {

					@Override
					public void onClick(
							SeriesOperateEntity.OperatingplaceBean.BeancurdpieceBean item) {
						// 功能模块点击跳转
						SchemaInvokeUtil.invokeNativeScheme(mContext,item.getLinke());
						// Opens the item's link first, then records a click PV keyed by spec id
						// and the item's type id.
						PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(),item.getTypeid());
					}

				});
		// 降价通知包装类
		mPriceCutterWrapper = new PriceCutterWrapper(mContext, mHeadContentView,mParamsListener);
		// 热聊包装类
		mHotChatWrapper = new HotChatWrapper(mContext,
				mParamsListener.getSeriesId(), mHeadContentView,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 热聊入口点击统计类型为-10
						PVSpecDealerUtils.recordSpecFuncationClickPV(mParamsListener.getSpecId(),-10);
						// The series id is turned into a string by concatenating it with an empty
						// string, and "1" is passed as the third argument.
						SchemaInvokeUtil.invokeHotChatRoom(mContext,
								mParamsListener.getSeriesId() + "", "1");
					}
				});
		mHotChatWrapper.setFomeType(1);
		// 扩展信息包装类
		mExtendsViewWrapper = new ExtendsViewWrapper(mContext, mHeadContentView,mParamsListener);
		// CPS跨切包装类
		mCPSCrosscutWrapper = new CPSCrosscutWrapper(mContext, mHeadContentView,mParamsListener);

	}

	/**
	 * 更新各个模块
	 * 
	 * @param operateEntity
	 *            运营数据实体
	 */
	private void updateModulesView(SeriesOperateEntity operateEntity) {
		// 更新车型信息包装类
		mSpecInfoWrapper.updateOperationInfo(operateEntity);

		// 运营内容
		SeriesOperateEntity.OperatingplaceBean operating = operateEntity.getOperating();
		// Spec info is updated even when operating is null. In that case removeAllViews is
		// skipped, so the header keeps its previous children.
		if (operating != null) {
			// 清空headview
			mHeadContentView.removeAllViews();
			// 置顶广告包装类
			mTopADModuleWrapper.onAttachView(-1, operating.getGoldlinebackup());
			// 功能模块包装类
			SeriesOperateEntity.OperatingplaceBean.Curdpieces curdpieces = operating.getCurdpieces();
			// Without curdpieces, the function module wrapper is not called this round, although
			// the header has just been cleared.
			if (curdpieces != null) {
				mFunModuleWrapper.onAttachView(-1, curdpieces.getList());
			}
			// 热聊包装类
			mHotChatWrapper.setSeriesId(mParamsListener.getSeriesId());
			// The hot chat wrapper receives the whole entity rather than a sub-part. Its series id
			// is re-read from the listener just before this, instead of reusing the value given to
			// its constructor.
			mHotChatWrapper.onAttachView(-1, operateEntity);
			// 降价通知包装类
			mPriceCutterWrapper.onAttachView(-1, operating.getPricecutter());
			// 扩展和CPS跨切区域
			ExtendCardEntity crosscut = operating.getCrosscut();
			// The CPS and extension wrappers both read from crosscut, so a null crosscut skips
			// both.
			if (crosscut != null) {
				// CPS跨切包装类
				mCPSCrosscutWrapper.onAttachView(-1, crosscut.getUpperlist());
				// 扩展信息包装类
				mExtendsViewWrapper.onAttachView(-1, crosscut.getShowtype(), crosscut.getCardInfos());
			}
		}
	}

	/**
	 * EventBus calls this only while the module is registered, which onResume and onPause control.
	 */
	@Subscribe
	public void onEventMainThread(AdEvenBusWrapper adEntity) {
		if (adEntity != null) {
			// Any type other than these two cases is ignored.
			switch (adEntity.type) {
			// 填充置顶SDK广告
			case AdEvenBusWrapper.TYPE_SPEC_TOP:
				if (mTopADModuleWrapper != null) {
					mTopADModuleWrapper.fillSDKAdUI(adEntity.advertItem);
				}
				break;
			// 填充中部SDK广告
			case AdEvenBusWrapper.TYPE_MIDDLE:
				if (mExtendsViewWrapper != null) {
					mExtendsViewWrapper.fillSDKMiddleAdUI(adEntity.advertItem);
				}
				break;
			}
		}
	}

	@Override
	public void onScrolling(int currentY, int maxY) {
		// Base scrolling handling runs first; the hot chat wrapper is then notified without the
		// coordinates.
		super.onScrolling(currentY, maxY);

		// 热聊包装类
		mHotChatWrapper.onScrolling();
	}

	@Override
	public void onResume() {
		// 热聊包装类
		mHotChatWrapper.onResume();

		// 注册EventBus
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// 热聊包装类
		mHotChatWrapper.onPause();
		// After unregistering, ad events posted while paused are not delivered to this module.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		// Only the hot chat and extension wrappers get destroy calls here.
		super.onDestroy();

		// 热聊包装类
		mHotChatWrapper.onDestroy();

		// 扩展信息包装类
		mExtendsViewWrapper.onDestroy();
	}

}
