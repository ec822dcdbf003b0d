/*
 * Carries the arguments of an intercepted onCreateView call so that AHUIInjector's around advice
 * can run the real view inflation later through run. The state array is positional: fragment,
 * inflater, container, saved-state bundle, then join point. run picks which static body to call
 * from the fragment's runtime type.
 */
package com.calbedor.main.car.fragment.inquiry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that lets AHUIInjector run the fragment's view inflation: the original
 * onCreateView of InquiryDealerFragment or of InquiryFloatFragment.
 */
public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A float fragment goes to its own static body. Any other object is cast as a dealer
        // fragment, so a third fragment type would end in a ClassCastException.
        if (state[0] instanceof InquiryFloatFragment) {
            return InquiryFloatFragment.onCreateViewAroundBody((InquiryFloatFragment) state[0], (android.view.LayoutInflater) state[1],
                    (android.view.ViewGroup) state[2], (android.os.Bundle) state[3], (JoinPoint) state[4]);
        }
        InquiryDealerFragment inquiryDealerFragment = (InquiryDealerFragment) state[0];
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) state[1];
        android.view.ViewGroup container = (android.view.ViewGroup) state[2];
        android.os.Bundle savedInstanceState = (android.os.Bundle) state[3];
        JoinPoint jp = (JoinPoint) state[4];

        return InquiryDealerFragment.onCreateViewBody(inquiryDealerFragment, inflater, container, savedInstanceState, jp);
    }
}
