/*
 * Stateless dialog click listener that closes the dialog, ignoring which button was pressed.
 */
package app.links.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * On click remove the dialog
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance; with no fields, it can serve any number of dialogs.
     */
    @NonNull
    public static final DismissListener INSTANCE = new DismissListener();

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
