package com.calbedor.floatingball;

/** Stand-in for the floating-ball library: no ball is shown here, so there is nothing to remove. */
public class AHFloatingBall {

    private static final AHFloatingBall INSTANCE = new AHFloatingBall();

    public static AHFloatingBall instance() {
        return INSTANCE;
    }

    public void onDestroy() {
    }
}
