/*
 * Wraps Gson parsing and serialization so errors are logged instead of thrown: a failed parse
 * returns null and a failed serialization returns an empty string.
 */
package com.calbedor.main.car.util;

import com.google.gson.Gson;

public class GsonUitl{
    public static  <T> T getObjectfromJson(Class<T> classOfT, String json){
        T bean=null;
        try {
            Gson gson=new Gson();
            bean=gson.fromJson(json, classOfT);

        }catch (Exception e){
            LogUtil.e("hql",e.toString());
        }
        return  bean;
    }

    public static  String toJson(Object obj){
        String json="";
        try {
            Gson gson=new Gson();
            json=gson.toJson(obj);
        }catch (Exception e){
            LogUtil.e("hql",e.toString());
        }
        return  json;

    }
}
