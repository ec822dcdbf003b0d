/*
 * Carries a return code, a message and an optional JSON result, and format renders them as the
 * JSON string the disposers return.
 */
package com.calbedor.main.car.storage.disposer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 统一的请求返回数据格式
 */

public class DisposerResult {
    private int returncode = 0;
    private String msg;
    private JSONObject result;


    public DisposerResult(int returncode,String msg){
        this.returncode = returncode;
        this.msg = msg;
    }

    public DisposerResult(int returncode,String msg,JSONObject result){
        this.returncode = returncode;
        this.msg = msg;
        this.result = result;
    }

    /** 格式为json的请求结果 */
    public String format(){
        JSONObject jsonroot = new JSONObject();
        try {
            jsonroot.put("returncode",returncode);
            jsonroot.put("message", msg);
            // A null result omits the "result" key, e.g. {"returncode":-1,"message":"..."}.
            if(result != null){
                jsonroot.put("result",result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonroot.toString();
    }
}
