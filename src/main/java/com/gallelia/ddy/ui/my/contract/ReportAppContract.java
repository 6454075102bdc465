/*
 * The presenter submits feedback text, a contact and an image path. The view shows a dialog
 * message, progress given as an int length and a long file length, and then success or an error.
 */
package com.gallelia.ddy.ui.my.contract;

public interface ReportAppContract {
    interface IView {

        void uploadSuccess();

        void uploadError(String errorMsg);

        void uploadDialog(String message);

        void updateProgress(int length, long fileLength);
    }

    public interface IPresenter {
        void submitReport(String feedbackContent, String feedbackContact, String imgPath);
    }
}
