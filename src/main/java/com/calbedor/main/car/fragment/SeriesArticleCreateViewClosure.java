/*
 * Around-closure for the view creation of SeriesArticleFragment. run ignores its own argument
 * array and reads fragment, inflater, container, saved state and join point from state indices 0
 * to 4. It returns whatever SeriesArticleFragment.createViewBody builds from them.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesArticleCreateViewClosure extends AroundClosure {
    public SeriesArticleCreateViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        SeriesArticleFragment ajc$this = (SeriesArticleFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        return SeriesArticleFragment.createViewBody(ajc$this, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
