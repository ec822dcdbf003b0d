/*
 * Wraps the saved arguments of one SpecsChartsFragment.onCreateView call so the UI injector aspect
 * can later proceed into the real view-building body.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecsChartsFragment$AjcClosure1 extends AroundClosure
{

    public Object run(Object args[])
    {
        Object state[] = super.state;
        // The casts rely on the order onCreateView packs the array: fragment, inflater, container,
        // saved state, join point.
        return SpecsChartsFragment.onCreateView_aroundBody0((SpecsChartsFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }

    public SpecsChartsFragment$AjcClosure1(Object state[])
    {
        super(state);
    }
}
