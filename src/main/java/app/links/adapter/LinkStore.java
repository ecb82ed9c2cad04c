package app.links.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A persistent link store.
 */
public final class LinkStore {

    /**
     * Null until a caller first creates it, as ThemeApplyListener does.
     */
    public static LinkStore INSTANCE;

    public SharedPreferences prefs;

    /**
     * Creates a new instance of {@link LinkStore}
     *
     * @param context The context to access the shared preferences
     */
    public LinkStore(Context context) {
        // MODE_PRIVATE limits the file to this app; the theme setting lives in this same file.
        prefs = context.getSharedPreferences("dlt_prefs", Context.MODE_PRIVATE);
    }

    @NonNull
    public final ArrayList<String> getLinks() {
        ArrayList<String> items = new ArrayList<>();

        String raw = prefs.getString("links_list", null);
        // A missing or empty entry gives an empty list instead of a parse error.
        if (raw == null || raw.isEmpty()) {
            return items;
        }

        try {
            final JSONArray arr = new JSONArray(raw);

            int n = arr.length();
            for (int i = 0; i < n; i++) {
                items.add(arr.getString(i));
            }
        } catch (JSONException e) {
            // Rethrown unchecked, the method does not declare JSONException
            throw sneakyThrow(e);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
