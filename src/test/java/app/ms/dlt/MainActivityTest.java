/*
 * Drives the real MainActivity under Robolectric, with two links saved before each test, and
 * checks what the user sees: the rows, their highlight, the opened intents, the input and the
 * night mode. Each test calls start(), which stops any running activity so that its onStop saves
 * the list, then builds a new one that reads the list back. Because filtering finishes on another
 * looper, every read goes through settle(), which runs background loopers before the main one.
 * Static state, meaning the LinkStore singleton and the default night mode, is reset before each
 * test.
 */
package app.ms.dlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.links.adapter.LinkStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String FIRST = "https://a.example/x";
    private static final String SECOND = "app://b/y";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before public void saveTwoLinks() {
        // Dropping the singleton makes the next activity build a new store over the prefs written
        // below.
        LinkStore.INSTANCE = null;
        // The default night mode is static, so one test's choice would otherwise leak into the
        // next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        prefs().edit().putString("links_list", "[\"" + FIRST + "\",\"" + SECOND + "\"]").commit();
    }

    private static SharedPreferences prefs() {
        // The prefs file the activity's store must read for the seeded links to appear.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("dlt_prefs", Context.MODE_PRIVATE);
    }

    /** Ends the activity, as AppCompatDelegate otherwise keeps it for later tests. */
    @After public void stop() {
        if (controller != null) {
            // pause and stop come first so that onStop saves the links, which the restart checks
            // rely on.
            controller.pause().stop().destroy();
        }
    }

    /** Stops the running activity, if any, and starts a new one. */
    private void start() {
        stop();
        // setup() takes the activity through create, start and resume so its views are laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Lets the filter's thread and then the main thread finish their work. */
    private static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The main looper is idled last, since filter results are posted to it from the
            // background.
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        MainActivity.getBinding(activity).searchInput.setText(text);
        settle();
    }

    private List<TextView> rows() {
        settle();
        RecyclerView list = MainActivity.getBinding(activity).links;
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(R.id.link_uri));
        }
        return rows;
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows()) {
            texts.add(row.getText().toString());
        }
        return texts;
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test public void startShowsSavedLinksAndTheme() {
        prefs().edit().putInt("app_theme", AppCompatDelegate.MODE_NIGHT_YES).commit();
        start();
        assertEquals(Arrays.asList(FIRST, SECOND), shown());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test public void openTypedLinkSavesItOnceAtTheTop() {
        start();
        type("https://c.example/");
        MainActivity.getBinding(activity).open.performClick();
        settle();
        assertEquals("https://c.example/", opened());
        // A second open of the same text must not add a duplicate row.
        MainActivity.getBinding(activity).open.performClick();
        // Clearing the filter shows the whole list: three rows, with the new one first.
        type("");
        assertEquals(Arrays.asList("https://c.example/", FIRST, SECOND), shown());
        // A new activity proves the list was saved in order, not just held in memory.
        start();
        assertEquals(Arrays.asList("https://c.example/", FIRST, SECOND), shown());
    }

    @Test public void openEmptyInputDoesNothing() {
        start();
        MainActivity.getBinding(activity).open.performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList(FIRST, SECOND), shown());
    }

    @Test public void openWithNoAppShowsMessage() {
        start();
        // Makes Robolectric throw ActivityNotFoundException when no activity resolves the intent,
        // so openLink's toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        type("nothing://opens");
        MainActivity.getBinding(activity).open.performClick();
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test public void filterIgnoresCaseAndHighlightsWordStart() {
        start();
        type("APP");
        assertEquals(Arrays.asList(SECOND), shown());
        type("example");
        Spanned text = (Spanned) rows().get(0).getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(10, text.getSpanStart(span));
        assertEquals(17, text.getSpanEnd(span));
        type("xample");
        assertEquals(Arrays.asList(FIRST), shown());
        // "xample" still matches FIRST but begins mid-word, so the row text carries no span.
        assertFalse(rows().get(0).getText() instanceof Spanned);
        type("");
        assertEquals(Arrays.asList(FIRST, SECOND), shown());
    }

    @Test public void tapOnRowOpensIt() {
        start();
        ((View) rows().get(1).getParent()).performClick();
        assertEquals(SECOND, opened());
    }

    @Test public void editPutsLinkInInput() {
        start();
        ((View) rows().get(1).getParent()).findViewById(R.id.btn_edit).performClick();
        assertEquals(SECOND, MainActivity.getBinding(activity).searchInput.getText().toString());
        // The cursor is placed at the end of the copied link.
        assertEquals(SECOND.length(), MainActivity.getBinding(activity).searchInput.getSelectionStart());
    }

    @Test public void removeTakesLinkOffForGood() {
        start();
        ((View) rows().get(0).getParent()).findViewById(R.id.btn_remove).performClick();
        assertEquals(Arrays.asList(SECOND), shown());
        // The removal survives a restart, so the saved list was rewritten.
        start();
        assertEquals(Arrays.asList(SECOND), shown());
    }

    @Test public void clearEmptiesInputAndShowsAsCallbacksDecide() {
        start();
        type("example");
        // Typing leaves the button hidden; removing a row is what makes it visible here.
        assertEquals(View.GONE, MainActivity.getBinding(activity).clear.getVisibility());
        ((View) rows().get(0).getParent()).findViewById(R.id.btn_remove).performClick();
        assertEquals(View.VISIBLE, MainActivity.getBinding(activity).clear.getVisibility());
        MainActivity.getBinding(activity).clear.performClick();
        assertEquals("", MainActivity.getBinding(activity).searchInput.getText().toString());
    }

    private AlertDialog themeDialog() {
        MainActivity.getBinding(activity).theme.performClick();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test public void themeChoiceIsAppliedAndSavedOnlyOnOk() {
        start();
        AlertDialog dialog = themeDialog();
        // Follow-system is -1, shown as item 0.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Item 2 is dark; cancel must leave the default mode unchanged.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        dialog = themeDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Only OK stores the mode; the default 0 read back would fail this check.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs().getInt("app_theme", 0));
        start();
        // The restarted activity reads mode 2 and checks item 2.
        assertEquals(2, themeDialog().getListView().getCheckedItemPosition());
    }
}
