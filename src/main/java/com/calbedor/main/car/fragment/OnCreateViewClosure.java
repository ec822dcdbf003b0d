/*
 * Runs ComplaintsFragment.onCreateViewBody when the UI aspect proceeds. It unpacks the fragment
 * and arguments from the state array given at construction and ignores the array passed to run.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public   OnCreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return ComplaintsFragment.onCreateViewBody((ComplaintsFragment) (state[0]),(LayoutInflater) (state[1]),(ViewGroup) (state[2]),(Bundle) (state[3]),(JoinPoint) (state[4]));
    }
}
