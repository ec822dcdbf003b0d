/*
 * Wraps the saved arguments of one SpecsDealerListFragment.onCreateView call so the UI injector
 * aspect can proceed into its real view-building body.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecsDealerListFragment$AjcClosure1 extends AroundClosure
{

    public Object run(Object args[])
    {
        Object state[] = super.state;
        // The casts expect the array in the order fragment, inflater, container, saved state, join
        // point.
        return SpecsDealerListFragment.onCreateView_aroundBody0((SpecsDealerListFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }

    public SpecsDealerListFragment$AjcClosure1(Object state[])
    {
        super(state);
    }
}
