/*
 * Around-closure for the UI-analysis aspect: when the advice proceeds, run casts the five state
 * values in order and calls AttentionFragment.onCreateView_aroundBody0, the real view-creation
 * body.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttentionFragment$AjcClosure1 extends AroundClosure {
    public AttentionFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return AttentionFragment.onCreateView_aroundBody0((AttentionFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
