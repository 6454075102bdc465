// Stand-in for the FilePicker of the AndroidPicker library (cn.qqtheme.framework), which is not
// served: a plain file-list dialog with only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists one folder in a dialog: ".." goes up, a folder opens, a file is picked.
 * Files are shown only when their name ends in one of the allowed extensions, if any are set.
 */
public class FilePicker {
    /**
     * Pick a file (the only mode of this stand-in).
     */
    public static final int FILE = 1;

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }

    private static final String UP = "..";

    private final Activity activity;
    private boolean showHideDir = true;
    private String[] allowExtensions;
    private String rootPath = "/";
    private OnFilePickListener onFilePickListener;

    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setShowHideDir(boolean showHideDir) {
        this.showHideDir = showHideDir;
    }

    public void setAllowExtensions(String[] allowExtensions) {
        this.allowExtensions = allowExtensions;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setOnFilePickListener(OnFilePickListener onFilePickListener) {
        this.onFilePickListener = onFilePickListener;
    }

    public void show() {
        File dir = new File(rootPath == null || rootPath.isEmpty() ? "/" : rootPath);
        showFolder(dir.isDirectory() ? dir : new File("/"));
    }

    private void showFolder(final File dir) {
        final List<File> entries = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() ? (showHideDir || !f.getName().startsWith(".")) : allowed(f)) {
                    entries.add(f);
                }
            }
        }
        final boolean hasParent = dir.getParentFile() != null;
        String[] names = new String[entries.size() + (hasParent ? 1 : 0)];
        int i = 0;
        if (hasParent) {
            names[i++] = UP;
        }
        for (File f : entries) {
            names[i++] = f.isDirectory() ? f.getName() + "/" : f.getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(dir.getAbsolutePath())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hasParent && which == 0) {
                            showFolder(dir.getParentFile());
                            return;
                        }
                        File chosen = entries.get(hasParent ? which - 1 : which);
                        if (chosen.isDirectory()) {
                            showFolder(chosen);
                        } else if (onFilePickListener != null) {
                            onFilePickListener.onFilePicked(chosen.getAbsolutePath());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private boolean allowed(File file) {
        if (allowExtensions == null || allowExtensions.length == 0) {
            return true;
        }
        for (String extension : allowExtensions) {
            if (file.getName().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
