/*
 * Around-closure whose run casts the five state values, in order, to fragment, inflater,
 * container, bundle and join point, then calls BaseSaleFragment.onCreateView_aroundBody0 with
 * them.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseSaleFragment$AjcClosure1 extends AroundClosure {
    public BaseSaleFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return BaseSaleFragment.onCreateView_aroundBody0((BaseSaleFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
