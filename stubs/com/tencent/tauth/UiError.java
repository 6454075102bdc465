// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served and whose QQ app is
// absent here: every request ends in the caller's own listener as "QQ is not available".
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
