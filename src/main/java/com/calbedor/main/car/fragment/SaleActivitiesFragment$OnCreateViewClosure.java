/*
 * Wraps the body of this fragment's onCreateView as an AspectJ around-closure, so advice can run
 * it later from the captured state array.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleActivitiesFragment$OnCreateViewClosure extends AroundClosure
{
  public SaleActivitiesFragment$OnCreateViewClosure(Object[] closureState)
  {
    super(closureState);
  }

  public Object run(Object[] args)
  {
    // Ignores args; the order of state must match the array built in onCreateView.
    return SaleActivitiesFragment.onCreateViewAroundBody((SaleActivitiesFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
