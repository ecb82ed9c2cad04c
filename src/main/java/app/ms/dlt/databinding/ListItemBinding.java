/*
 * Inflates one row of the link list and keeps its views for the adapter to bind. The caller
 * chooses the parent and whether to attach, and inflate passes both straight to the inflater.
 */
package app.ms.dlt.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ms.dlt.R;

/**
 * Holds the views of list_item.xml: the root layout, the link text and its edit and remove buttons.
 */
public final class ListItemBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView linkUri;

    @NonNull
    public final Button btnEdit;

    @NonNull
    public final Button btnRemove;

    public ListItemBinding(
            @NonNull LinearLayout root,
            @NonNull TextView linkUri,
            @NonNull Button btnEdit,
            @NonNull Button btnRemove) {
        this.root = root;
        this.linkUri = linkUri;
        this.btnEdit = btnEdit;
        this.btnRemove = btnRemove;
    }

    @NonNull
    public static ListItemBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving a parent lets the row's XML layout params resolve against it; a RecyclerView row
        // is normally made with attachToParent false, since the list attaches it itself.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.list_item, parent, attachToParent);
        return new ListItemBinding(root, root.findViewById(R.id.link_uri),
                root.findViewById(R.id.btn_edit), root.findViewById(R.id.btn_remove));
    }
}
