/*
 * Holds the fragment, inflater, container, saved state and join point that onCreateView packed.
 * run ignores its args array and passes these, in that order, to
 * CarNewSaleFragment.onCreateViewBody.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarNewSaleFragmentCreateViewClosure extends AroundClosure {

	public CarNewSaleFragmentCreateViewClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		return CarNewSaleFragment.onCreateViewBody(((CarNewSaleFragment) this.state[0]), ((LayoutInflater) this.state[1]), ((ViewGroup) this.state[2]), ((Bundle) this.state[3]), ((JoinPoint) this.state[4]));
	}

}
