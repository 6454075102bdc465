package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

/**
 * Callbacks of {@link DdyDeviceCommandHelper}; they run on the main thread.
 */
public interface DdyDeviceCommandContract {

    interface Callback<T> {
        void success(T obj);

        void failuer(DdyDeviceErrorConstants errcode, String msg);
    }

    interface ScreenCap {
        interface IView {
            void updateScreenCap(long orderID, byte[] jpegBytes);

            void updateScreenCapFailure(long orderID, DdyDeviceErrorConstants code, String msg);
        }
    }
}
