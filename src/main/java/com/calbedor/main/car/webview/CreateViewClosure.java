/*
 * Around-closure that AHUIInjector's onCreateView advice runs to continue into the fragment's own
 * view creation: it unpacks the state array built in CarCommWebviewFragment.onCreateView and calls
 * onCreateViewBody.
 */
package com.calbedor.main.car.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AHUIInjector around-advice closure for CarCommWebviewFragment.onCreateView
public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices follow the build order fragment, inflater, container, savedInstanceState, join
        // point; a mismatch fails the casts.
        CarCommWebviewFragment fragment = (CarCommWebviewFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint point = (JoinPoint) state[4];
        return CarCommWebviewFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, point);
    }
}
