/*
 * Holds captured view-creation arguments for AspectJ around advice; run casts the five state slots
 * and forwards them to SecondCarFragment.onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SecondCarFragment$AjcClosure1 extends AroundClosure {
    public SecondCarFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return SecondCarFragment.onCreateView_aroundBody0((SecondCarFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
