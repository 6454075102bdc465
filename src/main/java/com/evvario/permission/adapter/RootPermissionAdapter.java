/*
 * RecyclerView adapter for the explanation dialog that shows one row per PermissionBean: a
 * readable group name from Constant and an explanation line. The explanation is the bean's own
 * Remarks when set and Constant's built-in text otherwise. The line is hidden when both are empty.
 */
package com.evvario.permission.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvario.permission.R;
import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.util.Constant;

import java.util.List;

public class RootPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PermissionBean> mList;
    private Context mContext;

    public RootPermissionAdapter(List<PermissionBean> mingxi) {
        mList = mingxi;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs a Context to load the built-in explanation
        // strings, so binding relies on a holder having been created first.
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_root_permission, null);
        holder = new ViewHolder(view);
        ((ViewHolder) holder).tvName = view.findViewById(R.id.tvName);
        ((ViewHolder) holder).tvRemarks = view.findViewById(R.id.tvRemarks);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PermissionBean bean = mList.get(position);
        ((ViewHolder) holder).tvName.setText(Constant.getPermissionName(bean.PermissionName));
        String remarks = "";
        // A caller-supplied remark wins. Constant returns an empty string for permissions it has
        // no text for, such as a custom permission name.
        if (TextUtils.isEmpty(bean.Remarks)) {
            remarks = Constant.getPermissionRemarks(mContext, bean.PermissionName);
        } else {
            remarks = bean.Remarks;
        }

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state.
        if (TextUtils.isEmpty(remarks)) {
            ((ViewHolder) holder).tvRemarks.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).tvRemarks.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvRemarks.setText(remarks);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty dialog instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvRemarks;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
