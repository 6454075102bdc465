package com.zalrezo.ddy.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text access to the system clipboard of the application.
 */
public class ClipboardUtils {

    private static ClipboardManager manager() {
        return (ClipboardManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The first item of the primary clip coerced to text, or "" when the clipboard is empty.
     */
    public static CharSequence getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence text = clip.getItemAt(0).coerceToText(com.blankj.utilcode.util.Utils.getApp());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    public static void addClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        manager().addPrimaryClipChangedListener(listener);
    }

    public static void removeClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        manager().removePrimaryClipChangedListener(listener);
    }
}
