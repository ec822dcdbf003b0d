/*
 * Runs the body of SpecSummaryFragment.onCreateView for an AspectJ around advice. run casts state
 * slots 0 to 4 to the fragment, inflater, container, bundle and join point, in that order, and
 * returns the body's result.
 */
package com.calbedor.main.car.fragment.specsummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for SpecSummaryFragment.onCreateView
 */
public class SpecSummaryFragment$AjcClosure1 extends AroundClosure {

	public SpecSummaryFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = super.state;
		return SpecSummaryFragment.onCreateView_aroundBody0((SpecSummaryFragment) state[0],
				(LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3],
				(JoinPoint) state[4]);
	}
}
