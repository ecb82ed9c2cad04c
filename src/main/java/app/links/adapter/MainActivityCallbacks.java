/*
 * Routes link-list events to the main activity. Editing copies the link into the search field, and
 * opening hands its parsed Uri to the activity. A change hides the clear control and a removal
 * shows it. The activity is looked up through the holder on every event.
 */
package app.links.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.ms.dlt.MainActivity;

public final class MainActivityCallbacks implements LinkAdapter.Listener {

    @NonNull public final MainActivityHolder owner;

    public MainActivityCallbacks(@NonNull MainActivityHolder owner) {
        this.owner = owner;
    }

    @Override public void onEdit(@NonNull final String link) {
        MainActivity.getBinding(owner.getActivity()).searchInput.setText(link);
        // Puts the cursor after the last character so typing continues the link.
        MainActivity.getBinding(owner.getActivity()).searchInput.setSelection(link.length());
        MainActivity.getBinding(owner.getActivity()).searchInput.requestFocus();
    }

    @Override public void onOpen(@NonNull final String link) {
        MainActivity.openLink(owner.getActivity(), Uri.parse(link));
    }

    @Override public void onChanged() {
        MainActivity.setClearVisible(owner.getActivity(), false);
    }

    @Override public void onRemoved() {
        MainActivity.setClearVisible(owner.getActivity(), true);
    }
}
