package com.gallelia.ddy.ui.dialog.view.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Alert dialog with a title, a message and one text field. OK closes it and hands the entered
 * text to the listener; Cancel just closes it.
 */
public class AlertDialogEdit extends AlertDialog {

    /**
     * Receives the text entered when OK is pressed.
     */
    public interface OnClickListener {
        void onClick(String editText);
    }

    /**
     * @param text initial text of the field, or null for an empty field
     */
    public AlertDialogEdit(Context context, String title, String message, String text, final OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setText(text);
        setView(editText);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(editText.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
