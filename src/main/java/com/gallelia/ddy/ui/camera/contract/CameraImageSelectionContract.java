/*
 * Declares the view, presenter and model roles for camera image selection. The presenter and model
 * have the same two operations: pushing a file for an order and sending a QR result.
 */
package com.gallelia.ddy.ui.camera.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.base.widget.base.IBaseView;

public interface CameraImageSelectionContract {

    interface IView extends IBaseView<IPresenter> {

    }

    interface IPresenter extends IBasePresenter {
        void pushFile(String mPath, long orderId);

        void qrcode(String result);
    }

    interface Imodel {
        void pushFile(String mPath, long orderId);

        void qrcode(String result);
    }
}
