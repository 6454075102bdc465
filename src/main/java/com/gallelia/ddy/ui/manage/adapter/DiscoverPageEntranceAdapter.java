/*
 * Binds advertisement entries to a BaseQuickAdapter list, showing each AdBaseInfo's title,
 * description and image. A tapped item is handed to AdOnclick.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.AdOnclick;

import java.util.List;

public class DiscoverPageEntranceAdapter extends BaseQuickAdapter<AdBaseInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public DiscoverPageEntranceAdapter(@Nullable List<AdBaseInfo> data) {
        super(R.layout.item_recyler_view_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBaseInfo item) {
        helper.setText(R.id.itemTitle, item.Title)
                .setText(R.id.itemSubTitle, item.AdDesc);
        ImageView imageIcon = helper.getView(R.id.itemIcon);
        // The image loads through the application context instead of the row's context, with the
        // remaining arguments passed as fixed values.
        GlideManager.glideAutoRotate(BaseApplication.getInstance(), imageIcon, item.Img, 0, 0, null, 7);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at the tapped position goes to AdOnclick together with the tapped view's
        // context and the value 0.
        AdBaseInfo adBaseInfo = getItem(position);
        new AdOnclick().adonClick(view.getContext(), adBaseInfo,0);
    }

}
