package app.links.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Ref;

public final class ThemeChoiceListener implements DialogInterface.OnClickListener {

    @NonNull public final Ref.IntRef target;

    public ThemeChoiceListener(@NonNull Ref.IntRef target) {
        this.target = target;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {

        // Map the chosen item to the stored theme value; any other item gives -1
        int result;
        switch (which) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            default:
                result = -1;
                break;
        }
        // Item 0 also gives -1. The choice is only recorded here; ThemeApplyListener applies and
        // saves it when confirmed.
        target.element = result;
    }
}
