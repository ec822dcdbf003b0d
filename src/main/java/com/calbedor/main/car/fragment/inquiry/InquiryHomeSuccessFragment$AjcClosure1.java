/*
 * Around-closure for InquiryHomeSuccessFragment's onCreateView. The constructor keeps a five-slot
 * state array, and run casts each slot in order and forwards them to onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InquiryHomeSuccessFragment$AjcClosure1 extends AroundClosure {
    public InquiryHomeSuccessFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        InquiryHomeSuccessFragment ajc$this = (InquiryHomeSuccessFragment) state[0];
        return InquiryHomeSuccessFragment.onCreateView_aroundBody0(ajc$this, (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
