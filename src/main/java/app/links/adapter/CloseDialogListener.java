/*
 * Dialog click listener that dismisses its dialog whichever button was pressed.
 */
package app.links.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so this one instance can be reused across dialogs.
     */
    @NonNull public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
