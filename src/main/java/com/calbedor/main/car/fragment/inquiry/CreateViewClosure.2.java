package com.calbedor.main.car.fragment.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that lets AHUIInjector run the fragment's view inflation.
 */
public class CreateViewClosure extends AroundClosure {


    public CreateViewClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores the passed args and uses the state captured in the constructor.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        return InquiryFloatFragment.onCreateViewAroundBody((InquiryFloatFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }

}
