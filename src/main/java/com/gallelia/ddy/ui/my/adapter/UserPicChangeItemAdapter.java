package com.gallelia.ddy.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;

import java.util.List;

/**
 * Grid of the pictures on storage that the avatar picker offers, one thumbnail per path.
 */
public class UserPicChangeItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mPics;

    public UserPicChangeItemAdapter(Context context, List<String> pics) {
        mContext = context;
        mPics = pics;
    }

    @Override
    public int getCount() {
        return mPics.size();
    }

    @Override
    public Object getItem(int position) {
        return mPics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_pic_change, parent, false);
        }
        ImageView imgPic = (ImageView) convertView.findViewById(R.id.item_user_pic_change_img);
        GlideManager.glide(mContext, imgPic, mPics.get(position));
        return convertView;
    }
}
