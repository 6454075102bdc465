/*
 * Empty response type; no fields are read from this reply.
 */
package com.gallelia.ddy.ui.manage.bean.response;

public class ResponseBatchInstallReceipt {
}
