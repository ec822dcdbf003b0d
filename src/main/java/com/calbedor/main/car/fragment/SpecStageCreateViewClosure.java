/*
 * Carries the five values captured by SpecStageFragment.onCreateView so the UI aspect can run
 * onCreateViewBody later; run ignores its own argument array and casts the stored state in that
 * fixed order.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecStageCreateViewClosure extends AroundClosure {   

  public SpecStageCreateViewClosure(Object[] args) {   
    super(args);   
  }

  public Object run(Object[] args) {   
    return SpecStageFragment.onCreateViewBody((SpecStageFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);   
  }   
}
