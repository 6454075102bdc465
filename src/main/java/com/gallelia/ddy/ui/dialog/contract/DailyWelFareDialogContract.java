/*
 * Declares the roles of the daily welfare dialog: the presenter loads and claims the daily
 * welfare, and the view shows the loading, received, no-device, success or ad state.
 */
package com.gallelia.ddy.ui.dialog.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface DailyWelFareDialogContract {

    interface IView {
        void showLoading();

        void hideLoading();

        void showReceivedView();

        void showNoDeviceView();

        void showGetDeviceSuccessView();

        void showAdView(String toastMessage);

        void resetView();

        void dismissOwnDialog();
    }

    interface IPresenter extends IBasePresenter {
        void getDayWelFareInfo();

        void receiveDayWelfare();
    }

}
