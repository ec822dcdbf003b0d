package com.calbedor.mainlib.common.img;

/**
 * Replacement for mainlib's image AsyncTask (the platform task kept in the library): work on a
 * background thread, the result on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
