/*
 * Carries onCreateView's arguments to AHUIInjector and, when the injector runs it, passes them on
 * to SpecVideoFragment.createViewBody.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecVideoFragmentCreateViewClosure extends AroundClosure {

    public SpecVideoFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SpecVideoFragment fragment = (SpecVideoFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint point = (JoinPoint) state[4];
        return SpecVideoFragment.createViewBody(fragment, inflater, container, savedInstanceState, point);
    }
}
