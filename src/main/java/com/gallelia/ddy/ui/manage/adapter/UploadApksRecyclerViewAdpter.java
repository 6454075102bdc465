/*
 * Lists files being uploaded in a RecyclerView, one row per UploadApkInfo. Each row shows the
 * icon, name and only the controls that fit the upload state. Button taps are forwarded to a
 * Callback supplied at construction. Rows are added and removed only through addItem and
 * removeItem. Those two methods keep the list ordered by upload time when asked, send item-level
 * change notifications, and report through upTotolFilesSize a total built from the sizes of
 * entries that have uploaded successfully. ViewHolder is an inner class, so it uses the adapter's
 * context and callback directly.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class UploadApksRecyclerViewAdpter extends RecyclerView.Adapter<UploadApksRecyclerViewAdpter.ViewHolder> {
    private Context context;
    private Callback callback;
    /**
     * Owned by the adapter. Changes go through addItem and removeItem so the RecyclerView receives
     * matching insert and remove notifications.
     */
    private List<UploadApkInfo> mInfos = new ArrayList<>();

    public UploadApksRecyclerViewAdpter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(ViewHolder ViewHolder, int position) {

        final UploadApkInfo info = mInfos.get(position);
        ViewHolder.update(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_apk_obs_item, null));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView fileExtension;
        TextView state_ing;
        TextView state_faile;
        TextView name;
        TextView cancle;
        TextView install;
        TextView refresh;
        TextView delete;
        private long taskID;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.manage_item_iv);
            fileExtension = itemView.findViewById(R.id.fileExtension);
            name = (TextView) itemView.findViewById(R.id.manage_item_name);
            state_ing = (TextView) itemView.findViewById(R.id.manage_item_state_ing);
            state_faile = (TextView) itemView.findViewById(R.id.manage_item_state_faile);
            delete = (TextView) itemView.findViewById(R.id.manage_item_delete);
            refresh = (TextView) itemView.findViewById(R.id.manage_item_refresh);
            cancle = (TextView) itemView.findViewById(R.id.manage_item_cancle);
            install = (TextView) itemView.findViewById(R.id.manage_item_install);
        }

        /**
         * Rebinds every part of the row from info. All four click handlers are replaced so they
         * act on this row's current entry rather than a recycled one.
         */
        public void update(final UploadApkInfo info) {
            if (info.getIconUrl() != null) {
                // The file-marker package name gets a generic file icon and a capitalised
                // extension taken from the object key, e.g. "notes.pdf" shows "PDF". Other
                // packages load their icon URL with a default image.
                if (TextUtils.equals("com.zalrezo.file", info.getPackageName())){
                    GlideManager.glide(context,icon, R.drawable.icon_file);
                    fileExtension.setText(FileUtils.getFileExtension(info.getObjectKey()).toUpperCase());
                }else{
                    GlideManager.glideWithError(context, icon, info.getIconUrl(), R.drawable.ic_default_img);
                    fileExtension.setText("");
                }
            } else {
                // With no icon URL, the drawable held by info is set as the view background when
                // present.
                if (info.getIcon() != null)
                    icon.setBackground(info.getIcon());
            }
            name.setText(info.getName());
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.refresh(info);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A statistics event is recorded before the delete is forwarded. The install
                    // button below does the same with its own event id.
                    UmengStatisticalManager.onEvent(view.getContext(), "10052");
                    callback.delete(info);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.cancle(info);
                }
            });
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengStatisticalManager.onEvent(v.getContext(), "10051");
                    callback.install(info);
                }
            });

            // The failed and successful states show their own text and buttons; any other state is
            // treated as in progress and offers only cancelling.
            if (info.getState() == UploadApkInfo.EState.UploadFaile) {
                state_faile.setText(R.string.upload_state_fail);
                state_ing.setVisibility(View.GONE);
                state_faile.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                install.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                cancle.setVisibility(View.VISIBLE);
            } else if (info.getState() == UploadApkInfo.EState.UploadSuccess) {
                state_ing.setText(R.string.upload_state_success);
                state_ing.setVisibility(View.VISIBLE);
                state_faile.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                // For the file marker no install button is shown, only delete.
                if (TextUtils.equals("com.zalrezo.file", info.getPackageName())){
                    install.setVisibility(View.GONE);
                }else{
                    install.setVisibility(View.VISIBLE);
                }
                refresh.setVisibility(View.GONE);
                cancle.setVisibility(View.GONE);
            } else {
                state_ing.setText("");
                state_ing.setVisibility(View.VISIBLE);
                state_faile.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                install.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                cancle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the entry that matches info and first reports a new total. The total sums the sizes
     * of all successful entries, then subtracts info's size when info itself is marked successful.
     * For example, successful sizes 10 and 20 plus an uploading 5, with the successful 20 removed,
     * report 30 - 20 = 10. It returns whether a row was removed.
     */
    public boolean removeItem(UploadApkInfo info) {
        int index = -1;
        long totalSize = 0;
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getState() == UploadApkInfo.EState.UploadSuccess) {
                totalSize += mInfos.get(i).getSize();
            }
            // A match needs both the md5 and the file name to be equal. If several entries match,
            // the last one is removed.
            if (info.getMd5().equals(mInfos.get(i).getMd5()) && info.getFileName().equals(mInfos.get(i).getFileName())) {
                index = i;
                if (info.getState() == UploadApkInfo.EState.UploadSuccess) {
                    totalSize -= info.getSize();
                }
            }

        }
        if (callback != null) {
            // The total is reported even when nothing matches; in that case it is the unchanged
            // successful sum.
            callback.upTotolFilesSize(totalSize);
        }
        if (index < mInfos.size() && index >= 0) {
            mInfos.remove(index);
            notifyItemRemoved(index);
            return true;
        }
        return false;
    }

    /**
     * Adds info unless an entry with the same file name already exists, and returns the new row
     * index, or -1 for a duplicate. The reported total is the successful sum plus info's size,
     * whatever info's state.
     */
    public int addItem(UploadApkInfo info, boolean timeSort) {
        int index = -1;
        long tmp = 0;
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getState() == UploadApkInfo.EState.UploadSuccess) {
                tmp += mInfos.get(i).getSize();
            }
            // Duplicates are detected by file name alone, unlike removeItem, which also compares
            // md5.
            if (info.getFileName().equals(mInfos.get(i).getFileName())) {
                index = i;
            }
        }
        if (index >= 0) {
            // A duplicate changes nothing: no insert, no notification and no size report.
            return -1;
        }
        if (callback != null) {
            callback.upTotolFilesSize(info.getSize() + tmp);
        }
        boolean inserted = false;
        if (timeSort) {
            // Inserts before the first entry whose upload time is not later than info's, which
            // keeps a newest-first list in order. For example, times [30, 20, 10] with new time 25
            // place it at index 1, and an equal time goes in front of the existing entry.
            for (int i = 0; i < mInfos.size(); i++) {
                if (info.getUploadTime() >= mInfos.get(i).getUploadTime()) {
                    inserted = true;
                    mInfos.add(i, info);
                    index = i;
                    break;
                }
            }
        }
        // Appends at the end when sorting is off, when the list is empty, or when every existing
        // entry is newer.
        if (!inserted) {
            index = mInfos.size();
            mInfos.add(info);
        }
        if (index >= 0) {
            notifyItemInserted(index);
        }
        return index;
    }

    public boolean isEmpty() {
        return mInfos.isEmpty();
    }

    public interface Callback {
        void refresh(UploadApkInfo info);

        void delete(UploadApkInfo info);

        void cancle(UploadApkInfo info);

        void install(UploadApkInfo info);

        void upTotolFilesSize(long size);
    }
}
