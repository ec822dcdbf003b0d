/*
 * Wraps the view-creation body of SameLevelCarFragment in an AspectJ AroundClosure so around
 * advice can invoke it at its chosen point.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SameLevelCarFragment$AjcClosure1 extends AroundClosure {
    public SameLevelCarFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // The state array comes from the constructor; its slot order must match the array built in
        // SameLevelCarFragment.onCreateView.
        return SameLevelCarFragment.onCreateView_aroundBody0((SameLevelCarFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
