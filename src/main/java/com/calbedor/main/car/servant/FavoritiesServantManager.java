/*
 * Syncs the logged-in user's favorite car series and specs between the local FavoritesDb and the
 * server. Unsynced local rows are pushed first through PushSeriesSpecServant, and only after a
 * successful push are they marked synced. syncFavorites then pulls the server list for one type,
 * which rewrites the local rows of that type. Results go back either as Handler messages using the
 * public message ids or through a ResponseListener. The single instance tracks in-flight pull
 * servants in mServantList so that releasePullFavoritesListServant can cancel them.
 */
package com.calbedor.main.car.servant;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.bean.FaSeriesListEntity;
import com.calbedor.main.car.bean.FaSpecListEntity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.Spec;
import com.calbedor.main.car.storage.FavoritesDb;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步收藏夹数据相关请求
 * 
 */
public class FavoritiesServantManager {

	/**
	 * Type value passed to updateSyncedListData after every successful push, by both the Handler
	 * path and the listener path.
	 */
	private static final int CARS_TYPE = 12;
	/**
	 * syncFavoritesRequest sends SYNCING before it pushes, and the sendMessage overloads send
	 * SUCCESS or FAILURE when the push ends.
	 */
	public static final int SYNCING_MESSAGEID = 110;
	public static final int SYNC_SUCCESS_MESSAGEID = 111;
	public static final int SYNC_FAILURE_MESSAGEID = 112;
	private static final String NETWORK_DISABLE = "当前网络不可用,请检查网络设置";
	/**
	 * Notified only after pulled series are written to the database; writing pulled specs sends no
	 * notification.
	 */
	public static final Uri CONTENT_URI_GARAGECOUNT = Uri.parse("content://com.calbedor.plugin.car.data.favorites/garagecount");

	private static FavoritiesServantManager mSyncRequestManager = null;
	
	/**
	 * A pull servant is added when its request starts and removed when data or a failure arrives.
	 * onCancel does not remove it, so only releasePullFavoritesListServant clears cancelled
	 * entries.
	 */
	private List<BaseServant> mServantList = new ArrayList<BaseServant>();
	
	private static final String TAG = "FavoritiesServantManager";
	
	private FavoritiesServantManager() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances; the private
	 * constructor leaves this as the only way to obtain one.
	 */
	public synchronized static FavoritiesServantManager getInstance() {
		if (mSyncRequestManager == null) {
			mSyncRequestManager = new FavoritiesServantManager();
		}
		return mSyncRequestManager;
	}

	/**
	 * 同步本地收藏夹的数据
	 *
	 * @param handler
	 */
	public void syncFavoritesRequest(final Handler handler) {
		// Does nothing when the user is logged out. When offline it only shows a toast, so the
		// handler gets no message at all, not even SYNC_FAILURE.
		Context context = PluginContext.getInstance().getContext();
		boolean netState = NetUtil.CheckNetState(context);
		boolean isLogin = UserHelper.isLogin();
		if (isLogin) {
			// 判断当前网络是否可用
			if (netState) {
				handler.sendEmptyMessage(SYNCING_MESSAGEID);
				pushSeriesSpec(handler);
			} else {
				AHCustomToast.makeTextShow(context, 2,
						NETWORK_DISABLE);
			}
		}
	}
	
	/**
	 * 同步，获取收藏列表数据
	 * @param typeid
	 * @param listener
	 */
	public void syncFavorites(final int typeid, final ResponseListener<Void> listener){
		// A logged-out user fails at once with a blank AHError and an empty tag, and no request is
		// made.
		if (!UserHelper.isLogin()) {
			listener.onFailure(new AHError(), "");
		} else {
			// When unsynced local rows exist, the push runs first and the pull waits for it. A
			// failed push is reported to the listener and the pull is skipped.
			int rowCount = FavoritesDb.getInstance().localUnSyncData();
			LogUtil.d("hyp", "rowCount="+rowCount);
			if(rowCount>0){
				pushSeriesSpec(new ResponseListener<Void>() {

					@Override
					public void onReceiveData(Void data, EDataFrom dataFrom,
							Object tag) {
						LogUtil.d("hyp", "pushSeriesSpec success");
						// Rows are marked synced before the pull starts, so a later pull failure
						// leaves them marked.
						FavoritesDb.getInstance().updateSyncedListData(CARS_TYPE);
						getCarFavoritesList(typeid, listener);
					}
					
					@Override
			        public void onFailure(AHError error, Object tag) {
						listener.onFailure(error, tag);
				    }
				});
			} else {
				getCarFavoritesList(typeid, listener);
			}
		}
	}
	
	/**
	 * 获取收藏列表
	 * @param typeid
	 * @param listener
	 */
	private void getCarFavoritesList(int typeid, final ResponseListener<Void> listener){
		// Maps the DB type to the pull type: CarSeries becomes SERIES_DATATYPE and CarSpec becomes
		// SPEC_DATATYPE. Any other typeid passes -1 on unchanged. Only page 1 is requested, with a
		// page size of 99. The caller gets null data because the pulled list has already been
		// written to the database.
		int type = -1;
		if(typeid == DBTypeEnum.CarSeries.value()){
			type = PullFavoritesListServant.SERIES_DATATYPE;
		} else if(typeid == DBTypeEnum.CarSpec.value()){
			type = PullFavoritesListServant.SPEC_DATATYPE;
		}
		
		getCarFavoritesList(type, 1, 99, new ResponseListener<Object>() {

			@Override
			public void onReceiveData(Object data, EDataFrom dataFrom, Object tag) {
				listener.onReceiveData(null, dataFrom, tag);
			}

			@Override
			public void onFailure(AHError error, Object tag) {
				listener.onFailure(error, tag);
			}
		});
	}
	
	/**
	 * 上传本地收藏的车系车型
	 * @param responseListener
	 */
    private void pushSeriesSpec(ResponseListener<Void> responseListener){
    	// With nothing to push, the listener gets an immediate success with FromNet and a null
    	// tag. Callers therefore still run their success steps, such as updateSyncedListData.
    	PushSeriesSpecServant pushSeriesSpecServant = new PushSeriesSpecServant();
    	
    	if(!pushSeriesSpecServant.isHaveCarsData()){
        	responseListener.onReceiveData(null, EDataFrom.FromNet, null);
    	} else {
            pushSeriesSpecServant.pushSeriesSpec(responseListener);
    	}
    }

	/**
	 * Handler-based variant. Success marks rows synced and sends SYNC_SUCCESS. Failure sends
	 * SYNC_FAILURE with errorcode in arg1 and errorMsg in obj. Codes 121 and 122 also call
	 * UserHelper.showRelogin first.
	 */
	private void pushSeriesSpec(final Handler handler){
		ResponseListener<Void> responseListener = new ResponseListener<Void>() {

			@Override
			public void onReceiveData(Void data, EDataFrom dataFrom, Object tag) {
				FavoritesDb.getInstance().updateSyncedListData(CARS_TYPE);
				sendMessage(true, handler);
			}

			public void onFailure(AHError error, Object tag) {
				super.onFailure(error, tag);
				if (error.errorcode == 121 ||
						error.errorcode == 122){
					UserHelper.showRelogin();
					sendMessage(error.errorcode, error.errorMsg, handler);
				}else{
					sendMessage(error.errorcode, error.errorMsg, handler);
				}
			}
		};
		pushSeriesSpec(responseListener);
	}
	
	/**
	 * 拉取收藏的车系车型列表(从服务端获取)
	 * @param type  3:车系 4:车型
	 * @param page 第几页
	 * @param rowCount 每页记录数量
	 * @param responseListener
	 */
	public void getCarFavoritesList(final int type, final int page, final int rowCount,
									final ResponseListener<Object> responseListener) {
		// The servant is registered before the request so that a release call made while it is in
		// flight can cancel it.
		final PullFavoritesListServant servant = new PullFavoritesListServant();
		mServantList.add(servant);
		
		// An exception while reading the token is only printed, and the request goes ahead with an
		// empty token.
		String token = "";
		try {
			token = UserHelper.getUser().getUserToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		servant.pullFavoritesList(type, token, page, rowCount, new ResponseListener<Object>(){

			@Override
			public void onCancel(Object tag) {
				super.onCancel(tag);
			}
			
			@Override
			public void onFailure(AHError error, Object tag) {
				FavoritiesServantManager.this.mServantList.remove(servant);
				responseListener.onFailure(error, tag);
			}

			@Override
			public void onReceiveData(Object data, EDataFrom dataFrom,
					Object tag) {
				
				// Data whose type is neither entity class reaches the listener without any
				// database write. A SQLException or IOException during the write is turned into
				// onFailure with a new AHError, and onReceiveData is then not called.
				FavoritiesServantManager.this.mServantList.remove(servant);
				try {
					if(data instanceof FaSeriesListEntity){
						FaSeriesListEntity faSeriesListEntity = (FaSeriesListEntity) data;
						insertSeriesDB(faSeriesListEntity);
						LogUtil.d("hyp", "getCarFavoritesList Series:"+faSeriesListEntity.getSeriesList().size());
					} else if(data instanceof FaSpecListEntity){
						FaSpecListEntity faSpecListEntity = (FaSpecListEntity) data;
						insertSpecDB(faSpecListEntity);
						LogUtil.d("hyp", "getCarFavoritesList Spec:"+faSpecListEntity.getSpecList().size());
					}
					
					responseListener.onReceiveData(data, dataFrom, tag);
				} catch (SQLException e) {
					e.printStackTrace();
					responseListener.onFailure(new AHError(), tag);
				} catch (IOException e) {
					e.printStackTrace();
					responseListener.onFailure(new AHError(), tag);
				}
			}
		});
	}
	
	/**
	 * A null handler is ignored, which lets the sync run without a UI receiver.
	 */
	private void sendMessage(boolean isSuccess, Handler handler) {
		if (handler != null) {
			handler.sendEmptyMessage(isSuccess ? SYNC_SUCCESS_MESSAGEID
					: SYNC_FAILURE_MESSAGEID);
		}
	}

	/**
	 * Unlike the boolean overload, this carries the error code and message with the failure id.
	 */
	private void sendMessage(int code, String message, Handler handler) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = SYNC_FAILURE_MESSAGEID;
			msg.arg1 = code;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 拉取到的车系插入数据库
	 * @param data
	 * @throws SQLException
	 * @throws IOException
	 */
	private void insertSeriesDB(FaSeriesListEntity data) throws SQLException, IOException{
		// Null data or a null list returns without touching the database. An empty list still runs
		// deleteBySyncForType and the notification but inserts nothing.
		FavoritesDb favoritesDb = FavoritesDb.getInstance();
		if(data != null) {
            ArrayList<Series> entity = data.getSeriesList();
            if (entity == null || entity.size() < 0) {
                return;
            }
			favoritesDb.deleteBySyncForType(FavoritesDb.SERIES_TYPE);
			if (entity.size() > 0) {
				favoritesDb.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSeries, entity));
			}
			DataSourceUtil.notifyChange(CONTENT_URI_GARAGECOUNT);
		}
	}
	
	/**
	 * 拉取到的车型插入数据库
	 * @param data
	 * @throws SQLException
	 * @throws IOException
	 */
	private void insertSpecDB(FaSpecListEntity data) throws SQLException, IOException{
		// Same steps as insertSeriesDB but for SPEC_TYPE, and it sends no change notification
		// afterwards.
		FavoritesDb favoritesDb = FavoritesDb.getInstance();
		if(data != null) {
            ArrayList<Spec> entity = data.getSpecList();
            if (entity == null || entity.size() < 0) {
                return;
            }
			favoritesDb.deleteBySyncForType(FavoritesDb.SPEC_TYPE);
			if (entity.size() > 0) {
				favoritesDb.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSpec, entity));
			}
		}
	}
	
	/**
	 * Each bean is stored as Gson JSON of the whole object, keyed by its id and timestamp.
	 * Elements are cast by typeEnum, so a list that does not match the type throws
	 * ClassCastException. Any other enum value returns an empty list.
	 */
	private ArrayList<FavoritesDBEntity> getFavoritesDBEntityList(DBTypeEnum typeEnum, ArrayList<?> list) throws IOException {
		ArrayList<FavoritesDBEntity> fadbEntitylist = new ArrayList<FavoritesDBEntity>();
		Gson gson = new Gson();
		switch (typeEnum) {
		case CarSeries:
			for (int i = 0; i < list.size(); i++) {
				Series obj = (Series) list.get(i);
				fadbEntitylist.add(getFavoritesDBEntity(typeEnum, obj.getId(), obj.getTimestamp(), gson.toJson(obj)));
			}
			break;
		case CarSpec:
			for (int i = 0; i < list.size(); i++) {
				Spec obj = (Spec) list.get(i);
				fadbEntitylist.add(getFavoritesDBEntity(typeEnum, obj.getId(), obj.getTimestamp(), gson.toJson(obj)));
			}
			break;
		default:
			break;
		}
		return fadbEntitylist;
	}

	/**
	 * Entities built from pulled server data get action 0 and isSync 1, so they are stored as
	 * already synced.
	 */
	private FavoritesDBEntity getFavoritesDBEntity(DBTypeEnum typeEnum, int contentId, String timestamp, String content) {
		FavoritesDBEntity fadbEntity = new FavoritesDBEntity();
		fadbEntity.setTypeId(typeEnum.value());
		fadbEntity.setAction(0);
		fadbEntity.setContentId(contentId);		
		fadbEntity.setIsSync(1);
		fadbEntity.setTimestamp(timestamp);		
		fadbEntity.setContent(content);
		return fadbEntity;
	}
	
	/**
	 * 释放拉取列表过程所有的Servant
	 */
	public void releasePullFavoritesListServant(){
		// Cancels every tracked pull servant and then empties the list; on an empty list it does
		// nothing.
		if(!CollectionUtils.isEmpty(mServantList)){
			for(BaseServant servant : mServantList){
				servant.cancel();
			}
			mServantList.clear();
		}
	}
}
