/*
 * Confirms a theme choice: it closes the dialog, stores the chosen night mode on the activity,
 * applies it app-wide through AppCompatDelegate, and saves it under the "app_theme" preference.
 * The value comes from the shared IntRef that ThemeChoiceListener writes before confirmation.
 */
package app.links.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import app.ms.dlt.MainActivity;

import kotlin.jvm.internal.Ref;

public final class ThemeApplyListener implements DialogInterface.OnClickListener {

    @NonNull public final MainActivity activity;
    /**
     * This is a mutable holder read at click time, so it gives the last item selected.
     */
    @NonNull public final Ref.IntRef choice;

    public ThemeApplyListener(@NonNull MainActivity activity, @NonNull Ref.IntRef choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.appTheme = choice.element;
        AppCompatDelegate.setDefaultNightMode(choice.element);

        // Lazily create the shared link store before persisting the theme
        if (LinkStore.INSTANCE == null) {
            synchronized (LinkStore.class) {
                if (LinkStore.INSTANCE == null) {
                    LinkStore.INSTANCE = new LinkStore(activity);
                }
            }
        }
        LinkStore.INSTANCE.prefs.edit().putInt("app_theme", activity.appTheme).apply();
    }
}
