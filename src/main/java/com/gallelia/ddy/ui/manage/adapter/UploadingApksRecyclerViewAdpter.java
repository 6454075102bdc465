/*
 * Shows a list of upload tasks in a RecyclerView and keeps each row's progress current. mInfos
 * holds the tasks in display order, and addItem and removeItem change it and notify the exact
 * position that changed. Binding a row records its holder under the task ID in mViewHolders, so
 * updateProgress(id, ...) can refresh that row directly without rebinding it. When a row is bound,
 * its progress is read from the stream that HWYunManager holds for the task, and the row's cancel
 * button passes the task to the Callback.
 */
package com.gallelia.ddy.ui.manage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.DownloadUtil;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadFileInputStream;
import com.zalrezo.syvavo.R;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.gallelia.ddy.tools.glide.GlideManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadingApksRecyclerViewAdpter extends RecyclerView.Adapter<UploadingApksRecyclerViewAdpter.ViewHolder> {
    public interface Callback {
        void cancle(UploadApkInfo info);
    }

    private Context context;
    private Callback callback;
    private List<UploadApkInfo> mInfos = new ArrayList<>();
    /**
     * Maps a task ID to the holder that currently shows that task. Entries move as holders are
     * recycled, as handled in updateHoldersMap.
     */
    private Map<Long, ViewHolder> mViewHolders = new HashMap<>();

    public UploadingApksRecyclerViewAdpter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final UploadApkInfo info = mInfos.get(i);
        // Runs before update so the holder's mapping to its previous task is dropped before it
        // shows the new one.
        updateHoldersMap(viewHolder, info);
        viewHolder.update(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // row's root view.
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uploading_apk_obs_item, null));
        return vh;
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView speed;
        TextView percent;
        TextView fileExtension;
        TextView cancle;
        ProgressBar progress;
        /**
         * ID of the task this holder shows. It stays at the long default of 0 until the first
         * bind, and updateHoldersMap reads 0 as having no mapping to remove.
         */
        private long taskID;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.manage_item_iv);
            fileExtension = (TextView) itemView.findViewById(R.id.fileExtension);
            name = (TextView) itemView.findViewById(R.id.manage_item_name);
            speed = (TextView) itemView.findViewById(R.id.manage_item_speed);
            percent = (TextView) itemView.findViewById(R.id.manage_item_percent);
            progress = (ProgressBar) itemView.findViewById(R.id.manage_item_progress);
            cancle = (TextView) itemView.findViewById(R.id.manage_item_cancle);
        }

        public void update(final UploadApkInfo info) {
            if (info.getIconUrl() != null) {
                // This one package name marks a plain file rather than an app. Such a row gets a
                // generic file icon and the file's extension in upper case, taken from the path.
                if (TextUtils.equals("com.zalrezo.file", info.getPackageName())) {
                    GlideManager.glide(context, icon, R.drawable.icon_file);
                    fileExtension.setText(FileUtils.getFileExtension(info.getPath()).toUpperCase());
                } else {
                    GlideManager.glideWithError(context, icon, info.getIconUrl(), R.drawable.ic_default_img);
                }
            } else if (info.getIcon() != null) {
                icon.setBackground(info.getIcon());
            }
            name.setText(info.getName());
            // A new listener is set on each bind, so a click reports the task this holder shows
            // now.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.cancle(info);
                }
            });
            UploadFileInputStream in = HWYunManager.getInstance().getUploadingStream(info.getTaskID());
            // The syncing state takes priority, because percent 100 sends updateProgress into its
            // syncing display. Otherwise percent is bytes read * 100 / size: for example, 30 of
            // 120 bytes gives 25. A size of 0 is left out to avoid dividing by zero, and a missing
            // stream falls through to 0%.
            if (info.getSyncState() == ObsConstans.STATE_SYNCING) {
                updateProgress(100, 0);
            } else if (in != null && info.getSize() != 0) {
                updateProgress((int) (in.getReadedSize() * 100 / info.getSize()), in.getSpeedByte());
            } else {
                updateProgress(0, 0);
            }
        }

        public long getTaskID() {
            return taskID;
        }

        public void setTaskID(long taskID) {
            this.taskID = taskID;
        }

        /**
         * Any percent above 99 shows the syncing label, holds the bar at 99, clears the speed and
         * hides cancel. Both the syncing state and a finished upload end up here. Lower values
         * show speed, percent and the cancel button.
         */
        public void updateProgress(int percent, long speedByte) {
            if (percent > 99) {
                speed.setText("");
                this.percent.setText("同步中");
                progress.setProgress(99);
                cancle.setVisibility(View.GONE);
            } else {
                cancle.setVisibility(View.VISIBLE);
                speed.setText(DownloadUtil.convertSpeedSize(speedByte));
                this.percent.setText(percent + "%");
                progress.setProgress(percent);
            }
        }
    }

    /**
     * Scans the whole list, and the last entry whose MD5 and file name both match info is removed
     * and its position notified. Returns false when nothing matches. info.getMd5() and
     * info.getFileName() must not be null, because equals is called on them.
     */
    public boolean removeItem(UploadApkInfo info) {
        int toRemove = -1;
        long uploadSSize = 0;
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getState() == UploadApkInfo.EState.UploadSuccess) {
                uploadSSize += mInfos.get(i).getSize();
            }
            if (info.getMd5().equals(mInfos.get(i).getMd5())
                    && info.getFileName().equals(mInfos.get(i).getFileName())) {
                toRemove = i;
                if (info.getState() == UploadApkInfo.EState.UploadSuccess) {
                    uploadSSize -= info.getSize();
                }
            }
        }
        // toRemove stays -1 when nothing matched, so this branch runs only after a match.
        if (toRemove < mInfos.size() && toRemove >= 0) {
            mInfos.remove(toRemove);
            notifyItemRemoved(toRemove);
            return true;
        } else {
            return false;
        }
    }


    //return position
    public int addItem(UploadApkInfo info, boolean bSort) {
        // Inserts info unless an entry with the same file name exists; in that case nothing
        // changes and -1 is returned. With bSort, the list stays newest first: info goes before
        // the first entry whose upload time is not later than its own. For example, times [50, 30,
        // 10] and a new 30 give index 1. Otherwise, or when info is older than every entry, it is
        // appended. Returns the position that was notified.
        long uploadSSize = 0;
        int uploadIndex = -1;

        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).getState() == UploadApkInfo.EState.UploadSuccess) {
                uploadSSize += mInfos.get(i).getSize();
            }

            // Matches on file name only, unlike removeItem, which also needs the MD5. The last
            // match wins.
            if (info.getFileName().equals(mInfos.get(i).getFileName())) {
                uploadIndex = i;
            }
        }


        int res = -1;
        if (uploadIndex >= 0) {
            //already exist
        } else {
            boolean bInsserted = false;
            if (bSort) {
                //newest upload time first
                for (int i = 0; i < mInfos.size(); i++) {
                    if (info.getUploadTime() >= mInfos.get(i).getUploadTime()) {
                        res = i;
                        bInsserted = true;
                        mInfos.add(i, info);
                        break;
                    }
                }
            }
            if (!bInsserted) {
                res = mInfos.size();
                mInfos.add(info);
            }
            if (res >= 0) {
                notifyItemInserted(res);
            }
        }

        return res;
    }

    public boolean isEmpty() {
        return mInfos.isEmpty();
    }

    /**
     * Removes the old mapping only if the map still points to this holder. Another holder may have
     * been bound to that task since, and its entry must stay. Then maps the new task ID to this
     * holder.
     */
    private void updateHoldersMap(final ViewHolder viewHolder, UploadApkInfo info) {
        long taskID = viewHolder.getTaskID();
        if (taskID != 0 && mViewHolders.get(taskID) == viewHolder) {
            mViewHolders.remove(taskID);
        }
        viewHolder.setTaskID(info.getTaskID());
        mViewHolders.put(info.getTaskID(), viewHolder);
    }

    /**
     * Sends progress to the row showing task id, if one is mapped; otherwise the call is ignored.
     * A task with no row gets its progress read again from its stream on the next bind.
     */
    public void updateProgress(long id, int progress, long speedByte) {
        ViewHolder holder = mViewHolders.get(id);
        if (holder != null) {
            holder.updateProgress(progress, speedByte);
        }
    }
}
