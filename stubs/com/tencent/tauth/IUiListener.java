// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served and whose QQ app is
// absent here: every request ends in the caller's own listener as "QQ is not available".
package com.tencent.tauth;

/**
 * Outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
