/*
 * Pairs the welcome screen's view and presenter interfaces. The view exposes its image view,
 * context and intent bundle and performs display actions. The presenter drives the upload,
 * countdown, navigation, ad clicks and daily show counts.
 */
package com.gallelia.ddy.ui.welcome.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public interface WelcomeActivityContract {

    interface IView {
        ImageView getWelcomeIv();

        Context getCurrentContext();

        Bundle getIntentBundle();

        void timeShow(long second);

        void closeActivity();

        void showAdView(String url);
    }

    interface IPresenter {
        void informationUpload();

        void enterMainActivity();

        void showWelcomeImgToView(boolean isShowTransformer);

        void startCountDown();

        void onStart();

        void onDestory();

        void adClickEvent(View view);

        void finishGetPreset();

        int getTodayShowTimes();

        void addShowTimes();

    }
}
