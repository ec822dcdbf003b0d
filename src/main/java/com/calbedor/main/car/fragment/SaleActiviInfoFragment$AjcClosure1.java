/*
 * AspectJ around-closure for SaleActiviInfoFragment.onCreateView. Its run method ignores its
 * argument, unpacks the state array stored by the constructor and calls onCreateView_aroundBody0
 * with those values.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleActiviInfoFragment$AjcClosure1 extends AroundClosure {
    public SaleActiviInfoFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return SaleActiviInfoFragment.onCreateView_aroundBody0((SaleActiviInfoFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
