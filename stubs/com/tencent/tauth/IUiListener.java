// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served: see
// com.tencent.tauth.Tencent.
package com.tencent.tauth;

/**
 * Outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
