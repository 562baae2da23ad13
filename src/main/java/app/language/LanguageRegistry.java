package app.language;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.data.model.LanguageItem;

/**
 * The languages the app offers, keyed by the name that res/values/arrays.xml language_list and the
 * saved "sp_selected_app_language_path_part" use, which is also the path part of the language's
 * data files. English ships with the app; every other language comes as its own install module.
 */
public final class LanguageRegistry {

    public static final Map<String, LanguageItem> LANGUAGES;

    /**
     * The install module that holds each language's data, by the same key.
     */
    public static final Map<String, String> modules;

    /**
     * Locale codes written right to left.
     */
    public static final String[] RTL_CODES = {"ar", "fa", "he", "ur"};

    /**
     * Locale codes that need handling of their own; none of the offered languages does.
     */
    public static final String[] SPECIAL_CODES = {};

    static {
        Map<String, LanguageItem> languages = new LinkedHashMap<>();
        // The LinkedHashMap keeps this order for anything that lists the languages.
        languages.put("english", new LanguageItem("English", "en", "english", "English", 1));
        languages.put("french", new LanguageItem("French", "fr", "french", "Français", 2));
        // The map cannot be changed at runtime.
        LANGUAGES = Collections.unmodifiableMap(languages);

        Map<String, String> languageModules = new LinkedHashMap<>();
        // english has no entry because it ships with the app, so a lookup for it returns null.
        languageModules.put("french", "languagefrench");
        modules = Collections.unmodifiableMap(languageModules);
    }

    private LanguageRegistry() {
    }
}
