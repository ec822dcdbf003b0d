/*
 * Wraps the arguments of SaleInfoBaiduMapFragment.onCreateView in an AspectJ around-closure so an
 * advice can run the real view-creation body. run ignores its own argument array. It unpacks the
 * five values in state by the indices the fragment packed them in.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleInfoBaiduMapCreateViewClosure extends AroundClosure {
    public SaleInfoBaiduMapCreateViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SaleInfoBaiduMapFragment ajc$this = (SaleInfoBaiduMapFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        return SaleInfoBaiduMapFragment.createViewBody(ajc$this, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
