package app.links.adapter;

import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import java.text.Normalizer;
import java.util.Locale;

public final class SearchConfig {

    /**
     * Describes the granularity in which two strings match against each other.
     */
    public enum Granularity {
        CHARACTERS, WORDS
    }

    /**
     * The highlight character style.
     */
    @NonNull public CharacterStyle highlight;

    /**
     * The text normalizer, identity by default.
     */
    @NonNull public TextNormalizer normalizer;

    /**
     * Describes if partial words should match. By default {@link Granularity#WORDS}
     */
    @NonNull public Granularity granularity;

    /**
     * Creates a new search configuration class.
     */
    public SearchConfig() {
        // Defaults: bold highlight, text compared unchanged, whole-word matching.
        highlight = new StyleSpan(Typeface.BOLD);
        normalizer = TextNormalizer.IDENTITY;
        granularity = Granularity.WORDS;
    }

    /**
     * A {@link TextNormalizer} is used to normalize text before comparing two strings,
     * which might include case-folding, stemming, diacritic removal or anything else...
     */
    public static abstract class TextNormalizer {

        /**
         * Case-Insensitive folding.
         */
        public static final TextNormalizer FOLDING = new TextNormalizer() {
            // Null input gives null. Example: "Café-Au" decomposes to "Cafe" plus a combining
            // accent, loses the accent, has the hyphen turned into a space, and becomes "cafe au".
            @Override public CharSequence normalize(CharSequence txt) {
            	String result;
            	if (txt == null) {
            	    result = null;
            	} else {
            	    String decomposed = Normalizer.normalize(txt, Normalizer.Form.NFD);
            	    // Marks are stripped before the next pass, otherwise each mark would be
            	    // replaced by a space.
            	    String stripped = SearchPatterns.DIACRITICS.matcher(decomposed).replaceAll("");
            	    String spaced = SearchPatterns.NON_ALPHANUMERIC.matcher(stripped).replaceAll(" ");
            	    // Locale.ROOT keeps folding the same on every device, avoiding locale rules
            	    // such as Turkish dotted and dotless i.
            	    result = spaced.toLowerCase(Locale.ROOT);
            	}
            	return result;
            }
        };

        /**
         * Case-sensitive matching, meaning text doesn't get modified
         */
        public static final TextNormalizer IDENTITY = new TextNormalizer() {
            @Override public CharSequence normalize(CharSequence txt) {
                // Returns the same object, so null stays null.
                return txt;
            }
        };

        /**
         * Normalizes a string, returns a new one usually.
         *
         * @param txt The text
         * @return A new normalized string.
         */
        public abstract CharSequence normalize(CharSequence txt);
    }
}
