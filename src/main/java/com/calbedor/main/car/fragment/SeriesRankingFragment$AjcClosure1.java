/*
 * Holds the arguments of an intercepted onCreateView call so AspectJ around advice can later run
 * the real inflation body through run, which unpacks them and calls onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesRankingFragment$AjcClosure1 extends AroundClosure {
    public SeriesRankingFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // Slots are read by position and must match the array built in
        // SeriesRankingFragment.onCreateView: fragment, inflater, container, saved state, then
        // join point; a reordered array breaks these casts.
        SeriesRankingFragment fragment = (SeriesRankingFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint point = (JoinPoint) state[4];

        return SeriesRankingFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, point);
    }
}
