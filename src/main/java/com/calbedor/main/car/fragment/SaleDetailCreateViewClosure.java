/*
 * Same closure pattern for SaleDetailFragment: run ignores its argument and casts state slots 0 to
 * 4 to fragment, inflater, container, saved state and join point, so whoever creates it must pack
 * them in that order.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleDetailCreateViewClosure extends AroundClosure {
    public SaleDetailCreateViewClosure(Object[] objects) {
        super(objects);
    }

    public Object run(Object[] args) {
        return SaleDetailFragment.onCreateView_aroundBody0((SaleDetailFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
