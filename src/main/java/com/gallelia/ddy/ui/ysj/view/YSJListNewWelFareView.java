/*
 * Shows one image-only list row: swapData keeps the given NewWelFare and, when it is non-null,
 * loads its MinImg into the row's ImageView through GlideManager.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;

public class YSJListNewWelFareView extends RecyclerView.ViewHolder {

    private ImageView imgNewWelFare;
    private NewWelFare newWelFare;

    public YSJListNewWelFareView(View itemView) {
        super(itemView);
        imgNewWelFare = (ImageView) itemView.findViewById(R.id.img_listnew);
    }


    public void swapData(NewWelFare newWelFare) {
        this.newWelFare = newWelFare;
        // A null item is stored, but the image keeps whatever the previously bound item loaded.
        if (newWelFare != null) {
            GlideManager.glide(imgNewWelFare.getContext(), imgNewWelFare, newWelFare.MinImg);
        }

    }
}
