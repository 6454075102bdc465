/*
 * Reports the outcome of claiming the new-user welfare as success or failure.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface INewWelFareDialog {
    void getWelfareSuccess();

    void getWelfareFailed();
}
