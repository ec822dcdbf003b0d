/*
 * Removes a RecyclerView from the support library GapWorker's list of registered views through
 * reflection. The two deprecated members work on the list that getRecyclerViews returns, and that
 * method returns null.
 */
package com.calbedor.main.car.util;

import android.support.v7.widget.RecyclerView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.ReflectionUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class GapWorkerUtil {
    @Deprecated
    public static ArrayList<RecyclerView> getRecyclerViews() {
        return null;
    }

    @Deprecated
    public static void removeRecyclerView(RecyclerView recyclerView) {
        ArrayList<RecyclerView> recyclerViews = getRecyclerViews();
        if (CollectionUtils.isEmpty(recyclerViews)) {
            return;
        }
        Iterator<RecyclerView> iterator = recyclerViews.iterator();
        while (iterator.hasNext()) {
            RecyclerView next = iterator.next();
            if (next == recyclerView) {
                iterator.remove();
            }
        }
    }

    public static void removeRecycle(RecyclerView recyclerView) {
        try {
            // The class and its members are looked up by name at run time; any lookup or call
            // failure, including a missing class, lands in the catch blocks and is only printed.
            final Class<?> clazz = Class.forName("android.support.v7.widget.GapWorker");
            final Constructor<?>[] gapWorkerConstructors = clazz.getDeclaredConstructors();
            AccessibleObject.setAccessible(gapWorkerConstructors, true);
            for (Constructor con : gapWorkerConstructors) {
                // setAccessible above covers all constructors, so this check normally passes; each
                // instance is created only to read the field sGapWorker from it.
                if (con.isAccessible()) {
                    Object sGapWorker = ReflectionUtils.getField(con.newInstance(), "sGapWorker");
                    // The sGapWorker value is queried through its public no-argument get method,
                    // and the object returned, if not null, holds mRecyclerViews.
                    Method getMethod = sGapWorker.getClass().getMethod("get");
                    Object rGapWorker = getMethod.invoke(sGapWorker);
                    if (rGapWorker!= null){
                        ArrayList<RecyclerView> recyclerViews = (ArrayList<RecyclerView>) ReflectionUtils.getField(rGapWorker, "mRecyclerViews");
                        if (CollectionUtils.isEmpty(recyclerViews)) {
                            return;
                        }
                        Iterator<RecyclerView> iterator = recyclerViews.iterator();
                        while (iterator.hasNext()) {
                            RecyclerView next = iterator.next();
                            // Entries are compared by identity, and every entry that is this exact
                            // view is removed.
                            if (next == recyclerView) {
                                iterator.remove();
                            }
                        }
                        // The method ends after the first worker found, whether or not the view
                        // was in its list.
                        return;
                    }

                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
