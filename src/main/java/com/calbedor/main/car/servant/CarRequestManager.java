package com.calbedor.main.car.servant;

import android.content.Context;

import com.calbedor.main.car.bean.ArticleEntity;
import com.calbedor.main.car.bean.ArticleListBean;
import com.calbedor.main.car.bean.SpecVideoListEntity;
import com.calbedor.main.car.common.bean.ListDataResult;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.ProvinceEntity;
import com.calbedor.main.car.common.location.AreaServant;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车系相关各请求汇总类
 * 
 */
public class CarRequestManager {

	/**
	 * Created when the class loads, and getInstance returns this instance.
	 */
	private static CarRequestManager mCarRequestManager = new CarRequestManager();
	/**
	 * Each field refers only to the servant of the most recent call of its kind. A new call
	 * replaces the reference without cancelling the earlier servant's request.
	 */
	ArticleTypeServant mArticleTypeServant;// 文章分类接口
	ArticleServant mArticleServant;// 文章接口
	VideoServant mVideoServant;// 视频列表接口
	SpecVideoServant mSpecVideoServant;// 车型视频列表接口

	public synchronized static CarRequestManager getInstance() {
		if (mCarRequestManager == null) {
			mCarRequestManager = new CarRequestManager();
		}
		return mCarRequestManager;
	}

	/**
	 * 获取文章分类列表
	 * 
	 * @param context
	 * @param seriesid
	 *            车系编号
	 * @param responseListener
	 */
	public void getArticleType(Context context, String seriesid, ResponseListener<ArrayList<ChooseEntity>> responseListener) {
		// A new servant is built for every call, so parameters never carry over between requests.
		mArticleTypeServant = new ArticleTypeServant(context, seriesid);
		mArticleTypeServant.getArticleTypeData(responseListener);
	}

	/**
	 * 获取文章列表
	 * 
	 * @param context
	 * @param seriesid
	 *            车系编号
	 * @param classid
	 *            文章分类编号
	 * @param cityid
	 *            城市编号
	 * @param lastId
	 *            上次请求分页最后一条数据id
	 * @param pageSize
	 *            请求列表的数据条数
	 * @param responseListener
	 */
	public void getArticleList(Context context, String seriesid, String classid, String cityid, String lastId, int pageSize,
			ResponseListener<ListDataResult<ArticleEntity>> responseListener) {
		// Paging here goes by the last item id of the previous page, not by page number as in the
		// video lists.
		mArticleServant = new ArticleServant(context, seriesid, classid, cityid, lastId, pageSize);
		mArticleServant.getArticleData(responseListener);
	}

	/**
	 * 获取视频列表
	 * 
	 * @param context
	 * @param seriesid
	 *            车系编号
	 * @param pageIndex
	 *            目标页数
	 * @param pageSize
	 *            请求列表的数据条数
	 * @param responseListener
	 */
	public void getVideoList(Context context, String seriesid, int pageIndex, int pageSize,
			ResponseListener<ArticleListBean> responseListener) {
		mVideoServant = new VideoServant(context, seriesid, pageIndex, pageSize);
		mVideoServant.getVideoList(responseListener);
	}

	/**
	 * 获取车型视频列表
	 * 
	 * @param context
	 * @param seriesid
	 *            车系编号
	 * @param specid
	 *            车型编号
	 * @param pageIndex
	 *            目标页数
	 * @param pageSize
	 *            请求列表的数据条数
	 * @param responseListener
	 */
	public void getSpecVideoList(Context context, int seriesid, int specid, int pageIndex, int pageSize,
			ResponseListener<SpecVideoListEntity> responseListener) {
		// seriesid and specid are ints here, unlike the String series ids of the other methods.
		mSpecVideoServant = new SpecVideoServant(context, seriesid, specid, pageIndex, pageSize);
		mSpecVideoServant.getSpecVideoList(responseListener);
	}

	/**
	 * 获取在售车型列表 (canInquiryAllCity 1: the specs open to the nationwide inquiry)
	 */
	public void getInSaleSpecList(Context context, String brandId, String type, String seriesId, boolean isAllSpec,
			int canInquiryAllCity, ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
		new InSaleSpecServant(context, brandId, type, seriesId, isAllSpec, canInquiryAllCity).getInSaleSpecData(responseListener);
	}

	/**
	 * 获取提车城市: the cities of the area list, each as its id (sid) and name.
	 */
	public void getTakeCarCityServant(Context context, final ResponseListener<List<ChooseEntity>> responseListener) {
		new AreaServant(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true).getAreaData(new ResponseListener<List<ProvinceEntity>>() {
			@Override
			public void onReceiveData(List<ProvinceEntity> provinces, EDataFrom from, Object tag) {
				List<ChooseEntity> cities = new ArrayList<ChooseEntity>();
				for (ProvinceEntity province : provinces) {
					for (CityEntity city : province.getCityList()) {
						cities.add(new ChooseEntity(city.getId(), city.getName()));
					}
				}
				responseListener.onReceiveData(cities, from, tag);
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				responseListener.onFailure(error, tag);
			}
		});
	}

}
