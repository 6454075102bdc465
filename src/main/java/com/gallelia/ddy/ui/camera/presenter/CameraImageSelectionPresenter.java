/*
 * Forwards each presenter call unchanged to a CameraImageSelectionModel created with the
 * presenter. start and destory do nothing, so the presenter does no lifecycle work and has no view
 * to call back.
 */
package com.gallelia.ddy.ui.camera.presenter;

import com.gallelia.ddy.ui.camera.contract.CameraImageSelectionContract;
import com.gallelia.ddy.ui.camera.model.CameraImageSelectionModel;

public class CameraImageSelectionPresenter implements CameraImageSelectionContract.IPresenter {

    CameraImageSelectionModel model = new CameraImageSelectionModel();

    @Override
    public void pushFile(String mPath, long orderId) {
        model.pushFile(mPath, orderId);
    }

    @Override
    public void qrcode(String result) {
        model.qrcode(result);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {

    }
}
