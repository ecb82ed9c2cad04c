package app.links.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Ref;

public final class ThemeChoiceListener implements DialogInterface.OnClickListener {

    @NonNull public final Ref.IntRef target;

    public ThemeChoiceListener(@NonNull Ref.IntRef target) {
        this.target = target;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {

        // Map the chosen item to the stored theme value; any other item follows the system
        int result;
        switch (which) {
            case 1:
                result = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case 2:
                result = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                result = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
        }
        // Item 0 also follows the system. The choice is only recorded here; ThemeApplyListener
        // applies and saves it when confirmed.
        target.element = result;
    }
}
