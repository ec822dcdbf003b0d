/*
 * Wraps the body of InquiryFloatSuccessFragment's onCreateView as an AspectJ around-closure. The
 * constructor stores a five-slot state array, and run ignores its argument, unpacks that array and
 * calls onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InquiryFloatSuccessFragment$AjcClosure1 extends AroundClosure {
    public InquiryFloatSuccessFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        InquiryFloatSuccessFragment ajc$this = (InquiryFloatSuccessFragment) state[0];
        return InquiryFloatSuccessFragment.onCreateView_aroundBody0(ajc$this, (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
