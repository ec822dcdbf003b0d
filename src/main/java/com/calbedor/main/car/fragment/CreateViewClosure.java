package com.calbedor.main.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * This lets the around advice run the fragment's view setup and receive the view it builds: the
 * original onCreateView of CarPicFilterFragment or of ChooseListFragment.
 */
public class CreateViewClosure extends AroundClosure {
  public CreateViewClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    // This reads the state captured in onCreateView by position. The args parameter is not used.
    if (state[0] instanceof ChooseListFragment) {
      // Its indexes must match the order built in ChooseListFragment.onCreateView.
      return ChooseListFragment.createViewBody((ChooseListFragment) state[0], (LayoutInflater) state[1],
          (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
    CarPicFilterFragment fragment = (CarPicFilterFragment) state[0];
    LayoutInflater inflater = (LayoutInflater) state[1];
    ViewGroup container = (ViewGroup) state[2];
    Bundle savedInstanceState = (Bundle) state[3];
    JoinPoint point = (JoinPoint) state[4];
    return CarPicFilterFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, point);
  }
}
