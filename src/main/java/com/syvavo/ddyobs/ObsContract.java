package com.syvavo.ddyobs;

/**
 * Contract of the OBS request helper: how its answers reach the caller.
 */
public interface ObsContract {

    /**
     * Result of one OBS or device-order request, delivered on the main thread.
     */
    interface Callback<T> {
        /**
         * The server answered with code 1; data is the reply's data part.
         */
        void onSuccess(T data);

        /**
         * The server answered with another code (or nothing could be parsed, code -1), or the
         * request itself failed (code -1).
         */
        void onFail(int code, String msg);
    }
}
