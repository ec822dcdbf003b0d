/*
 * Base request handler whose two execute overloads return an empty string unless overridden.
 */
package com.calbedor.main.car.storage.disposer;

import android.net.Uri;

/**
 * @description:请求处理器抽象类
 */
public  abstract class AbsDisposer {


    public String execute(Uri uri){
        return "";
    }

    public String execute(int type,Uri uri){
        return "";
    }

}
