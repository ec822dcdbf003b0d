/*
 * Wraps the arguments captured in onCreateView as an around-advice closure: run ignores its own
 * arguments and calls SpecConfigWrapFragment.onCreateViewBody with the five saved state entries
 * cast back in order.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecConfigWrapFragment$AjcClosure1 extends AroundClosure {

    public SpecConfigWrapFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        return SpecConfigWrapFragment.onCreateViewBody((SpecConfigWrapFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
