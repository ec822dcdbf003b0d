/*
 * Wraps a call to CarSeriesSpecPicFragment.onCreateView as an AspectJ around closure: run unpacks
 * the stored fragment, inflater, container, saved state and join point in that order and passes
 * them to CarSeriesSpecPicFragment.onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarSeriesSpecPicFragment$AjcClosure1 extends AroundClosure {
    public CarSeriesSpecPicFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        CarSeriesSpecPicFragment ajc$this = (CarSeriesSpecPicFragment) state[0];
        return CarSeriesSpecPicFragment.onCreateView_aroundBody0(ajc$this,
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]);
    }
}
