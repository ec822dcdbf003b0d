/*
 * Wraps the map fragment's view-building body as an AspectJ around closure: run ignores its own
 * args and reads the stored state array, casting entries 0 to 4 as fragment, inflater, container,
 * saved state and join point, then calls onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesDealerBaiduMapFragment$AjcClosure1 extends AroundClosure{
    public SeriesDealerBaiduMapFragment$AjcClosure1( Object[] args) { super(args); }
    public Object run( Object[] args){
        return SeriesDealerBaiduMapFragment.onCreateView_aroundBody0(((SeriesDealerBaiduMapFragment)state[0]),((LayoutInflater)state[1]),((ViewGroup)state[2]),((Bundle)state[3]),((JoinPoint)state[4]));
    }
}
