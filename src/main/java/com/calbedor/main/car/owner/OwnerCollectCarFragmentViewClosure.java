/*
 * Holds the arguments of OwnerCollectCarFragment.onCreateView for the around advice and, when the
 * advice proceeds, passes them to createRootView.
 */
package com.calbedor.main.car.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the body of OwnerCollectCarFragment.onCreateView for the around advice.
public class OwnerCollectCarFragmentViewClosure extends AroundClosure {
    public OwnerCollectCarFragmentViewClosure(Object[] referenceArgs) {
        super(referenceArgs);
    }

    public Object run(Object[] boundArgs) {
        Object[] state = this.state;
        // The indexes follow the state array built in onCreateView.
        JoinPoint joinPoint = (JoinPoint) state[4];

        return OwnerCollectCarFragment.createRootView(
                (OwnerCollectCarFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                joinPoint);
    }
}
