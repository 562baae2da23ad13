package cc.seltavik.com.chefchili.utils;

import org.apache.commons.codec.language.Soundex;

import java.text.Normalizer;

/**
 * Sound-alike codes for recipe names, so a misspelt search still finds the recipe: American
 * Soundex from Apache Commons Codec. Accents are dropped first ("crème" is read as "creme") and
 * anything else outside A to Z is skipped, since Soundex only codes those letters.
 */
public final class SoundexUtils {

    private SoundexUtils() {
    }

    /**
     * For example, "Robert" and "Rupert" both give "R163"; text with no letter gives "".
     */
    public static String encode(String text) {
        // NFD splits an accented letter into its base letter and a combining mark, which the
        // filter removes. Spaces go too, so "Chili Soup" is coded as the single word "ChiliSoup".
        String letters = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^A-Za-z]", "");
        return Soundex.US_ENGLISH.soundex(letters);
    }
}
