package com.calbedor.mainlib.business.analysis;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for mainlib's analytics parameters: name/value pairs with their column order. */
public class UmsParams {

    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();
    private final Map<String, Integer> mOrder = new HashMap<>();

    public void put(String key, String value, int order) {
        mValues.put(key, value);
        mOrder.put(key, order);
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    public HashMap<String, String> getHashMap() {
        return new HashMap<>(mValues);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
