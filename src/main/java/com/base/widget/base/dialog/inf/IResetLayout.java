package com.base.widget.base.dialog.inf;

/**
 * Sets up a dialog window first, then adjusts the dialog's size.
 */
public interface IResetLayout {
    /**
     * 初始化dialog
     */
    void initWindow();

    /**
     * 动态调整dailog的大小
     */
    void setDialogSize();
}
