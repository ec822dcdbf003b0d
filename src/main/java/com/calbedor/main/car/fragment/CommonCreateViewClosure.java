/*
 * Lets around advice resume CommonWebviewFragment's view creation: run ignores its argument and
 * casts the five captured state slots, in the order onCreateView packs them, into
 * onCreateView_aroundBody0.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonCreateViewClosure extends AroundClosure {
	public CommonCreateViewClosure(Object[] objects) {
		super(objects);
	}

	public Object run(Object[] args) {
		return CommonWebviewFragment.onCreateView_aroundBody0((CommonWebviewFragment) state[0],
				(LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
	}
}
