/*
 * The model's version-check and shortcut calls each take an IUIDataListener for their result,
 * while the presenter's versionUpdateCheck takes no arguments. The view shows an update dialog for
 * an UpdateInfo, a latest-version dialog or a toast.
 */
package com.gallelia.ddy.ui.my.contract;

import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.bean.UpdateInfo;

public interface SettingActivityContract {
    interface IView {
        void showVersionUpdateDialog(UpdateInfo info);

        void showVersionLatestDialog();

        void showToast(String msg);
    }

    public interface IPresenter {
        void versionUpdateCheck();
    }

    public interface Imodel {
        void versionUpdateCheck(IUIDataListener iuiDataListener);

        void appsShortcut(IUIDataListener iuiDataListener);
    }
}
