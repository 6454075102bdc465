/*
 * Renders path strings as folder or file rows and checks the rows whose path is in the caller's
 * selection list.
 */
package com.gallelia.ddy.ui.live.listview;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalrezo.syvavo.R;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private final List<String> selectedFileList;

    public FileListAdapter(List<String> dataList, List<String> selectedFileList) {
        super(R.layout.item_recycler_file, dataList);
        this.selectedFileList = selectedFileList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The literal back-entry string is handled like a directory, so it gets the folder icon,
        // no checkbox and no extension.
        boolean isFile = TextUtils.equals(item, "返回上一级目录");
        if (FileUtils.isDir(item) || isFile) {
            isFile = true;
        } else {
            isFile = false;
        }

        // The checkbox shows only for non-directory rows. Its state comes from the list reference
        // kept from the caller, so changes the caller makes show on the next bind. For report.pdf
        // the extension reads PDF.
        helper.setImageResource(R.id.itemIcon, isFile ? R.drawable.ic_file_img : R.drawable.icon_file)
                .setGone(R.id.itemCheck, !isFile)
                .setChecked(R.id.itemCheck, selectedFileList.contains(item))
                .setText(R.id.fileExtension, isFile ? "" : FileUtils.getFileExtension(item).toUpperCase())
                .setText(R.id.itemName,FileUtils.getFileName(item));
    }
}
