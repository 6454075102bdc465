package com.gallelia.ddy.ui.update.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

import java.util.List;

/**
 * Lists the lines of an update's change notes, one row each.
 */
public class VersionUpdateContentAdapter extends RecyclerView.Adapter<VersionUpdateContentAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mData;

    public VersionUpdateContentAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_version_update_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.content.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.versionUpdateContentText);
        }
    }
}
