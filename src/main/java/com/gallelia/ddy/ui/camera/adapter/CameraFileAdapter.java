/*
 * Binds each CameraFileBean to an item_camera_file row, showing a thumbnail that Glide loads from
 * the bean's src and the bean's name as the caption.
 */
package com.gallelia.ddy.ui.camera.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.camera.bean.CameraFileBean;

import java.util.List;

public class CameraFileAdapter extends BaseQuickAdapter<CameraFileBean, BaseViewHolder> {

    public CameraFileAdapter(@Nullable List<CameraFileBean> data) {
        super(R.layout.item_camera_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraFileBean item) {
        // If loading fails, Glide shows the colorimgBg colour instead, so a missing file still
        // leaves a filled tile.
        Glide.with(mContext).load(item.getSrc()).error(R.color.colorimgBg).into((ImageView) helper.getView(R.id.scan_file_iv));
        helper.setText(R.id.scan_file_name, item.getName());
    }
}
