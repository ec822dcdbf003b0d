/*
 * Carries the arguments of the fragment's onCreateView through AspectJ's around-closure mechanism
 * and, when run, unpacks them and calls OwnerHistoryCarFragment.onCreateViewAroundBody to build
 * the view.
 */
package com.calbedor.main.car.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerHistoryCarFragmentCreateViewClosure extends AroundClosure {

    public OwnerHistoryCarFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The array indices must match the order in which onCreateView builds the state array.
        Object[] state = getState();
        OwnerHistoryCarFragment fragment = ((OwnerHistoryCarFragment) state[0]);
        LayoutInflater inflater = ((LayoutInflater) state[1]);
        ViewGroup container = ((ViewGroup) state[2]);
        Bundle savedInstanceState = ((Bundle) state[3]);
        JoinPoint joinPoint = ((JoinPoint) state[4]);
        return OwnerHistoryCarFragment.onCreateViewAroundBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
