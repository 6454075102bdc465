/*
 * Fills one grid cell of the install-history device grid with a device's order label. The layout
 * is chosen by the constructor flag, so one instance serves either the success grid or the failed
 * grid.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;

public class InstallHistoryDeviceAdapter extends BaseQuickAdapter<BatchInstallLogResponeInfo.InstallLogBean, BaseViewHolder> {

    private boolean bSuccessData = false;

    public InstallHistoryDeviceAdapter(boolean isSuccess) {
        super(isSuccess ? R.layout.item_install_device_success : R.layout.item_install_device_failed);
        // Remembers which kind of grid this adapter serves. convert formats both kinds the same
        // way.
        this.bSuccessData = isSuccess;
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchInstallLogResponeInfo.InstallLogBean item) {
        TextView tvOrderID = helper.getView(R.id.manage_upload_apply_detail_devices);

        // Label is prefix + order ID + suffix, and the suffix is dropped when null or empty. For
        // example, prefix "D", ID 42 and an empty suffix give "D42".
        tvOrderID.setText(item.getOrderIdPrefix() + String.valueOf(item.getOrderID()) + (TextUtils.isEmpty(item.getOrderIdSuffix()) ? "" : item.getOrderIdSuffix()));
    }
}
