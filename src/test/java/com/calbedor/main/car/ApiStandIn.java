package com.calbedor.main.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Tests' and the start's access to the API stand-in: starts it (once, on a free port), points the
 * setting {@code car.api} at it, and runs the paused main looper while a request is answered.
 */
public final class ApiStandIn {

    private ApiStandIn() {
    }

    /** Starts the stand-in and sets {@code car.api}; returns its base URL. */
    public static String start() throws Exception {
        String base = ApiServer.start();
        System.setProperty("car.api", base);
        return base;
    }

    /** Idles the main looper until done is true, 30 s at most; returns done's last value. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}
