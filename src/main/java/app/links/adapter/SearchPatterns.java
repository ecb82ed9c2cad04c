package app.links.adapter;

import java.util.regex.Pattern;

/**
 * Holds default compiled regular expressions to be used by a {@link SearchConfig.TextNormalizer}.
 */
public final class SearchPatterns {

    /**
     * A regular expression for combining diacritical marks. This pattern is used to remove
     * diacritical marks from an arbitrary text see {@link java.text.Normalizer.Form#NFD}
     */
    public static final Pattern DIACRITICS =
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * A regular expression used by {@link SearchConfig.TextNormalizer#FOLDING} to replace all
     * non-alphabetic and non-numeric characters with a space.
     */
    public static final Pattern NON_ALPHANUMERIC = Pattern.compile("[^\\p{L}\\p{Nd}]");

}
