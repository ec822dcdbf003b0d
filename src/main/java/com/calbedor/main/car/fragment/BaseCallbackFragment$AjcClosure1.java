/*
 * Unpacks the five values captured by BaseCallbackFragment.onCreateView and passes them to
 * onCreateView_aroundBody0, so AHUIInjector's around advice can resume the real view creation.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseCallbackFragment$AjcClosure1 extends AroundClosure {
    public BaseCallbackFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    /**
     * The os argument is ignored; every value comes from the state array given at construction,
     * read in the order this, inflater, container, savedInstanceState, join point.
     */
    public Object run(Object[] os) {
        BaseCallbackFragment ajc$this = (BaseCallbackFragment)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        ViewGroup container = (ViewGroup)state[2];
        Bundle savedInstanceState = (Bundle)state[3];
        JoinPoint thisJoinPoint = (JoinPoint)state[4];
        return BaseCallbackFragment.onCreateView_aroundBody0(ajc$this, inflater, container, savedInstanceState, thisJoinPoint);
    }
}
