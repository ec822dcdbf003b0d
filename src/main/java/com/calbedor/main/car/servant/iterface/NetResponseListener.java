/*
 * Callbacks for one request's start, result and failure. The result and failure callbacks carry
 * the servant's int key, so one listener can tell several requests apart.
 */
package com.calbedor.main.car.servant.iterface;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

/**
 * 对请求的进行处理
 * @param <T>
 */
public interface NetResponseListener<T> {

    public void onStart(Object result);

    public void onResponse(int mojorKey, T response, EDataFrom from, Object result);

    public void onFailed(int mojorKey, AHError error, Object result);

}
