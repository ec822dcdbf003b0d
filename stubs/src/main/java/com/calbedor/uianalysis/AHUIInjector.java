package com.calbedor.uianalysis;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Stand-in for the maker's UI-analysis aspect: its around-advice proceeds (runs the woven closure
 * with its join point) and returns the closure's result, so each fragment's own body runs.
 */
public class AHUIInjector {

    private static final AHUIInjector INSTANCE = new AHUIInjector();

    public static AHUIInjector aspectOf() {
        return INSTANCE;
    }

    /** Around every fragment's onCreateView: the view that the fragment's own body makes. */
    public View aroundAllFragmentCreateView(ProceedingJoinPoint joinPoint) {
        try {
            return (View) joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
