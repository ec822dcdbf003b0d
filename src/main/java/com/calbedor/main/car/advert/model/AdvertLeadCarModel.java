/*
 * Loads one group of ads for a fragment and draws them in an AdvertView whose view holder is an
 * AdvertLeadCarOuterHolder. The constructor wires the view and the holder, getLeadCarAdvertData
 * sends a request carrying location and device parameters, and this object receives the answer as
 * its own ResponseListener. Cached results are bound straight through the holder, while network
 * results are reported through thirdReport and bound through the AdvertView. If the request fails
 * before any list has been stored, a built-in list parsed from an embedded JSON string is drawn
 * instead. cancelRequest drops the latest pending request.
 */
package com.calbedor.main.car.advert.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calbedor.advertlib.common.sdk.request.MainAppAdvertRequest;
import com.calbedor.advertlib.common.util.AdvertDevice;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.request.AdvertRequestUtil;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.calbedor.main.car.advert.holder.AdvertLeadCarOuterHolder;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;

public class AdvertLeadCarModel extends ResponseListener<AdvertResultBean> {

    /**
     * Both callbacks check isAdded() on this fragment, so nothing is bound once it is no longer
     * attached to its activity.
     */
    private Fragment mFragment;
    /**
     * Read from the fragment once in the constructor, so it is null if the fragment was not
     * attached at that moment. It is used for the holder and for the orientation parameter.
     */
    private Activity mActivity;
    private AdvertView mLeadCarAdvertView;
    /**
     * Holds the most recent request so cancelRequest can reach it.
     */
    private MainAppAdvertRequest mLeadCarAdvertServant;    //Servant
    /**
     * Last list stored, whether it came from the cache, the network or the built-in fallback.
     * onFailure draws the fallback only when this is null or empty.
     */
    private List<AdvertItemBean> mLeadCarItemBeanList;
    /**
     * The same holder that is installed in the view; the cache path and the fallback path bind
     * through it directly instead of through the view.
     */
    private AdvertLeadCarOuterHolder mAdvertLeadCarOuterHolder;

    /**
     * On a null argument the constructor returns at once and leaves every field null;
     * getLeadCarAdvertData then does nothing because the view is null.
     */
    public AdvertLeadCarModel(Fragment fragment, AdvertView advertView) {
        if (fragment == null || advertView == null) {
            return;
        }
        mFragment = fragment;
        mLeadCarAdvertView = advertView;
        mLeadCarAdvertView.setVisibleStatisticsTag("主打车");
        mActivity = mFragment.getActivity();
        mAdvertLeadCarOuterHolder = new AdvertLeadCarOuterHolder(mActivity);
        mLeadCarAdvertView.setViewHolder(mAdvertLeadCarOuterHolder);
    }

    /**
     * Builds the parameter map and sends the request; the result arrives later in onReceiveData or
     * onFailure on this object.
     */
    public void getLeadCarAdvertData() {
        if (mLeadCarAdvertView == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lng", LocationHelper.getInstance().getCurrentLongitude());
        params.put("lat", LocationHelper.getInstance().getCurrentLatitude());
        params.put("gps_city", LocationHelper.getInstance().getCurrentCityId(false));
        params.put("province", LocationHelper.getInstance().getCurrentProvinceId());
        // Orientation comes from the activity captured in the constructor, not from the fragment's
        // current activity.
        params.put("screen_orientation", AdvertDevice.getOri(mActivity));
        params.put("deviceid", DeviceHelper.getIMEI());
        // Six areaid values go out together in one comma-separated parameter; each item in the
        // built-in fallback list carries one of these same areaid values.
        params.put("areaid", "1775,1776,1777,2590,2591,2592");
        // A new request object is made on every call and replaces the field without cancelling the
        // previous one, so cancelRequest can only reach the latest request.
        mLeadCarAdvertServant = new MainAppAdvertRequest(AHBaseServant.ReadCachePolicy.ReadCacheAndNet, true, "advert_lead_car");
        mLeadCarAdvertServant.getAdvertData(params, this);
    }

    @Override
    public void onReceiveData(AdvertResultBean data, EDataFrom eDataFrom, Object tag) {
        LogUtil.d("AdvertLeadCarModel onReceiveData", "onReceiveData");
        if (mFragment.isAdded() && data != null && data.list != null) {
            // The list is stored before the source is checked, so a delivery from any other
            // EDataFrom value still updates the list without drawing it. Because of this, a later
            // onFailure will skip the fallback.
            mLeadCarItemBeanList = data.list;
            if (eDataFrom == EDataFrom.FromNet) {
                // Only network data goes through thirdReport; after that the page-view data is
                // cleared and the list is bound through the AdvertView.
                AdvertRequestUtil.thirdReport(data);
                mLeadCarAdvertView.clearPVData();
                mLeadCarAdvertView.bindData(mLeadCarItemBeanList);
            } else if (eDataFrom == EDataFrom.FromCache) {
                // Cached data clears the page-view data, switches the view to its content view and
                // binds through the holder, with no thirdReport call.
                mLeadCarAdvertView.clearPVData();
                mLeadCarAdvertView.setContentView();
                mAdvertLeadCarOuterHolder.bindData(mLeadCarItemBeanList);
            }
        }
    }

    @Override
    public void onFailure(AHError error, Object tag) {
        LogUtil.d("AdvertLeadCarModel onFailure", "onFailure");
        if (mFragment.isAdded()) {
            //接口失败时的自渲染
            try {
                if (mLeadCarItemBeanList == null || mLeadCarItemBeanList.size() == 0) {
                    // Built-in result holding six items, parsed by the same
                    // AdvertRequestUtil.parseData used for responses. It must stay valid escaped
                    // JSON with the same result/list layout, or nothing is drawn; any exception
                    // from parsing or binding is caught and dropped below.
                    String datas = "{\"result\":{\"list\":[{\"addata\":{\"img\":{\"src\":\"https:\\/\\/img2.img.example\\/admdfs\\/g10\\/M09\\/66\\/8A\\/wKgH4Fjw3fyAXiQPAACcxoM9rFI360.png\"},\"title\":{\"src\":\"DS 6限量版\"},\"info\":{\"seriesid\":\"3324\"}},\"pvid\":\"4147783a-d3bb-46bf-b0ce-426c591ef9b10\",\"rdpvurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b10&tp=0\"],\"jumptype\":1,\"land\":\"https:\\/\\/c.ads.example\\/adfront\\/click?ah_mark=1CF1BACD0826187F6F65AD8477680D3281E33C1F6321405267ACD272254F37699D241C91F10B86C1B9CE01FD1F371563967B29EA50924F6058A5F80ABA03BD7B678D350F116F13FA1A3664C61341EF5364F38FDB35DB5695E0B0E9F435160FE6&u=E75CD52EF99B559A947349DF7AFBEF57752E94AD328CD6354A1D69A473D945E76253E63E49DC0530368B91934805F4FECE301F5595B2BE1EA29E35902D0C0DDCF10AE98BC4A0A009B30C192E1886AE35\",\"posindex\":1,\"rdrqurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b10&tp=1\"],\"areaid\":\"1776\",\"viewstyle\":10},{\"pvid\":\"4147783a-d3bb-46bf-b0ce-426c591ef9b15\",\"posindex\":2,\"viewstyle\":10,\"rdpvurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b15&tp=0\"],\"jumptype\":2,\"land\":\"autohome:\\/\\/car\\/seriesmain?seriesid=3870\",\"links\":[\"https:\\/\\/c.ads.example\\/adfront\\/click?ah_mark=A0385AE4C0626AA51BE77DE6DC12254C81E33C1F6321405267ACD272254F3769F1D973B150C08102D44D28479A2EBB67683036038F4A673C4811B7BEEE44816567475CCFFF0D58B03FFD7876746C4C8D2066D92AE6A01FCFD9C9EF2ADA6DDB17&u=&isjump=0\"],\"addata\":{\"img\":{\"src\":\"https:\\/\\/adm3.img.example\\/admdfs\\/g18\\/M13\\/7F\\/44\\/wKgH2VkC5NyAJg9KAACqOiWZaMk607.png\"},\"title\":{\"src\":\"东风雷诺科雷嘉\"},\"info\":{\"seriesid\":\"3870\"}},\"areaid\":\"1775\",\"rdrqurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b15&tp=1\"]},{\"pvid\":\"4147783a-d3bb-46bf-b0ce-426c591ef9b11\",\"posindex\":3,\"viewstyle\":10,\"rdpvurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b11&tp=0\"],\"jumptype\":2,\"land\":\"autohome:\\/\\/car\\/seriesmain?seriesid=4194\",\"links\":[\"https:\\/\\/c.ads.example\\/adfront\\/click?ah_mark=9E63C8A8E74292D390866AD42B2D6BD681E33C1F6321405267ACD272254F376986C207293213618354D5C8FEFE6A0B36F8DF1583D1B701E3D3B277AFD0DED7E3069A1038113DD596C139A4F4681FADA864F38FDB35DB5695E0B0E9F435160FE6&u=&isjump=0\"],\"addata\":{\"img\":{\"src\":\"https:\\/\\/img2.img.example\\/admdfs\\/g23\\/M0F\\/5E\\/CB\\/wKgFV1kDDdSAewX9AACA852CZR8131.png\"},\"title\":{\"src\":\"力帆轩朗\"},\"info\":{\"seriesid\":\"4194\"}},\"areaid\":\"2590\",\"rdrqurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b11&tp=1\"]},{\"pvurls\":[\"http:\\/\\/b.dsp.example\\/i.htm?sp=204&ext=MjkzLDExOTQsNjkwLDE3NzcsNWFhMWI2YjItMzk2NC00NzA3LTkxMTctMmU4NDAxYzBiNjc3LDAsbHdQQ1pieDVTdTdTcFM1T2M1YnZ1ajMyV2c9PSwxMTQuMjUxLjIwMS4yLDE0OTQ5ODU4MjIsMTIsLCwxLDI0MHgxNjBfMTAwLjAwMDAwMF8xNzc3LDcsbnVsbCwsc2Ftc3VuZywxLGFuZHJvaWQsNC40LjIsMSwzLCwsLGx3UENaYng1U3U3U3BTNU9jNWJ2dWozMldnPT0sLCwsLCwsLCwsLGNvbS5jdWJpYy5hdXRvaG9tZQ&f=0&sk=cb031599-ffa6-4c27-8d20-4a36320a31b6&p=WqG2sjlkRweRFy6EAcC2dw6VFHRSMdCkDcQiZw%3D%3D\",\"https:\\/\\/pvx.ads.example\\/deliver?t=MS4wCTY2N2JhZmQ4LTg2NmYtNGY2My1hZWQxLTkxOGM5YTJmZWEzNQk1YWExYjZiMi0zOTY0LTQ3MDctOTExNy0yZTg0MDFjMGI2NzcJMzUzMjg1MDY0ODM0OTE0CTExNC4yNTEuMjAxLjIJCTEyCTE3NzcJMTI2NQkyCVBEQglXcUcyc2psa1J3ZVJGeTZFQWNDMmR3NlZGSFJTTWRDa0RjUWladyUzRCUzRAlXcUcyc2psa1J3ZVJGeTZFQWNDMmR3NlZGSFJTTWREQWhhcm13USUzRCUzRAkzMTQ0OAk0MTQ3NzgzYS1kM2JiLTQ2YmYtYjBjZS00MjZjNTkxZWY5YjE0fDE0MzUxOTAJMTQ5NDk4NTgyMQkJ\"],\"addata\":{\"img\":{\"src\":\"http:\\/\\/static.dsp.example\\/26\\/oum1ezm1.ysx_2017331.png\"},\"title\":{\"src\":\"卡罗拉双擎\"},\"info\":{\"dspname\":\"andc\",\"seriesid\":\"526\"}},\"pvid\":\"667bafd8-866f-4f63-aed1-918c9a2fea35\",\"rdpvurls\":[\"https:\\/\\/rdx.ads.example\\/app\\/realdeliver?pvid=300936363762616664382D383636662D346636332D616564312D39313863396132666561333509312E3009333533323835303634383334393134093131342E3235312E3230312E3209313737370935616131623662322D333936342D343730372D393131372D326538343031633062363737093132093331343438093209504442&tp=0\"],\"jumptype\":1,\"land\":\"https:\\/\\/clickx.ads.example\\/click?t=MS4wCTY2N2JhZmQ4LTg2NmYtNGY2My1hZWQxLTkxOGM5YTJmZWEzNQk1YWExYjZiMi0zOTY0LTQ3MDctOTExNy0yZTg0MDFjMGI2NzcJMTIJMTc3NwkxMjY1CTMxNDQ4CQklJUNMSUNLX1VSTF9VTkVTQyUlJnVybD1odHRwJTNBJTJGJTJGYi5tY3QwMS5jb20lMkZyYy5odG0lM0ZzcCUzRDIwNCUyQzI5MyUyQzExOTQlMkM2OTAlMjZleHQlM0QxNzc3JTJDNWFhMWI2YjItMzk2NC00NzA3LTkxMTctMmU4NDAxYzBiNjc3JTJDMCUyQ2x3UENaYng1U3U3U3BTNU9jNWJ2dWozMldnJTNEJTNEJTJDMTE0LjI1MS4yMDEuMiUyQzEyJTJDJTJDJTJDMSUyQzI0MHgxNjBfMTAwXzE3NzclMkM3JTJDbnVsbCUyNm1vYiUzRCUyQ3NhbXN1bmclMkMxJTJDYW5kcm9pZCUyQzQuNC4yJTJDMSUyQzMlMkMlMkMlMkMlMkNsd1BDWmJ4NVN1N1NwUzVPYzVidnVqMzJXZyUzRCUzRCUyQyUyQyUyQyUyQyUyQyUyQyUyQyUyQyUyQyUyQyUyQ2NvbS5jdWJpYy5hdXRvaG9tZSUyNnRzJTNEMTQ5NDk4NTgyMiUyNmYlM0QwJTI2dGFyZ2V0JTNEaHR0cCUyNTI1M0ElMjUyNTJGJTI1MjUyRm0uZnRtcy5jb20uY24lMjUyNTJGMzIwJTI1MjUyRmNvcm9sbGFoZXYlMjUyNTJGaW5kZXgucGhwJTI1MjUzRmFjdGFpZCUyNTI1M0QyOTMlMjUyNTI2YWN0YmlkJTI1MjUzRDExOTQlMjUyNTI2YWN0Y2lkJTI1MjUzRDY5MCUyNnNrJTNEY2IwMzE1OTktZmZhNi00YzI3LThkMjAtNGEzNjMyMGEzMWI2CTExNC4yNTEuMjAxLjIJMzUzMjg1MDY0ODM0OTE0CTQxNDc3ODNhLWQzYmItNDZiZi1iMGNlLTQyNmM1OTFlZjliMTR8MTQzNTE5MAlQREIJMTQ5NDk4NTgyMQkyCQ%3D%3D\",\"posindex\":4,\"viewstyle\":10,\"areaid\":\"1777\",\"rdrqurls\":[\"https:\\/\\/rdx.ads.example\\/app\\/realdeliver?pvid=300936363762616664382D383636662D346636332D616564312D39313863396132666561333509312E3009333533323835303634383334393134093131342E3235312E3230312E3209313737370935616131623662322D333936342D343730372D393131372D326538343031633062363737093132093331343438093209504442&tp=1\"]},{\"pvid\":\"4147783a-d3bb-46bf-b0ce-426c591ef9b12\",\"posindex\":5,\"viewstyle\":10,\"rdpvurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b12&tp=0\"],\"jumptype\":2,\"land\":\"autohome:\\/\\/car\\/seriesmain?seriesid=4235\",\"links\":[\"https:\\/\\/c.ads.example\\/adfront\\/click?ah_mark=92D518A6A2EF2DA60E8FA30473D79D0181E33C1F6321405267ACD272254F3769C002237A2882F523BCCC5961538635769065884B9EB329844E1850465CED0321D31FA21A350315D0F71A16DDBC0C559E64F38FDB35DB5695E0B0E9F435160FE6&u=&isjump=0\",\"http:\\/\\/e.cn.miaozhen.com\\/r\\/k=2045640&p=76DCa&dx=__IPDX__&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&xa=__ADPLATFORM__&tr=4147783a-d3bb-46bf-b0ce-426c591ef9b12&ro=sm&o=\"],\"addata\":{\"img\":{\"src\":\"https:\\/\\/adm3.img.example\\/admdfs\\/g22\\/M02\\/C5\\/6B\\/wKgFW1kVJYGARGFVAADkPNqifnk933.png\"},\"title\":{\"src\":\"雪佛兰探界者\"},\"info\":{\"seriesid\":\"4235\"}},\"areaid\":\"2592\",\"rdrqurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b12&tp=1\"]},{\"addata\":{\"img\":{\"src\":\"https:\\/\\/img2.img.example\\/admdfs\\/g10\\/M07\\/9F\\/90\\/wKjBzVkXucuAM7ZnAAAzpg5-0z0629.png\"},\"title\":{\"src\":\"启辰M50V\"},\"info\":{\"seriesid\":\"4315\"}},\"pvid\":\"4147783a-d3bb-46bf-b0ce-426c591ef9b13\",\"rdpvurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b13&tp=0\"],\"jumptype\":1,\"land\":\"https:\\/\\/c.ads.example\\/adfront\\/click?ah_mark=0F465D2E3F7CDACE824B0672F2A6926581E33C1F6321405267ACD272254F37699A22E1E6B923233EFF5236B785ACD6F2EBACB1237D8CB13AEC50E0BBA0BD5E4EFDCE7BA4BA89D7DA921290A02B04586E64F38FDB35DB5695E0B0E9F435160FE6&u=79FDAD41ED8EC20EB8D7829D02D3526129920745873C065E0D28C76D6D78BDB36305722DE37760DE2AD2A90E7CE09E60FC1D05EE2C6434BB45CBBDACAD7A556A0247C35803EB5AA24B544369EBC1F100\",\"posindex\":6,\"rdrqurls\":[\"https:\\/\\/rd.ads.example\\/adfront\\/realdeliver?pvid=4147783a-d3bb-46bf-b0ce-426c591ef9b13&tp=1\"],\"areaid\":\"2591\",\"viewstyle\":10}]},\"returncode\":0,\"message\":\"ok\"}";
                    AdvertResultBean mAdvertResultBean = AdvertRequestUtil.parseData(datas);
                    if (mAdvertResultBean != null && mAdvertResultBean.list != null) {
                        mLeadCarItemBeanList = mAdvertResultBean.list;
                        // Draws the list the same way as the cache path, except that clearPVData
                        // is not called.
                        mLeadCarAdvertView.setContentView();
                        mAdvertLeadCarOuterHolder.bindData(mLeadCarItemBeanList);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Cancels the latest request and clears the field, so a second call does nothing until
     * getLeadCarAdvertData creates a new request.
     */
    public void cancelRequest() {
        if ( mLeadCarAdvertServant != null ){
            mLeadCarAdvertServant.cancel();
            mLeadCarAdvertServant = null;
        }
    }
}
