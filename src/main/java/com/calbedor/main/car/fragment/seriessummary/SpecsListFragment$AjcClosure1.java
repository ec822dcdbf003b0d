/*
 * An AspectJ around closure: run unpacks the captured state array, in order fragment, inflater,
 * container, saved state and join point, and passes them to
 * SpecsListFragment.onCreateView_aroundBody0, returning its result.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecsListFragment$AjcClosure1 extends AroundClosure {
    public SpecsListFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return SpecsListFragment.onCreateView_aroundBody0((SpecsListFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
