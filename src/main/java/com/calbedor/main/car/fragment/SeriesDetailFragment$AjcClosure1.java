/*
 * AspectJ around closure for SeriesDetailFragment: run ignores its own args, casts stored state
 * entries 0 to 4 as fragment, inflater, container, saved state and join point, and calls that
 * class's onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesDetailFragment$AjcClosure1 extends AroundClosure{
    public SeriesDetailFragment$AjcClosure1( Object[] args) { super(args); }
    public Object run( Object[] args){
        return SeriesDetailFragment.onCreateView_aroundBody0(((SeriesDetailFragment)state[0]),((LayoutInflater)state[1]),((ViewGroup)state[2]),((Bundle)state[3]),((JoinPoint)state[4]));
    }
}
