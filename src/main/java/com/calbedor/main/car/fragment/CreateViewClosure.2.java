package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 执行 ChooseListFragment 原始 onCreateView 的 around 闭包
 *
 */

public class CreateViewClosure extends AroundClosure {

    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array given to the constructor, not the args parameter. Its indexes must match
        // the order built in ChooseListFragment.onCreateView.
        Object[] state = (Object[]) this.state;
        ChooseListFragment fragment = (ChooseListFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];

        return ChooseListFragment.createViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
