/*
 * Shows a directory path passed in the intent, lets the user pick a .txt file under the path
 * currently typed, then shows the file's text and sets the path field to the file's folder.
 */
package com.zalrezo.ddy.lib_test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.qqtheme.framework.picker.FilePicker;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

public class VisitDirFileActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_dir_file);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The "destPath" extra only pre-fills the field; Open reads whatever the field holds when
        // pressed.
        String destPath = getIntent().getStringExtra("destPath");
        LogUtils.iTag("VisitDirFileActivity","destPath "+destPath);
        EditText edittext_path = findViewById(R.id.edittext_path);
        edittext_path.setText(destPath);

        EditText text = findViewById(R.id.edittext_content);
    }

    public void Open(View view) {
        EditText edittext_path = findViewById(R.id.edittext_path);
        String path = edittext_path.getText().toString();
        FilePicker picker = new FilePicker(this, FilePicker.FILE);
        picker.setShowHideDir(false);
        // The picker lists only .txt files, hides hidden directories and is rooted at the typed
        // path.
        picker.setAllowExtensions(new String[]{".txt"});
        picker.setRootPath(path);
        picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
            @Override
            public void onFilePicked(String currentPath) {
                ToastUtils.showShort(currentPath);
                EditText edittext_path = findViewById(R.id.edittext_path);
                // Keeps the text before the last "/", so "/sdcard/a/b.txt" becomes "/sdcard/a"; a
                // path without "/" would make substring throw StringIndexOutOfBoundsException.
                edittext_path.setText(currentPath.substring(0,currentPath.lastIndexOf("/")));

                EditText edittext_content = findViewById(R.id.edittext_content);
                // The whole file is read into one string and shown in the content field.
                edittext_content.setText(FileIOUtils.readFile2String(currentPath));
            }
        });
        picker.show();
    }
}
