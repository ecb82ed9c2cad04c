/*
 * Checks three rules in isolation: how search text is folded, how LinkStore reads a missing or
 * broken list, and how theme items map to night modes.
 */
package app.links.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test public void foldingDropsCaseAccentsAndPunctuation() {
        SearchConfig.TextNormalizer folding = SearchConfig.TextNormalizer.FOLDING;
        assertEquals("cafe au", folding.normalize("Café-Au"));
        // Every ':', '/' and '.' becomes a space and none are merged, so "://" leaves three
        // spaces, and the case is lowered.
        assertEquals("https   a example x", folding.normalize("https://A.example/x"));
        assertNull(folding.normalize(null));
    }

    @Test public void linkStoreReadsNothingAsEmptyAndRejectsMalformedJson() {
        Context context = RuntimeEnvironment.getApplication();
        LinkStore store = new LinkStore(context);
        assertTrue(store.getLinks().isEmpty());
        // The array lacks its closing bracket; commit() writes at once, so the next read sees it.
        store.prefs.edit().putString("links_list", "[\"a\"").commit();
        assertThrows(JSONException.class, store::getLinks);
    }

    @Test public void themeChoiceMapsItemsToNightModes() {
        Ref.IntRef choice = new Ref.IntRef();
        ThemeChoiceListener listener = new ThemeChoiceListener(choice);
        // Night modes expected for items 0, 1 and 2: follow system, no and yes.
        int[] modes = {-1, 1, 2};
        for (int item = 0; item < modes.length; item++) {
            listener.onClick(null, item);
            assertEquals(modes[item], choice.element);
        }
    }
}
