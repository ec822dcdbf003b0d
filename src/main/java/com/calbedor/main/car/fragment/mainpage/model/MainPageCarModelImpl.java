/*
 * Loads the brand list, channel entries and recommended brands, each in two ways, and requests the
 * lead-car ads. A cache load builds a servant with ReadCacheOnly and a Forward that has no
 * listener and overrides onCache, so only a non-null cached answer reaches the presenter's
 * IloadCaChe. A network load builds a ReadNetOnly servant and wraps the presenter's
 * SecureResponseListener in a plain Forward, so every answer and failure goes to it. Each load
 * stores its servant in its own field, overwriting the one from any earlier call, and onDestroy
 * releases all eight fields and cancels the ad request.
 */
package com.calbedor.main.car.fragment.mainpage.model;

import android.app.Activity;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.main.car.bean.BrandBean;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter.IloadCaChe;
import com.calbedor.main.car.servant.FindCarBaseServant;
import com.calbedor.main.car.servant.FindCarDynamicServant;
import com.calbedor.main.car.servant.FindCarIntelServant;
import com.calbedor.main.car.servant.NewEnergyCarBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.RequestUtil;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.core.AHBaseServant.ReadCachePolicy;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model of the car home's find-car and new-energy pages: the brand list (FindCarBaseServant for
 * the find-car channel, NewEnergyCarBaseServant for new energy), the channel's entries
 * (FindCarDynamicServant) and recommended brands (FindCarIntelServant), each from the servant's
 * cache (ReadCacheOnly, handed to the presenter's cache callback) or from the network (written to
 * the cache for the next start), and the lead-car ads. Every servant is kept so onDestroy cancels
 * it.
 */
public class MainPageCarModelImpl implements IBaseModel {

    /**
     * Set by setContext and cleared in onDestroy.
     */
    private Activity mContext;
    /**
     * Network and cache servants are kept in separate fields, so a cache load and a network load
     * of the same data can run together and both are released.
     */
    private FindCarBaseServant mCarBaseServant;
    private FindCarBaseServant mCarBaseCacheServant;
    private NewEnergyCarBaseServant mNewEnergyServant;
    private NewEnergyCarBaseServant mNewEnergyCacheServant;
    private FindCarDynamicServant mDynamicServant;
    private FindCarDynamicServant mDynamicCacheServant;
    private FindCarIntelServant mIntelServant;
    private FindCarIntelServant mIntelCacheServant;
    private MainAppAdvertRequest mLeadCarRequest;

    public void setContext(Activity context) {
        mContext = context;
    }

    public void loadCarBaseDataFromCache(final IloadCaChe callback) {
        // The servant's policy and flag are the only differences from loadCarBaseData; the answer
        // goes to onCache and not to a listener.
        mCarBaseCacheServant = new FindCarBaseServant(ReadCachePolicy.ReadCacheOnly, false);
        mCarBaseCacheServant.getFindCarBrandsData(new Forward<Map<String, List<BrandBean>>>(null) {
            @Override
            void onCache(Map<String, List<BrandBean>> data) {
                // Runs only for a non-null answer from the cache, so an empty cache leaves the
                // presenter's base data unset.
                callback.setBaseData(data);
            }
        });
    }

    public void loadNewEnergyBaseDataFromCache(final IloadCaChe callback) {
        mNewEnergyCacheServant = new NewEnergyCarBaseServant(ReadCachePolicy.ReadCacheOnly, false);
        // The new-energy servant is called through the same getFindCarBrandsData method and yields
        // the same map type, so the presenter fills the brand list the same way for both channels.
        mNewEnergyCacheServant.getFindCarBrandsData(new Forward<Map<String, List<BrandBean>>>(null) {
            @Override
            void onCache(Map<String, List<BrandBean>> data) {
                callback.setBaseData(data);
            }
        });
    }

    public void loadCarBaseData(SecureResponseListener<Map<String, List<BrandBean>>> listener) {
        mCarBaseServant = new FindCarBaseServant(ReadCachePolicy.ReadNetOnly, true);
        // The listener receives the answer together with its EDataFrom and tag, and onFailure with
        // the AHError.
        mCarBaseServant.getFindCarBrandsData(new Forward<>(listener));
    }

    public void loadNewEnergyBaseData(SecureResponseListener<Map<String, List<BrandBean>>> listener) {
        mNewEnergyServant = new NewEnergyCarBaseServant(ReadCachePolicy.ReadNetOnly, true);
        mNewEnergyServant.getFindCarBrandsData(new Forward<>(listener));
    }

    public void loadDynamicDataFromCache(final IloadCaChe callback, int channelid) {
        // channelid picks which channel's entries are read; the network load needs the same id so
        // both read the same data.
        mDynamicCacheServant = new FindCarDynamicServant(ReadCachePolicy.ReadCacheOnly, false, channelid);
        mDynamicCacheServant.getCarNavigateData(new Forward<HomeEntryInfoBean>(null) {
            @Override
            void onCache(HomeEntryInfoBean data) {
                callback.setDynamicData(data);
            }
        });
    }

    /**
     * The answer reaches the listener even when it is null.
     */
    public void loadDynamicData(SecureResponseListener<HomeEntryInfoBean> listener, int channelid) {
        mDynamicServant = new FindCarDynamicServant(ReadCachePolicy.ReadNetOnly, true, channelid);
        mDynamicServant.getCarNavigateData(new Forward<>(listener));
    }

    public void loadIntelDataFromCache(final IloadCaChe callback, int channelid) {
        mIntelCacheServant = new FindCarIntelServant(ReadCachePolicy.ReadCacheOnly, false, channelid);
        mIntelCacheServant.getCarIntelData(new Forward<List<IntelBrand>>(null) {
            @Override
            void onCache(List<IntelBrand> data) {
                callback.setIntelData(data);
            }
        });
    }

    public void loadIntelData(SecureResponseListener<List<IntelBrand>> listener, int channelid) {
        mIntelServant = new FindCarIntelServant(ReadCachePolicy.ReadNetOnly, true, channelid);
        mIntelServant.getCarIntelData(new Forward<>(listener));
    }

    /** The lead-car ads of the find-car page (their area ids), cached and from the network. */
    public void getLeadCarAdvertData(Activity activity, ResponseListener<AdvertResultBean> listener) {
        // Sent as one parameter holding a comma-separated list of area ids.
        HashMap<String, String> params = new HashMap<>();
        params.put("areaid", "1775,1776,1777,2590,2591,2592");
        // ReadCacheAndNet can answer the listener twice, first from the cache and then from the
        // network, so the listener must accept a second result.
        mLeadCarRequest = new MainAppAdvertRequest(ReadCachePolicy.ReadCacheAndNet, true, "advert_lead_car");
        mLeadCarRequest.getAdvertData(params, listener);
    }

    public void onDestroy() {
        // A field is still null when its load never ran.
        RequestUtil.releaseRequest(mCarBaseServant);
        RequestUtil.releaseRequest(mCarBaseCacheServant);
        RequestUtil.releaseRequest(mNewEnergyServant);
        RequestUtil.releaseRequest(mNewEnergyCacheServant);
        RequestUtil.releaseRequest(mDynamicServant);
        RequestUtil.releaseRequest(mDynamicCacheServant);
        RequestUtil.releaseRequest(mIntelServant);
        RequestUtil.releaseRequest(mIntelCacheServant);
        // The ad request is cancelled directly, not through RequestUtil, and only after a null
        // check.
        if (mLeadCarRequest != null) {
            mLeadCarRequest.cancel();
        }
        // Dropping the activity keeps this model from holding it after the page is gone.
        mContext = null;
    }

    /**
     * Passes a servant's answer on: to the presenter's listener (network loads), or to
     * {@link #onCache} when it came from the cache (cache loads, which have no listener; an empty
     * cache is no answer).
     */
    private static class Forward<T> implements NetResponseListener<T> {
        /**
         * Null for cache loads; this choice decides which branch of onResponse runs.
         */
        private final ResponseListener<T> mListener;

        Forward(ResponseListener<T> listener) {
            mListener = listener;
        }

        /**
         * Empty by default; only the anonymous cache-load subclasses override it.
         */
        void onCache(T data) {
        }

        @Override
        public void onStart(Object tag) {
        }

        @Override
        public void onResponse(int mojorKey, T response, EDataFrom from, Object tag) {
            // With a listener, every answer is forwarded as it is, cached or fresh, null or not;
            // mojorKey is ignored.
            if (mListener != null) {
                mListener.onReceiveData(response, from, tag);
            } else if (from == EDataFrom.FromCache && response != null) {
                onCache(response);
            }
        }

        @Override
        public void onFailed(int mojorKey, AHError error, Object tag) {
            // Cache loads have no listener, so their failures are dropped silently and the
            // presenter's callback is never called.
            if (mListener != null) {
                mListener.onFailure(error, tag);
            }
        }
    }
}
