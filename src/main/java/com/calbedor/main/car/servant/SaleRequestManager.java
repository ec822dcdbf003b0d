package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.AskPriceCommitEntity;
import com.calbedor.main.car.bean.GrouponListEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.bean.inquiry.CommitParams;
import com.calbedor.main.car.bean.SaleInfoEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.main.car.bean.DealerListEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.IApiDataListener;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import com.calbedor.main.car.servant.iterface.NetResponseListener;
import java.util.List;
import java.util.Map;

/**提供车系询价数据管理
 *
 */
public class SaleRequestManager {

	/**
	 * Built at class load, so getInstance normally returns this object. Its null check and
	 * synchronized only cover a cleared field. The manager keeps no request state.
	 */
	private static SaleRequestManager mSaleRequestManager = new SaleRequestManager();

	public static synchronized SaleRequestManager getInstance(){
		if(mSaleRequestManager==null){
			mSaleRequestManager = new SaleRequestManager();
		}
		return mSaleRequestManager;
	}
	
	/** 1.请求活动列表
	 * @param context
     * @param cityId
     * @param pageindex
     * @param pagesize
     * @param brandId
     * @param seriesId
     * @param readCache
     * @param addCache
     * @param mListener
     * @param listener
	 * @throws ApiException
	 */
	public void getActivities(Context context, int cityId, int pageindex, int pagesize,
                              int brandId, int seriesId, boolean readCache, boolean addCache,
                              IApiDataListener mListener, ResponseListener<GrouponListEntity> listener) throws ApiException {

		// Any ApiException raised while building or starting the request reaches the caller. Each
		// call builds a new servant, so concurrent calls share no parameters.
		ActivityServant activityServant = new ActivityServant(cityId, pageindex, pagesize, brandId, seriesId);
		activityServant.getActivityData(listener);
		
	}
	/** 2.请求在销品牌列表
	 * @param context
     * @param lastTimeStamp
     * @param readCache
     * @param isPublishPrice
     * @param addCache
     * @param listener
     */
	public void getInSaleBrands(Context context, long lastTimeStamp, AHBaseServant.ReadCachePolicy readCache, boolean isPublishPrice, boolean addCache, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> listener){
		// The cache policy and flags go to the constructor, and the listener goes only to the
		// fetch call. Each call starts a separate request.
		InSaleBrandsServant inSaleBrandsServant = new InSaleBrandsServant(lastTimeStamp,readCache,isPublishPrice,addCache );
		inSaleBrandsServant.getInSaleBrandsData(listener);
	}
	/** 3.请求省列表
	 * @param context
     * @param mReadCachePolicy
     * @param isAddCache
     * @param listener
	 */
	public void getProvinceList(Context context, AHBaseServant.ReadCachePolicy mReadCachePolicy, boolean isAddCache, ResponseListener<List<ProvinceEntity>> listener){
		// Only the cache policy and the add flag reach AreaServant. The province list request is
		// independent of any city or brand.
		AreaServant areaServant = new AreaServant(mReadCachePolicy, isAddCache);
		areaServant.getAreaData(listener);
	}
	/** 4.请求选车列表
	 * @param context
     * @param provinceId
     * @param cityId
     * @param orderId
     * @param brandId
     * @param seriesId
     * @param sepcId
     * @param levelId
     * @param priceMinId
     * @param priceMaxId
     * @param pageindex
     * @param pagesize
     * @param lat
     * @param lon
     * @param readCache
     * @param addCache
     * @param mListener
     * @param listener
     */
	public void getSaleList( Context context, String provinceId, String cityId, String orderId,String brandId, String seriesId,String sepcId, int levelId,int priceMinId, int priceMaxId, int pageindex, int pagesize, double lat, double lon, boolean readCache, boolean addCache, IApiDataListener mListener,ResponseListener<SaleInfoEntity> listener){
		// Six String ids are passed by position in the order province, city, order, brand, series,
		// spec. Swapping two still compiles, so keep this order in step with SaleServant's
		// constructor.
		SaleServant saleServant = new SaleServant(0, provinceId, cityId,orderId, brandId,seriesId, sepcId, levelId,priceMinId, priceMaxId,pageindex, pagesize, lat, lon,readCache, addCache);
		saleServant.getSaleList(listener);
	}
	/** 5.请求报价经销商列表
	 * @param context
     * @param cityid
     * @param specid
     * @param readCache
     * @param add
     * @param listener
     */
	public void getInquiryDealerList(Context context, String cityid, String specid, boolean readCache, boolean add, ResponseListener<DealerListEntity> listener){
		// The servant reads the chosen city itself; no dealer is given ("0").
		InquiryDealerListServant inquiryDealerListServant = new InquiryDealerListServant(null, specid, "0");
		inquiryDealerListServant.getInquiryDealerList("", 0, "0", listener);
	}
	/** 6.提交询价结果
	 * @param context
     * @param cityid
     * @param provinceid
     * @param dealerid
     * @param seriesid
     * @param specid
     * @param username
     * @param phone
     * @param siteid
     * @param devicetoken
     * @param deviceid
     * @param eid
     * @param lot
     * @param lat
     * @param listener
     */
	public void askPriceCommit(Context context, String cityid, String provinceid, String dealerid,
                               String seriesid, String specid, String username, String phone, String siteid, String devicetoken,
                               String deviceid, String eid, String lot, String lat, NetResponseListener listener){
		// A private order (type 0) to one dealer. The servant reads the city, province, device and
		// location itself, so those arguments are not passed on.
		AskPriceCommitServant askPriceCommitServant = new AskPriceCommitServant(0, seriesid, siteid);
		askPriceCommitServant.commitAskPrice(new CommitParams("", "", eid, specid, username, phone, dealerid, "", "", "0", "", "", "", "", 0, 0, ""), listener);
	}
	/** 7.提交经销商询底价
	 * @param context
     * @param cityid
     * @param provinceid
     * @param dealerids
     * @param seriesid
     * @param specid
     * @param username
     * @param phone
     * @param siteid
     * @param devicetoken
     * @param deviceid
     * @param eid
     * @param lot
     * @param lat
     * @param listener
     */
	public void askDealersPriceCommit(Context context, String cityid, String provinceid, String dealerids,
                                      String seriesid, String specid, String username, String phone, String siteid, String devicetoken,
                                      String deviceid, String eid, String lot, String lat, ResponseListener<AskPriceCommitEntity> listener){
		// dealerids is forwarded as one String without checks, so its format is left to the
		// caller. The argument order mirrors askPriceCommit and must match the servant's
		// constructor.
		AskDealersPriceCommitServant askDealersPriceCommitServant = new AskDealersPriceCommitServant( context, cityid, provinceid ,dealerids, seriesid, specid,username, phone, siteid, devicetoken,  deviceid, eid, lot, lat, "");
		askDealersPriceCommitServant.commitAskDealersPrice(listener);
	}
	/** 8.获取询价车系详情
	 * @param context
     * @param specId
     * @param seriesId
     * @param articleId
     * @param dealerId
     * @param userId
     * @param listener
     */
	public void getSaleDetatil(Context context, String specId, String seriesId ,String articleId,String dealerId, String userId, NetResponseListener listener) {
		// A new servant is built per call, and earlier detail requests are not cancelled, so their
		// listeners may still fire.
		SaleDetailsServant saleDetailsServant = new SaleDetailsServant(specId,  seriesId , articleId,dealerId,  userId);
		saleDetailsServant.getSaleDetailData(listener);
	}

	/** 9.全国询底价：发送短信验证码 */
	public void saleRemitGetCode(Context context, String phone, String sendtype, ResponseListener<AskPriceCommitEntity> listener) {
		new SaleRemitGetCodeServant(context, phone, sendtype).getSaleRemitCodeData(listener);
	}

	/** 10.全国询底价：校验短信验证码 */
	public void saleRemitVerifyCode(Context context, String phone, String msgcode, String sendtype, ResponseListener<AskPriceCommitEntity> listener) {
		new SaleRemitVerifyCodeServant(context, phone, msgcode, sendtype).getSaleRemitVerifyCodeData(listener);
	}

	/** 11.全国询底价提交; from (the inquiry's source) goes as the servant's pvid. */
	public void saleRemitCommit(Context context, String phone, int cityId, String brandId, String seriesId, String specId, String msgcode,
								String sourcetype, int from, String tcid, ResponseListener<AskPriceCommitEntity> listener, int planbuytimeselectedtype) {
		new SaleRemitCommitServant(context, phone, cityId, brandId, seriesId, specId, msgcode, sourcetype, String.valueOf(from), tcid,
				planbuytimeselectedtype).getSaleRemitCommitData(listener);
	}
}
