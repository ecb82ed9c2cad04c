/*
 * Runs the single screen: it loads saved links through the shared LinkStore, shows them in a
 * LinkAdapter, and filters them as the input changes. The open button launches the typed text as a
 * VIEW intent and adds it to the adapter's list if it is new. The theme button edits a night mode
 * through a dialog whose two listeners share one IntRef. The adapter's full list is the state that
 * outlives the screen: onStop writes it back as JSON, and the next onCreate's store reads it.
 * Static helpers hand the binding and common actions to callbacks in another package.
 */
package app.ms.dlt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONArray;

import app.links.adapter.DismissListener;
import app.links.adapter.LinkAdapter;
import app.links.adapter.LinkStore;
import app.links.adapter.MainActivityCallbacks;
import app.links.adapter.MainActivityHolder;
import app.links.adapter.ThemeApplyListener;
import app.links.adapter.ThemeChoiceListener;
import app.ms.dlt.databinding.ActivityMainBinding;

import kotlin.jvm.internal.Ref;

/**
 * The main screen: a search input that opens and filters links, and the list of saved links.
 */
public class MainActivity extends AppCompatActivity implements MainActivityHolder {

    /**
     * The night mode in use, as AppCompatDelegate takes it; saved under "app_theme".
     */
    public int appTheme;

    /**
     * Set in onCreate; the static helpers below read it, so they must not run before onCreate.
     */
    private ActivityMainBinding binding;
    /**
     * Holds the full link list that onStop saves; the list view shows only its filtered subset.
     */
    private LinkAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Created lazily with this activity as its context and kept in a static field, so later
        // activities reuse the same store.
        if (LinkStore.INSTANCE == null) {
            LinkStore.INSTANCE = new LinkStore(this);
        }
        // Applied before the activity is created so that it starts in the saved mode.
        appTheme = LinkStore.INSTANCE.prefs.getInt("app_theme",
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setDefaultNightMode(appTheme);
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        adapter = new LinkAdapter(this, new MainActivityCallbacks(this));
        binding.links.setLayoutManager(new LinearLayoutManager(this));
        binding.links.setAdapter(adapter);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText("") from the clear button, so clearing the
                // input shows all links again.
                adapter.getFilter().filter(s);
            }
        });
        binding.open.setOnClickListener(v -> {
            String link = binding.searchInput.getText().toString();
            // Empty input neither opens anything nor is added to the list.
            if (link.isEmpty()) {
                return;
            }
            openLink(this, Uri.parse(link));
            // A new link goes to the top of the list once; the filter shows it again.
            if (!adapter.getAllLinks().contains(link)) {
                adapter.getAllLinks().add(0, link);
                adapter.getFilter().filter(link);
            }
        });
        binding.clear.setOnClickListener(v -> binding.searchInput.setText(""));
        binding.theme.setOnClickListener(v -> {
            // Items in ThemeChoiceListener's order: 0 follows the system (-1), 1 light, 2 dark.
            Ref.IntRef choice = new Ref.IntRef();
            choice.element = appTheme;
            // The checked item is max(appTheme, 0): follow-system (-1) gives item 0, while 1 and 2
            // stay as their own items.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.theme)
                    .setSingleChoiceItems(R.array.themes, Math.max(appTheme, 0),
                            new ThemeChoiceListener(choice))
                    .setPositiveButton(android.R.string.ok, new ThemeApplyListener(this, choice))
                    .setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE)
                    .show();
        });
    }

    /**
     * Saves the links, with those added or removed since the start, for the next start.
     */
    @Override protected void onStop() {
        super.onStop();
        // The JSON array keeps list order, so the top link comes first again at the next start;
        // apply() writes in the background.
        LinkStore.INSTANCE.prefs.edit()
                .putString("links_list", new JSONArray(adapter.getAllLinks()).toString()).apply();
    }

    @NonNull @Override public MainActivity getActivity() {
        return this;
    }

    /**
     * Static so callbacks and tests outside the class can reach the private binding.
     */
    @NonNull
    public static ActivityMainBinding getBinding(@NonNull MainActivity activity) {
        return activity.binding;
    }

    public static void openLink(@NonNull MainActivity activity, @NonNull Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the URI, instead of letting the exception end
            // the activity.
            Toast.makeText(activity, R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static void setClearVisible(@NonNull MainActivity activity, boolean visible) {
        // GONE, unlike INVISIBLE, also removes the button from layout.
        activity.binding.clear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
