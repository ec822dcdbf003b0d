/*
 * Process-wide broadcaster of car filter events. A lazily created singleton holds the observers
 * registered through the Android Observable base class. It forwards either a filter result with
 * the restore-button flag or a bare onCarFiltering call to each observer in registration order.
 */
package com.calbedor.main.car.observer;

import android.database.Observable;

import com.calbedor.main.car.bean.FilterCarResultEntity;

public class CarFilterObservable extends Observable<CarFilterObserver> {

    private CarFilterObservable() {
    }

    private static CarFilterObservable Instance = null;

    /**
     * Double-checked locking creates the instance once; later calls find it non-null and return it
     * without taking the lock.
     */
    public static CarFilterObservable getInstance() {
        if (Instance == null) {
            synchronized (CarFilterObservable.class) {
                if (Instance == null) {
                    Instance = new CarFilterObservable();
                }
            }
        }
        return Instance;
    }

    public void notifyDataChangedObservers(boolean isShowConditionRestoreBtn, FilterCarResultEntity entity) {
        for (CarFilterObserver observer : mObservers) {
            observer.onCarFilterChangedData(isShowConditionRestoreBtn, entity);
        }
    }

    public void notifyCarFilteringObservers() {
        for (CarFilterObserver observer : mObservers) {
            observer.onCarFiltering();
        }
    }
}
