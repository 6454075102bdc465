/*
 * Binds a MessageDetailInfo to a message row with time, content and an optional image. swapData
 * fills both texts, then either loads ImgUrl through GlideManager with a default drawable or hides
 * the image when the URL is empty. It ends by calling refresh, which keeps the row visible only
 * while data is non-null.
 */
package com.gallelia.ddy.ui.my.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageDetailInfo;

public class ItemMessageImgRcyView extends RecyclerView.ViewHolder {
    private View view;

    private MessageDetailInfo data;

    private TextView itemMessageImgRcyViewTxtTime;
    private TextView itemMessageImgRcyViewTxtContent;
    private ImageView itemMessageImgRcyViewImg;

    public ItemMessageImgRcyView(LayoutInflater inflater, ViewGroup parent) {
        this(inflater.inflate(R.layout.item_message_img_rcy_view, parent, false));
    }

    public ItemMessageImgRcyView(View view) {
        super(view);
        this.view = view;

        itemMessageImgRcyViewTxtTime = (TextView) view.findViewById(R.id.item_message_img_rcy_view_txt_time);
        itemMessageImgRcyViewTxtContent = (TextView) view.findViewById(R.id.item_message_img_rcy_view_txt_content);
        itemMessageImgRcyViewImg = (ImageView) view.findViewById(R.id.item_message_img_rcy_view_img);
    }

    public View getView() {
        return view;
    }

    public MessageDetailInfo getData() {
        return data;
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (this.data != null) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    /**
     * 交换数据（会自动调用refresh）
     *
     * @param data
     */
    public void swapData(MessageDetailInfo data) {
        // data must be non-null because its fields are read right after, so a null argument throws
        // here before refresh could hide the row.
        this.data = data;
        itemMessageImgRcyViewTxtTime.setText(data.CreateTime);
        itemMessageImgRcyViewTxtContent.setText(data.MsgContent);
        if (!TextUtils.isEmpty(data.ImgUrl)) {
            // Visibility is set on both branches because holders are reused: a row last bound to a
            // message with an image must hide it when the new message has no URL.
            itemMessageImgRcyViewImg.setVisibility(View.VISIBLE);
            // The image view's own context is used for loading, and bg_message_default_img is
            // passed to GlideManager together with the URL.
            GlideManager.glide(itemMessageImgRcyViewImg.getContext(),itemMessageImgRcyViewImg,data.ImgUrl, R.drawable.bg_message_default_img);
        } else {
            itemMessageImgRcyViewImg.setVisibility(View.GONE);
        }
        refresh();
    }
}
