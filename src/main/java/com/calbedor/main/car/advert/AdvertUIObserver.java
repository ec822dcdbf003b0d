/*
 * Tracks which registered UI object is current and shows or hides its ad facade when the current
 * UI changes or the parent resumes or pauses. Facades sit in a SparseArray keyed by the
 * registering object's hashCode, so registerUI, setCurrentUI and unRegisterUI must all get the
 * same object. A switch pauses the old facade and resumes the new one only while the parent is
 * visible.
 */
package com.calbedor.main.car.advert;

import android.util.SparseArray;

public class AdvertUIObserver {
    private static AdvertUIObserver instance;

    private SparseArray<AdvertBaseFacade> advertUIMap;
    private int currentUIHashCode = 0;
    private boolean isParentVisible;

    private AdvertUIObserver() {
        advertUIMap = new SparseArray<AdvertBaseFacade>();
    }

    public static AdvertUIObserver getInstance() {
        if (instance == null) {
            instance = new AdvertUIObserver();
        }
        return instance;
    }

    public void setCurrentUI(Object object) {
        if (object != null) {
            setCurrentUI(object.hashCode());
        }
    }

    /**
     * The hash is stored even while the parent is hidden, so the next onResume() shows this UI's
     * facade rather than the previous one.
     */
    public void setCurrentUI(int uiHashCode) {
        if (uiHashCode != currentUIHashCode && isParentVisible) {
            onPause(currentUIHashCode);
            onResume(uiHashCode);
        }
        currentUIHashCode = uiHashCode;
    }

    private void onResume(Integer uiHashCode) {
        AdvertBaseFacade advertBaseFacade = advertUIMap.get(uiHashCode);
        if (advertBaseFacade != null) {
            advertBaseFacade.visible();
        }
    }

    private void onPause(Integer uiHashCode) {
        AdvertBaseFacade advertBaseFacade = advertUIMap.get(uiHashCode);
        if (advertBaseFacade != null) {
            advertBaseFacade.invisible();
        }
    }

    public void onResume() {
        isParentVisible = true;
        onResume(currentUIHashCode);
    }

    public void onPause() {
        isParentVisible = false;
        onPause(currentUIHashCode);
    }

    public void registerUI(Object object, AdvertBaseFacade advertFeedStreamFacade) {
        if (object != null) {
            advertUIMap.put(object.hashCode(), advertFeedStreamFacade);
        }
    }

    public void unRegisterUI(Object object) {
        if (object != null) {
            advertUIMap.remove(object.hashCode());
        }
    }
    /**
     * Matches on the runtime class name of each stored facade, not of the registered object, and
     * removes every match.
     */
    public void unRegisterUIByClassName(Class clazz) {
        if(clazz!=null&&advertUIMap!=null&&advertUIMap.size()>0){
            AdvertBaseFacade ui;
            for(int i=0;i<advertUIMap.size();i++){
                ui=advertUIMap.valueAt(i);
                if(ui!=null&&ui.getClass().getName().equals(clazz.getName())){
                    advertUIMap.removeAt(i);
                    // the next entry has moved into index i, check it again
                    i--;
                }
            }
        }
    }
}
