/*
 * Sets up process-wide state when the app starts, in this order: theme mode, Firebase, the Room
 * database, the default Firestore, then services; each setup step logs and swallows its
 * exceptions. It also works as a static store. Each preference getter loads its value from one
 * SharedPreferences file into a cache on first read, and the save methods update the cache and the
 * file together. The reset methods clear those caches and the public refresh flags. DAOs and
 * Firebase handles are kept in static fields, so the DAO getters need onCreate to have built the
 * database first. A second Firestore for a cross-app project is built on demand once its API key
 * is stored.
 */
package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import app.data.dao.NoteDao;
import app.data.dao.RecipeDao;
import recipedb.DatabaseMigrations;
import app.recipedb.RecipeDatabase;
import app.startup.ApiKeyFetchTask;

import dao.FavoriteDao;
import dao.MealPlanDao;

import cc.seltavik.com.chefchili.database.RecipeRoomDatabase;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;

import androidx.room.Room;

import callbacks.ResultCallback;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class GlobalApplication extends Application implements Configuration.Provider {
    
    /**
     * Set on the first getPreferences call and reused from then on, so any Context passed later is
     * ignored.
     */
    private static SharedPreferences appPreferences;
    /**
     * Boxed caches use null to mean not yet loaded. A reset sets them back to null, so the next
     * read goes to preferences again.
     */
    private static Boolean loggedInCache;

    private static String imagesPath;


    private static Boolean premiumCache;
    private static Boolean noDailyLimitPremiumCache;
    private static Boolean beefExcludedCache;
    private static String userPrefFoodCache;
    private static Boolean porkExcludedCache;
    /**
     * 0 means not loaded. getKetoPhase reloads from preferences while the cache is 0, and -1 is
     * cached when no phase was saved.
     */
    private static int ketoPhase;
    private static String dbPath;

    /**
     * Returns false when the singleton has no application context; otherwise it reads a boolean
     * resource.
     */
    public static boolean isChefchiliApp() {
        Context ctx = getInstance().getApplicationContext();
        if (ctx == null) return false;
        return ctx.getResources().getBoolean(R.bool.isChefchiliApp);
    }

    public static boolean isKetoApp(Context context) {
        return context.getResources().getBoolean(R.bool.isKetoApp);
    }

    public static void resetKetoAndLoginCache() {
        ketoPhase = 0;
        loggedInCache = null;
    }

    /**
     * Clears the flags reset by resetAllRefreshFlags, the user preference caches, and the keto and
     * path caches, so the next path getters reread preferences.
     */
    public static void resetAllCaches() {
        System.out.println("GlobalApplication resetStaticKeys called");
        resetAllRefreshFlags();
        resetUserPrefCache();
        ketoPhase = 0;
        dbPath = null;
        imagesPath = null;
    }

    /**
     * Clears five of the flags. needsRefreshSearch, needsRefreshOther, isEdubankSynced and
     * needsRefreshWeek stay unchanged here and in resetAllRefreshFlags.
     */
    public static void resetRefreshFlags() {
        needsRefreshHome = false;
        needsRefreshFavorites = false;
        needsRefreshShopping = false;
        needsRefreshMealPlan = false;
        needsRefreshProfile = false;
    }

    public static void resetUserPrefCache() {
        loggedInCache = null;
        userPrefFoodCache = null;
        beefExcludedCache = null;
        porkExcludedCache = null;
        noDailyLimitPremiumCache = null;
        premiumCache = null;
    }

    public static void resetAllRefreshFlags() {
        resetRefreshFlags();
        needsRefreshRecipes = false;
        needsRefreshPantry = false;
        needsRefreshCalendar = false;
        needsRefreshGroceries = false;
    }

    /**
     * Reads the system-default choice, which is true when unset, and, if that choice is off, the
     * cached dark-mode field; it then stores the resulting mode under sp_theme_mode. Example: with
     * is_theme_system_default false and dark mode on, night mode is forced on and 2 is saved. Mode
     * 0 makes no setDefaultNightMode call, so the AppCompat default stays in place.
     */
    private void applyThemeMode() {
        SharedPreferences prefs = getPreferences(this);
        boolean isSystemDefault = prefs.getBoolean("is_theme_system_default", true);

        int mode;
        if (isSystemDefault) {
            // 0 = FOLLOW_SYSTEM
            mode = 0;
        } else {
            // Manual override ON
            boolean isDark = getInstance().isDarkModeEnabled();

            if (isDark) {
                // 2 = MODE_NIGHT_YES  (FORCE DARK)
                mode = 2;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                // 1 = MODE_NIGHT_NO   (FORCE LIGHT)
                mode = 1;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        // Save mode (0 / 1 / 2)
        getPreferences(this).edit().putInt("sp_theme_mode", mode).apply();
    }

    /**
     * Sets four flags to true. needsRefreshMealPlan, which resetRefreshFlags clears, is not set
     * here.
     */
    public static void setRefreshFlags() {
        needsRefreshHome = true;
        needsRefreshFavorites = true;
        needsRefreshShopping = true;
        needsRefreshProfile = true;
    }

    public static boolean needsRefreshHome = false;
    public static boolean needsRefreshSearch = false;
    public static boolean needsRefreshFavorites = false;
    public static boolean needsRefreshMealPlan = false;
    public static boolean needsRefreshShopping = false;
    public static boolean needsRefreshProfile = false;
    public static boolean needsRefreshRecipes = false;
    public static boolean needsRefreshPantry = false;
    public static boolean needsRefreshCalendar = false;
    public static boolean needsRefreshGroceries = false;
    public static boolean needsRefreshOther = false;
    // Set false when an Edubank sync starts.
    public static boolean isEdubankSynced = false;
    // Step records are not saved while this is set.
    public static boolean needsRefreshWeek = false;


    /**
     * Updates the static cache and the preference together, so getKetoPhase returns the new value
     * now and after a restart.
     */
    public static void saveKetoPhase(SharedPreferences preferences, int ketoPhase) {
        GlobalApplication.ketoPhase = ketoPhase;
        preferences.edit().putInt("sp_current_keto_phase", ketoPhase).apply();
    }


    public static void saveDbPath(Context context, String dbPath) {
        GlobalApplication.dbPath = dbPath;
        getPreferences(context).edit().putString("dbPath", dbPath).apply();
    }

    /**
     * Takes an editor rather than preferences and calls apply on it, so any other edits pending on
     * that editor are written as well.
     */
    public static void savePremium(SharedPreferences.Editor editor, boolean isPremium) {
        premiumCache = isPremium;
        editor.putBoolean("ispremium", isPremium).apply();
    }

    public static void saveNoDailyLimitPremium(SharedPreferences.Editor editor, boolean isNoDailyLimitPremium) {
        noDailyLimitPremiumCache = isNoDailyLimitPremium;
        editor.putBoolean("no_daily_limit_premium_user", isNoDailyLimitPremium).apply();
    }

    public static void saveBeefExcluded(SharedPreferences preferences, boolean beefexcluded) {
        beefExcludedCache = beefexcluded;
        preferences.edit().putBoolean("beefexcluded", beefexcluded).apply();
    }

    public static void saveUserPrefFood(SharedPreferences preferences, String User_Pref_Food) {
        userPrefFoodCache = User_Pref_Food;
        preferences.edit().putString("User_Pref_Food", User_Pref_Food).apply();
    }

    public static void savePorkExcluded(SharedPreferences preferences, boolean porkexcluded) {
        porkExcludedCache = porkexcluded;
        preferences.edit().putBoolean("porkexcluded", porkexcluded).apply();
    }


    /**
     * Each DAO getter fetches its DAO from the Room database on first use and keeps it. These
     * getters depend on initDatabase having set database.
     */
    public static MealPlanDao getMealPlanDao() {
        if (mealPlanDao == null)
            mealPlanDao = database.mealPlanDao();
        return mealPlanDao;
    }

    public static FavoriteDao getFavoriteDao() {
        if (favoriteDao == null)
            favoriteDao = database.favoriteDao();
        return favoriteDao;
    }


    public static RecipeDao getPrimaryRepository() {
        if (primaryRepository == null)
            primaryRepository = database.recipeDao();
        return primaryRepository;
    }

    public static NoteDao getSecondaryRepository() {
        if (secondaryRepository == null)
            secondaryRepository = database.noteDao();
        return secondaryRepository;
    }

    /**
     * Returns what initServices assigned, the default Firestore; it is null until initServices has
     * run.
     */
    public static FirebaseFirestore getActiveFirestore() {
        return activeFirestore;
    }

    /**
     * Builds the cross-app Firestore on first call. If no API key is stored yet, this call still
     * returns null while a key fetch is started.
     */
    public static FirebaseFirestore getCrossAppFirestore() {
        if (crossAppFirestore == null) {
            initCrossAppFirestore();
        }
        return crossAppFirestore;
    }


    static void retryCrossAppInit() {
        initCrossAppFirestore();
    }

    public static FirebaseFirestore getDefaultFirestore() {
        return defaultFirestore;
    }

    /**
     * Set by initServices. getLazyStorage creates its own instance on first call instead, and
     * getStorageReference uses that one.
     */
    public static FirebaseStorage getStorage() {
        return storage;
    }

    public StorageReference getStorageReference() {
        return getLazyStorage().getReference();
    }

    public static FirebaseStorage getLazyStorage() {
        if (lazyStorage == null)
            lazyStorage = FirebaseStorage.getInstance();
        return lazyStorage;
    }

    /**
     * The first Context given opens the ccSharedPreference file in private mode; later calls
     * return that same object.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (appPreferences == null) {
            appPreferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        }
        return appPreferences;
    }

    /**
     * Example: with nothing saved, the first call caches -1 and returns it. A saved phase of 3 is
     * loaded once and then served from memory.
     */
    public static int getKetoPhase(SharedPreferences preferences) {
        if (ketoPhase == 0) {
            ketoPhase = preferences.getInt("sp_current_keto_phase", -1);
        }
        return ketoPhase;
    }

    /**
     * The logged-in state comes from RecipeDatabase.hasKetoPhases, computed once and then cached
     * until a reset clears it.
     */
    public static boolean isLoggedIn(Context context) {
        if (loggedInCache == null) {
            loggedInCache = RecipeDatabase.getInstance(context).hasKetoPhases();
        }
        return loggedInCache;
    }

    public static boolean isPremium(SharedPreferences preferences) {
        if (premiumCache == null) {
            premiumCache = preferences.getBoolean("ispremium", false);
        }
        return premiumCache;
    }

    public static boolean isNoDailyLimitPremium(SharedPreferences preferences) {
        if (noDailyLimitPremiumCache == null) {
            noDailyLimitPremiumCache = preferences.getBoolean("no_daily_limit_premium_user", false);
        }
        return noDailyLimitPremiumCache;
    }

    public static boolean isBeefExcluded(SharedPreferences preferences) {
        if (beefExcludedCache == null) {
            beefExcludedCache = preferences.getBoolean("beefexcluded", false);
        }
        return beefExcludedCache;
    }

    public static String getUserPrefFood(SharedPreferences preferences) {
        if (userPrefFoodCache == null) {
            userPrefFoodCache = preferences.getString("User_Pref_Food", "foodPrefAll");
        }
        return userPrefFoodCache;
    }

    public static boolean isPorkExcluded(SharedPreferences preferences) {
        if (porkExcludedCache == null) {
            porkExcludedCache = preferences.getBoolean("porkexcluded", false);
        }
        return porkExcludedCache;
    }

    /**
     * An empty string is cached when no path was saved, and the images path then becomes just
     * images/.
     */
    public static String getDbPath(Context context) {
        if (dbPath == null) {
            dbPath = getPreferences(context).getString("dbPath", "");
        }
        return dbPath;
    }

    /**
     * Built from the database path once and cached. saveDbPath leaves it as it is, while
     * resetAllCaches clears it.
     */
    public static String getImagesPath(Context context) {
        if (imagesPath == null) {
            imagesPath = getDbPath(context) + "images/";
        }
        return imagesPath;
    }

    /**
     * Returns the object that onCreate stored. A call before that constructs a plain instance the
     * system never attached, and onCreate replaces it later.
     */
    public static GlobalApplication getInstance() {
        if (instance == null) {
            System.out.println("GlobalApplication new getInstance");
            instance = new GlobalApplication();
        }
        return instance;
    }

    /**
     * Loaded from is_dark_mode_enabled in onCreate. setDarkModeEnabled updates this field and the
     * preference but does not apply the theme again.
     */
    private boolean darkModeEnabled;

    public boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    public void setDarkModeEnabled(boolean enabled) {
        darkModeEnabled = enabled;
        getPreferences(this).edit().putBoolean("is_dark_mode_enabled", enabled).apply();
    }


    private static MealPlanDao mealPlanDao;
    private static FavoriteDao favoriteDao;

    private static GlobalApplication instance;
    private static RecipeRoomDatabase database;
    private static FirebaseFirestore defaultFirestore;
    private static FirebaseFirestore crossAppFirestore;
    private static FirebaseFirestore activeFirestore;
    private static RecipeDao primaryRepository;
    private static NoteDao secondaryRepository;
    private static FirebaseStorage lazyStorage;
    private static FirebaseStorage storage;

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(4)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex and SplitCompat are installed right after the base context is attached, before
        // onCreate runs.
        androidx.multidex.MultiDex.install(this);
        com.google.android.play.core.splitcompat.SplitCompat.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        darkModeEnabled = getPreferences(this).getBoolean("is_dark_mode_enabled", false);
        // Apply theme exactly once
        applyThemeMode();
        try {
            // FirebaseApp.initializeApp runs before the Firestore and Storage setup that depends on it;
            // if it fails, the error is only logged.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initServices copies defaultFirestore into activeFirestore, so
        // initDefaultFirestore must run first.
        AnalyticsTracker.getInstance(this);
        initDatabase();
        initDefaultFirestore();
        initServices();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.out.println("Food app terminated: global");
    }

    /**
     * Both handles are set in one try block. If FirebaseStorage.getInstance throws,
     * activeFirestore is already set but storage stays null.
     */
    public void initServices() {
        try {
            activeFirestore = defaultFirestore;
            storage = FirebaseStorage.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initCrossAppFirestore() {
        try {
            Context context = GlobalApplication.getInstance().getApplicationContext();
            String apiKey = getPreferences(context).getString("sp_cross_app_api_key", "");
            // A key that is null, empty or only whitespace counts as missing.
            if (apiKey != null && apiKey.trim().length() > 0) {
                // Registers a second Firebase app with the stored API key and opens its Firestore
                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId("YOUR_CROSS_APP_APPLICATION_ID")
                        .setApiKey(getPreferences(context).getString("sp_cross_app_api_key", ""))
                        .setDatabaseUrl("https://cross-apps-db.example")
                        .setProjectId("YOUR_CROSS_APP_PROJECT_ID")
                        .build();

                // A named Firebase app can be initialised only once per process. A second call
                // under the same name throws, and the outer catch logs the error.
                FirebaseApp.initializeApp(context, options, "crossAppProject");
                crossAppFirestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
                // Persistence is configured right after getInstance, because Firestore settings
                // must be set before the instance is first used.
                com.google.firebase.firestore.FirebaseFirestoreSettings settings = new com.google.firebase.firestore.FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                crossAppFirestore.setFirestoreSettings(settings);
            } else {
                // No API key stored yet: fetch it, then try again
                new ApiKeyFetchTask(getPreferences(context).edit(), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the whole init runs again and reads the key from preferences
                        // once more. A failed fetch leaves crossAppFirestore null until the next
                        // getter call.
                        GlobalApplication.retryCrossAppInit();
                    }
                    @Override
                    public void onFailure(Exception e) {}
                }).execute2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDefaultFirestore() {
        try {
            // Only the first call creates and configures the instance, so the settings are applied
            // once.
            if (defaultFirestore == null) {
                defaultFirestore = FirebaseFirestore.getInstance();
                com.google.firebase.firestore.FirebaseFirestoreSettings settings = new com.google.firebase.firestore.FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                defaultFirestore.setFirestoreSettings(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDatabase() {
        try {
            if (database == null) {
                // The migrations from DatabaseMigrations.create() are registered so Room can
                // upgrade an existing recipeDB file when the schema version changes.
                database = Room.databaseBuilder(this, RecipeRoomDatabase.class, "recipeDB")
                        .addMigrations(DatabaseMigrations.create())
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
