/*
 * Wraps one page indicator view behind a type check and creates the animated circle style in the
 * constructor. setCount updates the dot count and requests a relayout only when the count changes,
 * and each setCurrentIndicator overload acts on only one indicator style.
 */
package com.calbedor.main.car.advert.view;

import android.content.Context;
import android.view.View;

import com.calbedor.commonlib.view.AHCircleAnimFlowIndicator;
import com.calbedor.commonlib.view.AHRectFlowIndicator;

public class CarIndicatorWrapper {
    private View indicatorView;

    public CarIndicatorWrapper(Context context) {
        // Always the circle style here, so the rectangle branches below are not taken for views
        // built by this constructor.
        indicatorView = new AHCircleAnimFlowIndicator(context);
    }

    public View obtainView() {
        return indicatorView;
    }

    public void setCount(int count) {
        if (indicatorView instanceof AHCircleAnimFlowIndicator) {
            AHCircleAnimFlowIndicator flowIndicator = (AHCircleAnimFlowIndicator) indicatorView;
            int oldCount = flowIndicator.getCount();
            flowIndicator.setCount(count);
            // Relayout is requested only when the count changes; an equal count is just set again.
            if (oldCount != count){
                flowIndicator.forceLayout();
            }
        } else if (indicatorView instanceof AHRectFlowIndicator) {
            AHRectFlowIndicator flowIndicator = (AHRectFlowIndicator) indicatorView;
            int oldCount = flowIndicator.getCount();
            flowIndicator.setCount(count);
            if (oldCount != count){
                flowIndicator.forceLayout();
            }
        }
    }

    /**
     * Acts only on the circle style; other indicators ignore the call.
     */
    public void setCurrentIndicator(int currentIndex) {
        if (indicatorView instanceof AHCircleAnimFlowIndicator){
            AHCircleAnimFlowIndicator flowIndicator = (AHCircleAnimFlowIndicator) indicatorView;
            flowIndicator.setCurrentIndex(currentIndex);
        }
    }

    /**
     * Also takes the scroll offset v, but acts only on the rectangle style, so with the circle
     * indicator it does nothing.
     */
    public void setCurrentIndicator(int currentIndex, float v) {
        if (indicatorView instanceof AHRectFlowIndicator){
            AHRectFlowIndicator flowIndicator = (AHRectFlowIndicator) indicatorView;
            flowIndicator.setCurrentIndex(currentIndex, v);
        }
    }
}
