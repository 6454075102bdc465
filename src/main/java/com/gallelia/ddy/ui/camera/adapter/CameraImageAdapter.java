/*
 * Binds each CameraImageBean to an item_camera_image cell. Glide loads the picture from the bean's
 * name, and two overlay marks show the selected state and a video entry.
 */
package com.gallelia.ddy.ui.camera.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.camera.bean.CameraImageBean;

import java.util.List;

public class CameraImageAdapter extends BaseQuickAdapter<CameraImageBean, BaseViewHolder> {

    public CameraImageAdapter(@Nullable List<CameraImageBean> data) {
        super(R.layout.item_camera_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraImageBean item) {
        Glide.with(mContext).load(item.getName()).error(R.color.colorimgBg).into((ImageView) helper.getView(R.id.scan_img));
        // The selection mark follows isSelected and the video mark shows only when the type equals
        // 2, so both are reset every time a recycled cell is bound.
        helper.setVisible(R.id.scan_img_selection, item.isSelected())
                .setVisible(R.id.scan_img_video, item.getType() == 2);
    }

}
