/*
 * Wraps SeriesVideoFragment's onCreateView body as an AspectJ around-closure. The constructor
 * keeps the five-element array as the closure state. run reads the fragment, inflater, container,
 * saved state and join point back by index, passes them to onCreateView_aroundBody0 and returns
 * its view.
 */
package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeriesVideoFragment$AjcClosure1 extends AroundClosure {
   public SeriesVideoFragment$AjcClosure1(Object[] args) { super(args); }
   public Object run(Object[] args) {
      // These indices must match the array built in SeriesVideoFragment.onCreateView, or a cast
      // fails with ClassCastException.
      SeriesVideoFragment ajc$this = (SeriesVideoFragment) state[0];
      LayoutInflater inflater = (LayoutInflater) state[1];
      ViewGroup container = (ViewGroup) state[2];
      Bundle savedInstanceState = (Bundle) state[3];
      JoinPoint point = (JoinPoint) state[4];
      return SeriesVideoFragment.onCreateView_aroundBody0(ajc$this, inflater, container, savedInstanceState, point);
}
}
