/*
 * Around-closure for the view creation of SaleInquiryFragment. run ignores its own argument array
 * and reads fragment, inflater, container, saved state and join point from state indices 0 to 4.
 * It passes them unchanged to SaleInquiryFragment.createViewBody.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleInquiryCreateViewClosure extends AroundClosure {
    public SaleInquiryCreateViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SaleInquiryFragment ajc$this = (SaleInquiryFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        return SaleInquiryFragment.createViewBody(ajc$this, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
