/*
 * Runs CarFindCarFragment's view creation as an AspectJ around closure: the constructor keeps
 * fragment, inflater, container, bundle and join point in state, and run passes those five to
 * onCreateView_aroundBody0, ignoring its own args.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarFindCarFragment$AjcClosure1 extends AroundClosure
{
    public CarFindCarFragment$AjcClosure1(Object[] args)
    {
        super(args);
    }

    public Object run(Object[] args)
    {
        return CarFindCarFragment.onCreateView_aroundBody0((CarFindCarFragment) state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
