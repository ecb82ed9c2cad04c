package app.ms.dlt.ui.item;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of a result item: the root layout, two icons and a text.
 */
public final class ResultItemBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView action;

    @NonNull
    public final MaterialTextView text;

    /**
     * Pass views in the order root, icon, action, text.
     */
    public ResultItemBinding(
            @NonNull LinearLayout root,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageView action,
            @NonNull MaterialTextView text) {
        this.root = root;
        this.icon = icon;
        this.action = action;
        this.text = text;
    }
}
