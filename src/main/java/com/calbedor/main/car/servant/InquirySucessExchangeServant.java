/*
 * Submits an exchange order as a form post and parses the reply's state and tip text.
 * commitExchangeData stores the name, phone and spec id in fields, sets the URL and listener, then
 * calls requestData. getPostParams reads those fields, together with the selected city and a fixed
 * "pm" value, to build the body. getDataChecker supplies AskDataChecker, which accepts a reply
 * only when it has both "returncode" and "message".
 */
package com.calbedor.main.car.servant;

import com.calbedor.main.car.bean.inquiry.InquirySucceedExchangeBean;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InquirySucessExchangeServant extends AbsBaseServant<InquirySucceedExchangeBean> {
    /**
     * Filled only by commitExchangeData and read by getPostParams; before that call they are null.
     */
    private String phone;
    private String username;
    private String specid;

    @Override
    public InquirySucceedExchangeBean parseData(String jsonText) throws ApiException {
        InquirySucceedExchangeBean inquirySucceedExchangeBean = new InquirySucceedExchangeBean();
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonText);
            JSONObject result = dataObj.getJSONObject("result");
            inquirySucceedExchangeBean.state = result.optInt("state");
            inquirySucceedExchangeBean.tipinfo = result.optString("tipinfo");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(-20002, "解析Json异常", e);
        }
        return inquirySucceedExchangeBean;
    }

    /**
     * The fields are assigned before requestData, so the body built by getPostParams carries these
     * values.
     */
    public void commitExchangeData(String name, String phone,String specid, NetResponseListener responseListener) {
        this.username = name;
        this.phone = phone;
        this.specid=specid;
        setUrl(UrlConstant.ASKPRICE_API_URL +"/askprice/secondcarswaporder");
        setNetResponseListener(responseListener);
        requestData();
    }

    @Override
    public IDataChecker getDataChecker() {
        return new AskDataChecker();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, String> getPostParams() {
        Map<String, String> mulPartParams = new HashMap<>();
        int selectedCityId = LocationHelperWrapper.getChoseCityId();
        String cityId = "";
        // Same fallback as the dealer request: 0 means no city is chosen, so the fixed default id
        // is posted.
        if (selectedCityId == 0) {
            cityId = "110100";//默认北京
        } else {
            cityId += selectedCityId;
        }
        mulPartParams.put("cityid", cityId);
        mulPartParams.put("specid", specid);
        mulPartParams.put("username", username);
        mulPartParams.put("phone", phone);

        mulPartParams.put("pm", "2");
        return mulPartParams;
    }

    public String getCachekey() {
        return null;
    }

    /**
     * 数据校验类
     */
    private class AskDataChecker implements IDataChecker {


        /**
         * A reply passes when both keys exist and returncode parses as an int. The returncode is
         * passed through as is, so a non-zero code still passes this check. Missing keys or a JSON
         * error give a failed result with code -1 and the reason as its message.
         */
        @Override
        public CheckerResult checkData(String jsonData) {
            CheckerResult result;
            try {
                JSONObject mJSONObject = new JSONObject(jsonData);
                if (!mJSONObject.has("returncode")) {
                    result = new CheckerResult(false, -1, "data has no 'returncode' param!");
                } else {
                    int returncode = mJSONObject.getInt("returncode");
                    if (!mJSONObject.has("message")) {
                        result = new CheckerResult(false, -1, "data has no 'message' param!");
                    } else {
                        mJSONObject.getString("message");
                        result = new CheckerResult(true, returncode, "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = new CheckerResult(false, -1, e.getMessage());
            }
            return result;
        }
    }
}
