/*
 * Wraps a call to CarPicSpecsFilterFragment.onCreateView as an AspectJ around closure: the
 * constructor stores the fragment, inflater, container, saved state and join point in state, and
 * run unpacks them in that order to call onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarPicSpecsFilterFragment$AjcClosure1 extends AroundClosure {
    public CarPicSpecsFilterFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        CarPicSpecsFilterFragment ajc$this = (CarPicSpecsFilterFragment) state[0];
        return CarPicSpecsFilterFragment.onCreateView_aroundBody0(ajc$this,
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
