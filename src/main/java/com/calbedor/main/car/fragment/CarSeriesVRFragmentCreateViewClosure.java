/*
 * Holds the fragment, inflater, container, saved state and join point that onCreateView packed.
 * run ignores its args array and passes these, in that order, to
 * CarSeriesVRFragment.onCreateViewBody.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarSeriesVRFragmentCreateViewClosure extends AroundClosure {

	public CarSeriesVRFragmentCreateViewClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		return CarSeriesVRFragment.onCreateViewBody(((CarSeriesVRFragment) this.state[0]), ((LayoutInflater) this.state[1]), ((ViewGroup) this.state[2]), ((Bundle) this.state[3]), ((JoinPoint) this.state[4]));
	}

}
