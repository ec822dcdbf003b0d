package com.calbedor.main.car.util;

/**
 * Card state of the inquiry success page (its used-car, seven-step and PK cards): init() starts
 * a fresh page, so each card's show is counted once per page.
 */
public class CardUtils {

    private static int sPageSeq;

    /** Starts the cards of a new page. */
    public static void init() {
        sPageSeq++;
    }
}
