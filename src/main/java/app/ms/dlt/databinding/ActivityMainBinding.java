/*
 * Inflates the main layout and keeps direct, final references to its views, so the activity looks
 * each one up only once. inflate builds the tree and passes the views it finds to the constructor,
 * which only stores them.
 */
package app.ms.dlt.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ms.dlt.R;

/**
 * Holds the views of activity_main.xml: the search input, its buttons and the list of links.
 */
public final class ActivityMainBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final Button open;

    @NonNull
    public final Button clear;

    @NonNull
    public final Button theme;

    @NonNull
    public final RecyclerView links;

    public ActivityMainBinding(
            @NonNull LinearLayout root,
            @NonNull EditText searchInput,
            @NonNull Button open,
            @NonNull Button clear,
            @NonNull Button theme,
            @NonNull RecyclerView links) {
        this.root = root;
        this.searchInput = searchInput;
        this.open = open;
        this.clear = clear;
        this.theme = theme;
        this.links = links;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, because setContentView attaches the root
        // afterwards; the layout's root must be a LinearLayout or the cast fails.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_main, null, false);
        // Each findViewById result is cast to its parameter's type by inference, so an id on the
        // wrong widget type fails here.
        return new ActivityMainBinding(root, root.findViewById(R.id.search_input),
                root.findViewById(R.id.open), root.findViewById(R.id.clear),
                root.findViewById(R.id.theme), root.findViewById(R.id.links));
    }
}
