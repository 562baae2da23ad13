/*
 * Static helpers shared across the app's screens: text and number formatting, unit conversion,
 * locale and language lookups, permission checks and requests, image loading through Picasso and
 * Glide, view animations, notifications, downloads, in-app purchase queries and saved filter
 * selections. Many helpers read the app's SharedPreferences through
 * GlobalApplication.getPreferences, so the language, theme, download id, image-package and
 * purchase keys they use are state shared with the rest of the app. Network checks gate the
 * premium screen, custom tabs and the image-package download, and show a toast when offline.
 * Purchase restoration runs as a chain: a billing client connects, a successful setup triggers the
 * purchase query, and the query result either reaches the caller's callback or triggers another
 * query. Saved or remote filter ids are matched against RecipeDatabase rows to rebuild
 * FilterSelection objects.
 */
package cc.seltavik.com.chefchili.utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.cc.soups.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.language.LanguageRegistry;
import app.recipedb.RecipeDatabase;

import app.data.model.ActivityEntry;
import app.data.model.Appliance;
import app.data.model.LanguageItem;
import app.data.model.MediaDataCodec;
import app.data.model.Review;
import app.data.model.Tile;

import callbacks.ActionCallback;
import callbacks.AnimationCallback;
import w1.ConsentCallback;
import app.listener.ImageLoadCallback;
import callbacks.PurchaseCallback;

/**
 * Declared abstract and holding only static members, so callers use it without an instance; its
 * two nested static classes are the ones created directly.
 */
public abstract class AppUtils
{

    /**
     * Asks for the two media read permissions from Android 13 on and for external storage read and
     * write before that; hasMediaPermission checks these same two sets, so the two methods must
     * change together.
     */
    public static void requestMediaPermissions(Activity activity, int requestCode)
    {
        String[] perms = isTiramisuOrLater()
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    //Capitalize the first character of the string
    public static String capitalize(String input)
    {
        if (input == null)
        {
            return null;
        }

        // Only the first character changes, so "apple pie" becomes "Apple pie"; an empty string
        // throws StringIndexOutOfBoundsException from substring(0,1), so callers must pass at
        // least one character.
        return input.substring(0,1).toUpperCase() + input.substring(1);
    }

    //Capitalize every token of the string, split by the given delimiters
    public static String capitalizeWords(String text, String delimiters)
    {
        // Null text skips the whole block and is returned as null.
        if (text != null)
        {
            // StringTokenizer skips runs of delimiters, so "hello,,WORLD" with "," yields the
            // tokens "hello" and "WORLD" and the result "Hello World": each run of delimiters
            // becomes one space, and the rest of each word is lower-cased in the US locale.
            StringTokenizer tokenizer = new StringTokenizer(text, delimiters);

            try
            {
                StringBuilder builder = new StringBuilder("");

                while (tokenizer.hasMoreElements())
                {
                    String word = tokenizer.nextElement().toString();
                    String firstLetter = String.valueOf(word.charAt(0));
                    Locale locale = Locale.US;
                    builder.append(firstLetter.toUpperCase(locale) + word.substring(1, word.length()).toLowerCase(locale) + " ");
                }

                text = builder.toString().trim();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failure during tokenising gives an empty string, not the partly built text.
                text = "";
            }
        }

        return text;
    }

    //Enqueue the download
    public static long enqueueDownload(Context context, String uri, CharSequence description, String title)
    {
        DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri1 = Uri.parse(uri);

        DownloadManager.Request request = new DownloadManager.Request(uri1);
        request.setDescription(description);
        request.setTitle(context.getString(R.string.app_name));
        // The title argument becomes the file name under the app's external files directory, while
        // the title DownloadManager shows is always the app name.
        request.setDestinationInExternalFilesDir(context, null, title);

        // The returned id is the one removeDownload takes to cancel or delete this download.
        long idDownLoad = downloadmanager.enqueue(request);

        return idDownLoad;
    }

    /**
     * Removing a download also deletes its downloaded file, partial or complete, and stops it if
     * it is still running.
     */
    public static void removeDownload(Context context, long downloadId)
    {
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).remove(downloadId);
    }

    //Convert the centimeters to inches
    public static float cmToInches(float cm) {
        // Multiplies by inches per centimetre in double and narrows back to float: 10 cm gives
        // about 3.937 in.
        final double inchInCm = 0.393701;

        // Zero returns early with 0.0f; any other value, negatives included, goes through the
        // multiplication.
        if (cm == 0.0f) {
            // zero centimeter
            return 0.0f;
        }

        return (float)((float) cm * inchInCm);
    }

    //Convert the inches to centimeters
    public static float inchesToCm(float inches) {
        // 2.54 centimetres per inch: 12 in gives 30.48 cm.
        final double inchInCm = 2.54;

        if (inches == 0f) {
            // zero inches
            return 0.0f;
        }

        return (float)((float) inches * inchInCm);
    }

    //Convert the kilograms to pounds
    public static float kgToPounds(float kg) {
        // 2.20462 pounds per kilogram: 70 kg gives about 154.32 lb.
        final double kgInPounds = 2.20462;

        if (kg == 0.0f) {
            // zero Kg
            return 0.0f;
        }

        return (float)((float) kg * kgInPounds);
    }

    //Convert the pounds to kilograms
    public static float poundsToKg(float pounds) {
        // 0.453592 kilograms per pound: 150 lb gives about 68.04 kg.
        final double poundsInKg = 0.453592;

        if (pounds == 0.0f) {
            // zero pound
            return 0.0f;
        }

        return (float)((float) pounds * poundsInKg);
    }

    //Convert the kilometers to miles
    public static double kmToMiles(double km) {
        // Here 1.609 is kilometres per mile and the value is divided by it, so 16.09 km gives 10
        // mi.
        final double kmInMiles = 1.609;

        if (km == 0.0) {
            // zero km
            return 0.0;
        }

        return (double)((double) km / kmInMiles);
    }

    //Convert to miles to kilometers
    public static double milesToKm(double miles) {
        // The same 1.609 factor as kmToMiles, multiplied this time, so 10 mi gives 16.09 km and
        // the two conversions invert each other.
        final double milesInKM = 1.609;

        if (miles == 0.0) {
            // zero miles
            return 0.0;
        }

        return (double)((double) miles * milesInKM);
    }

    //Parse a number that may be written as a fraction, e.g. "1/2"
    public static double parseFraction(String value)
    {
        // A slash splits numerator from denominator, so "3/4" gives 0.75; only the first two parts
        // are used, so "1/2/3" gives 0.5, a zero denominator gives Infinity, and a mixed number
        // such as "1 1/2" throws NumberFormatException because "1 1" is not a double. Null input
        // throws NullPointerException.
        if (value.contains("/"))
        {
            String[] parts = value.split("/");
            return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        }

        return Double.parseDouble(value);
    }

    //Find the grid item width
    public static int getGridItemWidth(Activity act, int numOfColumns) {
        // Integer division drops the remainder: 1080 px across 3 columns gives 360 px and across 7
        // gives 154 px; zero columns throws ArithmeticException.
        int screenwidth = getScreenWidth(act);

        return screenwidth / numOfColumns;
    }

    //Find the column width
    public static int getLargeColumnWidth(Activity act, int numOfColumns) {
        int screenwidth = getGridItemWidth(act, numOfColumns);
        // Scales the equal-split width by 1.6 and truncates: 360 px becomes 576 px.
        double colWidth = screenwidth * 1.6;

        return (int)colWidth;
    }

    //Find the column width
    public static int getColumnWidth12(Activity act, int numOfColumns) {
        int screenwidth = getGridItemWidth(act, numOfColumns);
        // 1.2 times the equal-split width, truncated: 360 px becomes 432 px.
        double colWidth = screenwidth * 1.2;

        return (int) colWidth;
    }

    //Find the column width
    public static int getGridItemWidthLarge(Activity act, int numOfColumns) {
        int screenwidth = getGridItemWidth(act, numOfColumns);
        // 1.15 times the equal-split width, truncated: 350 px becomes 402 px.
        double colWidth = screenwidth * 1.15;

        return (int) colWidth;
    }

    //Get the screen width
    public static int getScreenWidth(Activity act) {
        // All four grid width helpers start from this pixel width of the default display.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels;
        return w;
    }

    //Show no network
    public static void showNetError(Context context, String customMsg)
    {
        String strMessage = "";
        Resources resources = context.getResources();

        // A null or whitespace-only custom message falls back to the net_error_msg string.
        if (customMsg!=null && customMsg.trim().length()>0)
            strMessage = customMsg;
        else
        {
            strMessage = resources.getString(R.string.net_error_msg);
        }

        // Goes through showToast, so the message appears as a long, centred toast in the default
        // colours.
        showToast(context, strMessage);
    }

    public static void showToast(Context context, String messageToShow)
    {
        // Both showToast overloads use the long toast duration.
        showToastWithDuration(context, messageToShow, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int stringId)
    {
        showToastWithDuration(context, stringId, Toast.LENGTH_LONG);
    }

    public static void styleColorsToast(Context appContext, String messageToShow, int gravity, int duration, int style)
    {
        Toast toast = Toast.makeText(appContext, messageToShow, duration);
        View toastView = toast.getView(); //This'll return the default View of the Toast.

        // getView can return null for plain text toasts; then colours and gravity are all skipped
        // and the toast shows with system defaults.
        if (toastView!=null)
        {
            int bgColor = 0;
            int textColor = 0;

            // Style 1 is black text on light gray, style 2 white on dark grey, and any other
            // value, including the 0 the showToast helpers pass, uses the toast_bg and
            // toast_text_color pair.
            switch(style)
            {
                case 1:
                    bgColor = R.color.light_gray;
                    textColor = R.color.black;
                    break;

                case 2:
                    bgColor = R.color.darkGrey;
                    textColor = R.color.white;
                    break;

                default:
                    bgColor = R.color.toast_bg;
                    textColor = R.color.toast_text_color;
                    break;
            }

            try
            {
                // A missing background or message view throws inside this try; the error is logged
                // and the toast still shows, possibly only partly styled.
                toastView.getBackground().setColorFilter(appContext.getResources().getColor(bgColor), PorterDuff.Mode.SRC_IN);
                TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
                toastMessage.setTextColor(appContext.getResources().getColor(textColor));
                toast.setGravity(gravity, 0, 0);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        toast.show();
    }

    public static void showToastWithDuration(Context context, String messageToShow, int showTime)
    {
        // Every showToast path ends here, with centred gravity and style 0.
        styleColorsToast(context, messageToShow, Gravity.CENTER, showTime, 0);
    }

    public static void showToastWithDuration(Context context, int stringId, int showTime)
    {
        // The resource id is resolved to text first; an unknown id throws
        // Resources.NotFoundException before any toast is made.
        showToastWithDuration(context, context.getResources().getString(stringId), showTime);
    }

    //Is the preferred language selection is in rtl languages
    public static boolean isInRTLLangugages(SharedPreferences pref)
    {
        // Compares the stored language code, "en" when unset, with each RTL code ignoring case;
        // any match returns true.
        String strLangCode = AppUtils.getLanguageCode(pref);

        for (String code : LanguageRegistry.RTL_CODES)
        {
            if (code.equalsIgnoreCase(strLangCode))
                return true;
        }

        return false;
    }

    public static boolean isInSpecialLanguages(SharedPreferences pref)
    {
        // The same lookup as isInRTLLangugages, against LanguageRegistry.SPECIAL_CODES.
        String strLangCode = AppUtils.getLanguageCode(pref);

        for (String code : LanguageRegistry.SPECIAL_CODES)
        {
            if (code.equalsIgnoreCase(strLangCode))
                return true;
        }

        return false;
    }

    public static boolean isEnglishLanguage(SharedPreferences pref)
    {
        // Checks the selected entry's path part rather than the locale code; a null entry returns
        // false.
        LanguageItem languageEntry = getSelectedAppLanguage(pref);

        if (languageEntry!=null && languageEntry.getPathPart().equalsIgnoreCase("english"))
        {
            return true;
        }

        return false;
    }

    //Is the metric (MKS) unit system chosen in settings
    public static boolean isMksSystemEnabled(SharedPreferences pref)
    {
        // Defaults to false when the key has never been written.
        return pref.getBoolean("mks_system_enabled", false);
    }

    public static Typeface createNormalTypefaceFromAsset(Context context, int fontNameResId)
    {
        // The string resource holds a file name, which getFontFromAssets looks up under the assets
        // font folder.
        return getFontFromAssets(context, context.getResources().getString(fontNameResId));
    }

    public static Typeface getFontFromAssets(Context context, String name)
    {
        // Nothing is cached, so each call builds a new Typeface from assets/font/ plus the name.
        return Typeface.createFromAsset(context.getAssets(), "font/"+name);
    }

    public static String getLanguageCode(SharedPreferences preferences)
    {
        // The locale code lives under its own key, apart from the path part getSelectedAppLanguage
        // reads; both default to English, "en" here and "english" there.
        String languageCode = preferences.getString("sp_selected_app_language_locale", "en");

        return languageCode;
    }

    public static String getLanguageLocaleCode(SharedPreferences pref)
    {
        // When the selected path part has no registry entry, getLocale is called on null and
        // throws; the catch then returns the english entry's locale.
        try
        {
            return getSelectedAppLanguage(pref).getLocale();
        }
        catch (Exception e)
        {
            return getLanguageByCode("english").getLocale();
        }
    }

    public static LanguageItem getSelectedAppLanguage(SharedPreferences pref)
    {
        return getLanguageByCode(pref.getString("sp_selected_app_language_path_part", "english"));
    }

    public static LanguageItem getLanguageByCode(String languagePathPart)
    {
        // The cast assumes LANGUAGES holds LanguageItem values keyed by path part.
        return (LanguageItem) LanguageRegistry.LANGUAGES.get(languagePathPart);
    }

    //Return the locale
    public static Locale getLocaleWithArabicFallback(SharedPreferences pref, boolean useArabicFallback)
    {
        String parameterLocale = AppUtils.getLanguageCode(pref);

        // With the flag set, Arabic ("ar" in any case) maps to Locale.ENGLISH; every other code,
        // and Arabic with the flag off, becomes a language-only Locale.
        if (useArabicFallback && parameterLocale.equalsIgnoreCase("ar"))
        {
            return Locale.ENGLISH;
        }

        Locale locale = new Locale(parameterLocale);

        return locale;
    }

    public static Locale getLocale(SharedPreferences pref)
    {
        // Same result as getLocaleWithArabicFallback with the flag false.
        Locale locale = new Locale(AppUtils.getLanguageCode(pref));

        return locale;
    }

    public static Locale getCurrentLocale(Context context)
    {
        Locale locale;

        // From Nougat the configuration holds a locale list and its first entry is the primary
        // locale; earlier versions expose a single locale field.
        if (AppUtils.isNougatOrLater())
            locale = context.getResources().getConfiguration().getLocales().get(0);
        else
            locale = context.getResources().getConfiguration().locale;

        return locale;
    }

    public static String getActivityName(Context context, String activityType)
    {
        // A null type gives an empty string, while an unknown non-null type falls through to the
        // running label set as the initial value.
        if (activityType==null)
            return "";

        // Matching ignores case and surrounding spaces, so " Walking " resolves like "walking".
        String type = activityType.trim().toLowerCase();
        int strResId = R.string.activity_running;

        switch (type)
        {
            case "aerobics":
                strResId = R.string.activity_aerobics;
                break;

            case "biking mountain":
                strResId = R.string.activity_biking_mountain;
                break;

            case "biking road":
                strResId = R.string.activity_biking_road;
                break;

            case "calisthenic exercises":
                strResId = R.string.activity_calisthenic_exercises;
                break;

            case "circuit training":
                strResId = R.string.activity_circuit_training;
                break;

            case "crossfit exercises":
                strResId = R.string.activity_crossfit_exercises;
                break;

            case "curling exercises":
                strResId = R.string.activity_curling_exercises;
                break;

            case "elliptical exercises":
                strResId = R.string.activity_elliptical_exercises;
                break;

            case "ergometer exercises":
                strResId = R.string.activity_ergometer_exercises;
                break;

            case "running jogging":
                strResId = R.string.activity_running_jogging;
                break;

            case "running treadmill":
                strResId = R.string.activity_running_treadmill;
                break;

            case "running":
                strResId = R.string.activity_running;
                break;

            case "stair climbing machine":
                strResId = R.string.activity_stair_climbing_machine;
                break;

            case "swimming open water":
                strResId = R.string.activity_swimming_open_water;
                break;

            case "swimming pool":
                strResId = R.string.activity_swimming_pool;
                break;

            case "walking":
                strResId = R.string.activity_walking;
                break;

            case "weight lifting":
                strResId = R.string.activity_weight_lifting;
                break;

            case "zumba":
                strResId = R.string.activity_zumba;
                break;

            case "yoga":
                strResId = R.string.activity_yoga;
                break;

            case "jump rope":
                strResId = R.string.activity_jump_rope;
                break;

            case "high intensity interval training":
                strResId = R.string.activity_high_intensity_interval_training;
                break;

            case "kettlebell training":
                strResId = R.string.activity_kettlebell_training;
                break;

            case "p90x exercises":
                strResId = R.string.activity_p90x_exercises;
                break;

            case "pilates exercises":
                strResId = R.string.activity_pilates_exercises;
                break;

            case "gardening":
                strResId = R.string.activity_gardening;
                break;

            case "meditation":
                strResId = R.string.activity_meditation;
                break;

            // getActivityIconRes has no case for this key, so it returns the running icon for it.
            case "steps(google fit)":
                strResId = R.string.activity_steps_google_fit;
                break;

            default:
                break;
        }

        return context.getString(strResId);
    }

    public static int getActivityIconRes(String activityType)
    {
        // Returns a drawable id, the running icon for null and unknown types; the keys are
        // getActivityName's, matched after the same trim and lower-casing, minus the steps entry.
        if (activityType==null)
            return R.drawable.icn_activity_running;

        int iconResid = R.drawable.icn_activity_running;
        String type = activityType.trim().toLowerCase();

        switch (type)
        {
            case "aerobics":
                iconResid = R.drawable.icn_activity_aerobics;
                break;

            case "biking mountain":
                iconResid = R.drawable.icn_biking_mountain;
                break;

            case "biking road":
                iconResid = R.drawable.icn_biking_road;
                break;

            case "calisthenic exercises":
                iconResid = R.drawable.icn_activity_calisthenic_exercises;
                break;

            case "circuit training":
                iconResid = R.drawable.icn_activity_circuit_training;
                break;

            case "crossfit exercises":
                iconResid = R.drawable.icn_activity_crossfit_exercises;
                break;

            case "curling exercises":
                iconResid = R.drawable.icn_activity_curling_exercises;
                break;

            case "elliptical exercises":
                iconResid = R.drawable.icn_activity_elliptical_exercises;
                break;

            case "ergometer exercises":
                iconResid = R.drawable.icn_activity_ergometer_exercises;
                break;

            case "running jogging":
                iconResid = R.drawable.icn_activity_running_jogging;
                break;

            case "running treadmill":
                iconResid = R.drawable.icn_activity_running_treadmill;
                break;

            case "running":
                iconResid = R.drawable.icn_activity_running;
                break;

            case "stair climbing machine":
                iconResid = R.drawable.icn_activity_stair_climbing_machine;
                break;

            case "swimming open water":
                iconResid = R.drawable.icn_activity_swimming_open_water;
                break;

            case "swimming pool":
                iconResid = R.drawable.icn_activity_swimming_pool;
                break;

            case "walking":
                iconResid = R.drawable.icn_activity_walking;
                break;

            case "weight lifting":
                iconResid = R.drawable.icn_activity_weight_lifting;
                break;

            case "zumba":
                iconResid = R.drawable.icn_activity_zumba;
                break;

            case "yoga":
                iconResid = R.drawable.icn_activity_yoga;
                break;

            case "jump rope":
                iconResid = R.drawable.icn_activity_jump_rope;
                break;

            case "high intensity interval training":
                iconResid = R.drawable.icn_activity_high_intensity_interval_training;
                break;

            case "kettlebell training":
                iconResid = R.drawable.icn_activity_kettlebell_training;
                break;

            case "p90x exercises":
                iconResid = R.drawable.icn_activity_p90x_training;
                break;

            case "pilates exercises":
                iconResid = R.drawable.icn_activity_pilates_exercises;
                break;

            case "gardening":
                iconResid = R.drawable.icn_activity_gardening;
                break;

            case "meditation":
                iconResid = R.drawable.icn_activity_meditation;
                break;

            default:
                break;
        }

        return iconResid;
    }

    public static String getTagName(Context context, String tag)
    {
        String tagName;

        // Matching is exact and case-sensitive, so "vegan" or "Gluten free" return an empty
        // string; a null tag throws NullPointerException from the string switch.
        switch (tag)
        {
            case "Gluten-free":
                tagName = context.getResources().getString(R.string.tag_gluten_free);
                break;

            case "Lactose-free":
                tagName = context.getResources().getString(R.string.tag_lactose_free);
                break;

            case "Seafood":
                tagName = context.getResources().getString(R.string.tag_seafood);
                break;

            case "Meat":
                tagName = context.getResources().getString(R.string.tag_meat);
                break;

            case "Detox":
                tagName = context.getResources().getString(R.string.tag_detox);
                break;

            case "Vegan":
                tagName = context.getResources().getString(R.string.tag_vegan);
                break;

            case "Vegetarian":
                tagName = context.getResources().getString(R.string.tag_vegetarian);
                break;

            case "High-fiber":
                tagName = context.getResources().getString(R.string.tag_high_fiber);
                break;

            case "Ketogenic":
                tagName = context.getResources().getString(R.string.tag_ketogenic);
                break;

            case "Poultry":
                tagName = context.getResources().getString(R.string.tag_poultry);
                break;

            default:
                tagName = "";
                break;
        }

        return tagName;
    }

    public static String getAndroidId(Context context)
    {
        // The device's ANDROID_ID is not returned raw: it passes through md5 and comes back as 32
        // lowercase hex characters.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = md5(androidId);

        return androidId;
    }

    //Capitalize the first letter of every word
    public static String toTitleCase(String str)
    {
        if (str == null)
        {
            return null;
        }

        // Unlike capitalizeWords, other letters keep their case and every space is kept: "hello
        // wORLD" becomes "Hello  WORLD".
        boolean space = true;
        StringBuilder builder = new StringBuilder("");
        final char[] chars = str.toCharArray();

        for (char c : chars)
        {
            // isSpaceChar covers Unicode space separators but not tabs or newlines, so a word
            // right after a tab keeps its first letter as it was.
            if (Character.isSpaceChar(c))
            {
                space = true;
            }
            else if (space)
            {
                c = Character.toTitleCase(c);
                space = false;
            }

            builder.append(c);
        }

        return builder.toString();
    }

    //Remove the prefix and postfix of the string
    public static String stripRepeatingAffix(String inputString, String chunkToRemove)
    {
        if (inputString==null)
            return null;

        int startIndex = 0, endIndex = inputString.length();

        // Strips every leading repeat first and then every trailing repeat of what remains:
        // "--ab--" with "-" gives "ab", "aaa" with "aa" gives "a", and "abab" with "ab" gives the
        // empty string.
        while (inputString.substring(startIndex, endIndex).startsWith(chunkToRemove))
        {
            // An empty chunk matches without moving the index, so the chunk must be non-empty; a
            // null chunk throws NullPointerException.
            startIndex += chunkToRemove.length();
        }

        while (inputString.substring(startIndex, endIndex).endsWith(chunkToRemove))
        {
            endIndex -= chunkToRemove.length();
        }

        String finalResult = inputString.substring(startIndex, endIndex);

        return finalResult;
    }

    //Get the md5 string for given string
    public static String md5(String s)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++)
            {
                // Adding 0x100 forces three hex digits and substring(1,3) keeps the last two, so
                // byte 0x0A becomes "10a" and then "0a", which keeps the leading zero of each
                // byte.
                hexString.append( Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).substring(1,3) );
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable, giving an empty string.
        return "";
    }

    public static Intent createSplashIntent(Context context, int intentType)
    {
        Intent intent = new Intent().setClass(context, SplashActivity.class);

        // Type 1 starts the splash screen as the root of a fresh task with the old task cleared;
        // type 2 adds SINGLE_TOP and CLEAR_TOP to the same; any other value adds no flags, so that
        // intent needs an Activity context to start.
        switch (intentType)
        {
            case 1:

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                break;

            case 2:

                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                break;

            default:
                break;
        }

        return intent;
    }

    public static ArrayList<ActivityEntry> getActivityList(Context context)
    {
        // Keys are the lower-case strings getActivityName and getActivityIconRes switch on, listed
        // alphabetically by key, and labels come from the current resource locale; the steps key
        // has no entry here.
        ArrayList<ActivityEntry> listOfActivities = new ArrayList<>();

        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_aerobics), "aerobics"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_biking_mountain), "biking mountain"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_biking_road), "biking road"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_calisthenic_exercises), "calisthenic exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_circuit_training), "circuit training"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_crossfit_exercises), "crossfit exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_curling_exercises), "curling exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_elliptical_exercises), "elliptical exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_ergometer_exercises), "ergometer exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_gardening), "gardening"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_high_intensity_interval_training), "high intensity interval training"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_jump_rope), "jump rope"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_kettlebell_training), "kettlebell training"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_meditation), "meditation"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_p90x_exercises), "p90x exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_pilates_exercises), "pilates exercises"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_running), "running"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_running_jogging), "running jogging"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_running_treadmill), "running treadmill"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_stair_climbing_machine), "stair climbing machine"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_swimming_open_water), "swimming open water"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_swimming_pool), "swimming pool"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_walking), "walking"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_weight_lifting), "weight lifting"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_yoga), "yoga"));
        listOfActivities.add(new ActivityEntry(context.getString(R.string.activity_zumba), "zumba"));

        return listOfActivities;
    }

    public static String formatTimeAgo(Context context, long secs)
    {
        String result = "";

        // A year here is 12 months of 30 days, 31,104,000 seconds, and larger units come from
        // whole-number division in long arithmetic: 90,000 seconds falls in the day branch,
        // 90000/60/60 is 25 hours and 25/24 is 1 day.
        int numOfSecsInMin = 60;
        int numOfSecsInHour = 60*60;
        int numofSecsInDay = 60*60*24;
        int numOfSecsInWeek = numofSecsInDay*7;
        int averageNumOfDaysInMonth = 30;
        int numOfSecsInYear = numofSecsInDay*averageNumOfDaysInMonth*12;

        try
        {
            // Values under one minute, negatives included, print as whole seconds.
            if (secs < numOfSecsInMin)
            {
                result = (int)secs+" "+context.getResources().getString(R.string.second_short);
            }
            else if (secs < numOfSecsInHour)
            {
                result = (int)(secs/numOfSecsInMin)+" "+context.getResources().getString(R.string.minute_short);
            }
            else if (secs < numofSecsInDay)
            {
                result = (int)(secs/numOfSecsInMin/numOfSecsInMin)+" "+context.getResources().getString(R.string.hour_short);
            }
            else if (secs < numOfSecsInWeek)
            {
                result = (int)(secs/numOfSecsInMin/numOfSecsInMin/24)+" "+context.getResources().getString(R.string.day_short);
            }
            else if (secs <= numOfSecsInWeek * 4.28571)
            {
                result = (int)(secs/numOfSecsInMin/numOfSecsInMin/24/7)+" "+context.getResources().getString(R.string.week_short);
            }
            else if(secs < numOfSecsInYear)
            {
                int months = (int) (secs/numOfSecsInMin/numOfSecsInMin/24/averageNumOfDaysInMonth);

                // Just past the week limit, 2,591,998 seconds is 29 whole days and 29/30 is 0
                // months, so the count is raised to 1.
                if (months < 1) //1 month
                    months = 1;

                result = months+" "+context.getResources().getString(R.string.month_short);
            }
            else
            {
                result = (int)(secs/numOfSecsInMin/numOfSecsInMin/24/averageNumOfDaysInMonth/12)+" "+context.getResources().getString(R.string.year_short);
            }
        }
        catch (Resources.NotFoundException e)
        {
            // Only a missing string resource is caught; the result is then the empty string.
            e.printStackTrace();
        }

        return result;
    }

    public static float toFloatSafe(Object input)
    {
        if (input==null)
            return 0.0f;

        float convertedFloatValue = 0.0f;

        // Tries a Double cast, then a Float cast, then parsing toString(): an Integer 5 fails both
        // casts and parses to 5.0, while "abc" fails all three and gives 0; each failed step
        // prints its stack trace, and null returns 0 before any attempt.
        try
        {
            convertedFloatValue = (float)((Double)input).doubleValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            try
            {
                convertedFloatValue = (float)((Float)input).floatValue();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();

                try
                {
                    convertedFloatValue = (float)Float.parseFloat(input.toString());
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        return convertedFloatValue;
    }

    public static boolean isVideoFileName(String strFileName)
    {
        // Matches an extension anywhere in the name and case-sensitively, so "clip.MP4" is false
        // and "a.mp4.txt" is true; null throws NullPointerException.
        return strFileName.contains(".mp4") || strFileName.contains(".mov") || strFileName.contains(".3gp") || strFileName.contains(".mkv") || strFileName.contains(".webm") || strFileName.contains(".avi") || strFileName.contains(".divx") ||
                strFileName.contains(".f4v") || strFileName.contains(".flv") || strFileName.contains(".mpeg") || strFileName.contains(".vob") || strFileName.contains(".wmv") || strFileName.contains(".xvid");
    }

    public static boolean isImageFileName(String strFileName)
    {
        // The same substring rule as isVideoFileName with three image extensions, so .gif or .webp
        // names return false.
        return strFileName.contains(".jpg") || strFileName.contains(".jpeg") || strFileName.contains(".png");
    }

    public static String formatDecimal(float floatValue)
    {
        // At most one decimal, none when it is zero, with the default locale's separator and
        // half-even rounding: 3.0 gives "3" and 2.46 gives "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        String formatString = decimalFormat.format(floatValue);

        return formatString;
    }

    public static DecimalFormat getDecimalFormat()
    {
        // English symbols and grouping with at most two decimals, truncated toward zero, so
        // 1234.567 formats as "1,234.56"; each call returns a new instance.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        return decimalFormat;
    }

    public static String formatFloat(String data, Locale locale)
    {
        String resultString = data;

        if (data==null)
            return null;

        // Two decimals with the given locale's separator: "3.14159" becomes "3.14" in English and
        // "3,14" in German; text that does not parse falls into the empty catch and is returned
        // unchanged.
        try
        {
            float floatData = Float.parseFloat(data);

            resultString = String.format(locale, "%.2f", floatData);
        }
        catch (Exception e)
        {
        }

        return resultString;
    }

    public static String formatRoundUp(float floatData, Locale locale)
    {
        try
        {
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);

            String pattern = "0.#";

            // Values under 1 keep two decimals and others one, both rounded away from zero: 2.01
            // gives "2.1" and 0.123 gives "0.13".
            if (floatData < 1.0f)
            {
                pattern = "0.##";
            }

            DecimalFormat df = new DecimalFormat(pattern, dfs);
            df.setRoundingMode(RoundingMode.UP);
            // Going through Float.toString and BigDecimal rounds the float's shortest decimal
            // form, so 0.1f gives "0.1" rather than the "0.11" its longer binary expansion would
            // round up to.
            String strResultFloat = df.format(new BigDecimal(Float.toString(floatData)));

            return strResultFloat;
        }
        catch (Exception e)
        {
            // NaN and the infinities make the BigDecimal constructor throw, and the catch returns
            // the plain float text such as "NaN".
            return floatData+"";
        }
    }

    //Range from today's midnight until now
    public static ClockProvider getTodayRange()
    {
        // Start is today's midnight in the system zone, moved forward by the gap length on a day
        // whose midnight falls in a daylight-saving gap; end is the current time in the same zone.
        ZonedDateTime startTime = ZonedDateTime.from(LocalDateTime.of(LocalDate.now(getSystemZoneId()), LocalTime.MIDNIGHT).atZone(getSystemZoneId()));
        ZonedDateTime endTime = LocalDateTime.now().atZone(getSystemZoneId());

        ClockProvider dateRange = new ClockProvider(startTime, endTime);

        return dateRange;
    }

    public static ZoneId getSystemZoneId()
    {
        return ZoneId.systemDefault();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        // Checks without showing any message.
        return checkNetwork(context, false);
    }

    public static boolean checkNetwork(Context context, boolean displayMessage)
    {
        // Passes a null message, so a failure with displayMessage set shows the default
        // net_error_msg.
        return checkNetworkWithMessage(context, displayMessage, null);
    }

    public static boolean checkWifiNetwork(Context context, boolean displayMessage, String messageToShow)
    {
        boolean connected = false;

        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // Only a connected Wi-Fi network counts, so mobile data returns false; with
            // displayMessage set, the message is shown directly on the calling thread, not posted
            // to the main looper.
            if (networkInfo!=null && networkInfo.isConnected() && networkInfo.getType()==ConnectivityManager.TYPE_WIFI)
            {
                connected = true;
            }
            else
            {
                if (displayMessage)
                {
                    showNetError(context,messageToShow);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a null ConnectivityManager, is logged and reported as not
            // connected.
            e.printStackTrace();
        }

        return connected;
    }

    public static boolean checkNetworkWithMessage(Context context, boolean displayMessage, String messageToShow)
    {
        boolean connected = false;
        // A null context returns false without any message.
        if(context!= null)
        {
            try
            {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // The active network must be both connected and available.
                if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable())
                {
                    connected = true;
                } else {
                    if (displayMessage) {
                        // The toast is posted to the main looper because a Toast needs a looper
                        // thread, which lets background threads call this with displayMessage set;
                        // the method returns before the toast appears.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> showNetErrorOrMessage(context, messageToShow));
                    }
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return connected;
    }

    private static void showNetErrorOrMessage(Context context, String messageToShow)
    {
        showNetError(context, messageToShow);
    }

    public static boolean isProcessRunning(Context context, String processName)
    {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        if (runningProcesses != null)
        {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
            {
                // Names must match exactly, including any ":suffix" of a secondary process; a null
                // list returns false.
                if (processInfo.processName.equals(processName))
                    return true;
            }
        }

        return false;
    }

    public static boolean isDownloadsProviderUri(Uri contentUri)
    {
        String contentUriString = contentUri.toString();

        // A substring test on the whole URI string, so the Downloads documents authority anywhere
        // in it counts.
        boolean isDownload = contentUriString.contains("com.android.providers.downloads.documents");

        return isDownload;
    }

    public static boolean isVideoUri(Uri contentUri)
    {
        String contentUriString = contentUri.toString();

        // Judges from the URI text alone: a media or document path containing video, or a known
        // extension anywhere, matched case-sensitively; a content URI with only an opaque id and
        // none of these strings returns false even for a video.
        boolean isVideo = contentUriString.contains("video/media") || contentUriString.contains("document/video")
                || contentUriString.contains(".mp4") || contentUriString.contains("Camera/video") || contentUriString.contains(".mov")
                || contentUriString.contains(".3gp") || contentUriString.contains(".mkv") || contentUriString.contains(".webm") || contentUriString.contains(".avi") || contentUriString.contains(".divx") ||
                contentUriString.contains(".f4v") || contentUriString.contains(".flv") || contentUriString.contains(".mpeg") || contentUriString.contains(".vob") || contentUriString.contains(".wmv") ||
                contentUriString.contains(".xvid");

        return isVideo;
    }

    public static boolean hasVideo(Context context, String videoPath)
    {
        boolean hasVideo = false;

        try
        {
            // Asks the media framework whether the source has a video track; "yes" in any case is
            // true, while a missing key, an unreadable source or any exception gives false.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(videoPath));
            String hasVideoString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            hasVideo = "yes".equalsIgnoreCase(hasVideoString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return hasVideo;
    }

    public static boolean isImageCorrupted(Context context, Uri imageUri)
    {
        Bitmap bitmap = null;

        try
        {
            // An image counts as intact only if it decodes to a bitmap and that bitmap compresses
            // as JPEG; an open failure is caught as IOException, leaves the bitmap null and so
            // returns true.
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(imageUri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
        }
        catch (IOException e)
        {
            System.out.println("AddChannelPostOutput : isImageCorrupted : error : " + e);
            e.printStackTrace();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (bitmap != null)
        {
            try
            {
                // The compressed bytes are not kept; only whether compress finishes without a
                // NullPointerException decides the result.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                stream.toByteArray();
                return false;
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
                System.out.println("AddChannelPostOutput : isImageCorrupted : null error : " + e);
                return true;
            }
        }

        return true;
    }

    public static String getRealPathFromUri(Uri contentUri, Activity act)
    {
        String filePath = null;

        // Reads the DATA column of the first row; no cursor or no rows gives null, and
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no such
        // column.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = act.getContentResolver().query(contentUri, projection, null, null, null);

        if (cursor!=null)
        {
            if(cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }

            cursor.close();
        }

        return filePath;
    }

    public static Bitmap getVideoThumbnail(Context context, Uri contentUri, String filePath)
    {
        Bitmap bitmap = null;

        try
        {

        // Before Android Q the thumbnail comes from the file path; from Q on it comes from the
        // content URI through MediaMetadataRetriever.
        if (!isQOrLater())
        {
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Images.Thumbnails.MINI_KIND);

            // When the given path yields nothing, the path is looked up again from the URI's DATA
            // column and a smaller MICRO_KIND thumbnail is tried; a null cursor throws inside the
            // inner try and leaves the result null.
            if (bitmap==null)
            {
                try
                {
                    String[] proj = { MediaStore.Images.Media.DATA };
                    Cursor cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(proj[0]);

                    String strVideoOrImagePath = cursor.getString(column_index);
                    cursor.close();

                    bitmap = ThumbnailUtils.createVideoThumbnail(strVideoOrImagePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            MediaMetadataRetriever mediaMetadataRetriever = null;

            try
            {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(context, contentUri);

                // The time is in microseconds, so this asks for the sync frame closest to the
                // first millisecond.
                Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                bitmap = frameAtTime;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The retriever is released in finally whether or not a frame was read.
                if (mediaMetadataRetriever!=null)
                {
                    mediaMetadataRetriever.release();
                }
            }
        }

        }
        catch (Exception e)
        {
            // Any failure escaping the branches is logged and null is returned.
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int getFirstFreeImagePackage(Context context)
    {
        int firstFreeImgPackage = 1;
        SharedPreferences preferences = GlobalApplication.getPreferences(context);

        // Scans packages 1 to 18 for the first whose imagePackageN flag is unset: with 1 and 2 set
        // and 3 unset it returns 3. When all 18 are set, the initial value 1 comes back, the same
        // answer as when package 1 is free.
        for (int i = 1; i <= 18; i++)
        {
            boolean isImgPackageAvailable = preferences.getBoolean("imagePackage"+i, false);
            if (!isImgPackageAvailable)
            {
                firstFreeImgPackage = i;
                break;
            }
        }
        return firstFreeImgPackage;
    }

    /**
     * Raw Comparator over Review objects, ordering them by a timestamp decoded from their media
     * data; other element types throw ClassCastException in compare.
     */
    public static class MediaTimestampComparator implements Comparator
    {
        /**
         * Picks the field that is read: getMediaData when true, getAltMediaData when false.
         */
        private final boolean isAscendingSortRequested;

        public MediaTimestampComparator(boolean isAscendingSortRequested)
        {
            this.isAscendingSortRequested = isAscendingSortRequested;
        }

        private Long getMediaTimestampFromString(String mediaData)
        {
            Long mediaTimestamp = 0L;

            try
            {
                // Decodes the string with MediaDataCodec and parses its mediaTimestamp entry; a
                // missing entry or non-numeric text is logged and counts as 0, which sorts after
                // every positive timestamp.
                mediaTimestamp = Long.parseLong(MediaDataCodec.decode(mediaData).get("mediaTimestamp").toString());
            }
            catch (NumberFormatException | NullPointerException e)
            {
                e.printStackTrace();
            }

            return mediaTimestamp;
        }

        public int compareByTimestamp(Review aReviewObj, Review bReviewObj)
        {
            int retCode = 0;

            // b is compared with a in both branches, so larger timestamps come first; the flag
            // changes only which field supplies them.
            if(isAscendingSortRequested)
                retCode = getMediaTimestampFromString(bReviewObj.getMediaData()).compareTo(getMediaTimestampFromString(aReviewObj.getMediaData()));
            else
                retCode = getMediaTimestampFromString(bReviewObj.getAltMediaData()).compareTo(getMediaTimestampFromString(aReviewObj.getAltMediaData()));

            return retCode;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return compareByTimestamp((Review)a, (Review)b);
        }
    }

    public static void hideKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View supplies the window token, so getWindowToken is never
        // called on null.
        if (view == null)
        {
            view = new View(activity);
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The null check covers a missing input method service.
        if (imm!=null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyboardVisible(View rootView)
    {
        final int softKeyboardHeight = 128;

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - rect.bottom;
        // The 128 dp threshold is converted to pixels: at density 2.75 a gap of more than 352 px
        // between the root view's bottom and the visible frame's bottom counts as the keyboard
        // showing.
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void setRatingBarColor(Context context, RatingBar ratingBar, float meanRating)
    {
        int bgColorId = 0;

        // Below 2 is bad, from 2 up to but not including 4.5 moderate, and 4.5 or more good, so
        // 4.4 is moderate and 4.5 good; only the progress tint changes.
        if (meanRating<2.0f)
        {
            bgColorId = R.color.ratingbar_color_bad;
        }
        else if (meanRating< 4.5)
        {
            bgColorId = R.color.ratingbar_color_moderate;
        }
        else
        {
            bgColorId = R.color.ratingbar_color_good;
        }

        ratingBar.setProgressTintList(ContextCompat.getColorStateList(context, bgColorId));
    }

    public static String computeRating(float privateRating)
    {
        String strRating = null;

        // Zero, negative and NaN ratings return null, not "0". Below 1 keeps two decimals (0.75
        // stays "0.75"), from 1 to under 10 one decimal (7.25 becomes "7.3"), and 10 or more a
        // rounded whole number (12.5 becomes "13").
        if (privateRating>0f)
        {
            try
            {
                if (privateRating < 10f)
                {
                    if (privateRating<1)
                    {
                        strRating = String.format(Locale.ENGLISH, "%.2f", privateRating);
                    }
                    else
                    {
                        strRating = String.format(Locale.ENGLISH, "%.1f", privateRating);
                    }
                }
                else
                {
                    strRating = String.valueOf(Math.round(privateRating));
                }

                strRating = strRating.replaceAll(",", ".");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return strRating;
    }

    public static void loadImagePicasso(Context context, int drawableId, ImageView imageView, boolean asCircle)
    {
        // Loads a drawable resource, passed through CircleTransform when asCircle is set.
        if (asCircle)
            Picasso.get().load(drawableId).transform(new CircleTransform()).into(imageView);
        else
            Picasso.get().load(drawableId).into(imageView);

    }
    public static void loadImageUrl(Context context, String downloadUrl, ImageView imageView, int defaultImage, boolean asCircle)
    {
        // The error drawable is shown when the URL fails to load; the circular variant passes the
        // image through CircleTransform first.
        if (asCircle)
            Picasso.get().load(downloadUrl).transform(new CircleTransform()).error(defaultImage).into(imageView);
        else
            Picasso.get().load(downloadUrl).error(defaultImage).into(imageView);

    }


    public static void loadImageUrlWithCallback(Context context, String downloadUrl, ImageView imageView, int defaultImage, boolean asCircular, ImageLoadCallback callback)
    {
        if (asCircular)
        {
            // Same loads as loadImageUrl, with the outcome reported through the callback adapter.
            Picasso.get().load(downloadUrl).transform(new CircleTransform()).error(defaultImage).into(imageView, createPicassoCallback(callback));
        }
        else
        {
            Picasso.get().load(downloadUrl).error(defaultImage).into(imageView, createPicassoCallback(callback));
        }
    }

    public static void loadImageFile(Context context, File file, ImageView imageView, int defaultImage, boolean asCircle)
    {
        // NetworkPolicy.OFFLINE keeps Picasso off the network, and a file that cannot be read
        // shows the error drawable.
        if (asCircle)
            Picasso.get().load(file).transform(new CircleTransform()).networkPolicy(NetworkPolicy.OFFLINE).error(defaultImage).into(imageView);
        else
            Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE).error(defaultImage).into(imageView);

    }

    /**
     * Adapts Picasso's callback to ImageLoadCallback; a null callback is allowed, and the
     * exception passed to onError goes no further.
     */
    private static com.squareup.picasso.Callback createPicassoCallback(ImageLoadCallback callback) {
        return new com.squareup.picasso.Callback()
        {
            @Override
            public void onSuccess() {
                if(callback!=null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if(callback!=null)
                    callback.onFailure();
            }
        };
    }

    public static void loadImageFromCacheOrUrl(Context context, String imageBaseUrl, String imageName, ImageView imageView, boolean asCircular)
    {
        // A file with this name in the app's images folder wins over the network; otherwise the
        // name is appended to the base URL by plain concatenation, so the base must end with its
        // own separator. A null or empty name, or a missing file with no base URL, loads nothing
        // and leaves the view as it was.
        if (imageName!=null && !imageName.equalsIgnoreCase(""))
        {
            File imageFile = new File(GlobalApplication.getImagesPath(context)+imageName);

            if (imageFile.exists())
            {
                AppUtils.loadImageFile(context, imageFile, imageView, (asCircular? R.drawable.default_image_circular : R.drawable.default_image), asCircular);
            }
            else if (imageBaseUrl!=null && !imageBaseUrl.equalsIgnoreCase(""))
            {
                AppUtils.loadImageUrl(context, imageBaseUrl+imageName, imageView, (asCircular? R.drawable.default_image_circular : R.drawable.default_image), asCircular);
            }
        }
    }

    public static void loadImageWithCallback(Context context, String imageBaseUrl, String imageName, ImageView imageView, boolean asCircular, ImageLoadCallback callback)
    {
        if (imageName!=null && !imageName.equalsIgnoreCase(""))
        {
            File imageFile = new File(GlobalApplication.getImagesPath(context)+imageName);

            // The local-file branch loads without the callback, so the callback is called only for
            // URL loads.
            if (imageFile.exists())
            {
                AppUtils.loadImageFile(context, imageFile, imageView, (asCircular? R.drawable.default_image_circular : R.drawable.default_image), asCircular);
            }
            else if (imageBaseUrl!=null && !imageBaseUrl.equalsIgnoreCase(""))
            {
                AppUtils.loadImageUrlWithCallback(context, imageBaseUrl+imageName, imageView, (asCircular?R.drawable.default_image_circular : R.drawable.default_image), asCircular, callback);
            }
        }
    }

    public static Bitmap drawableToBitmap(Context context, int drawableId)
    {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap; drawables without
        // an intrinsic size, which report -1, make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getAppIconBitmap(Context context)
    {
        // From Oreo the installed icon is read from the package manager and may be adaptive;
        // earlier versions decode the launcher mipmap directly, so getAppIcon is reached only
        // where AdaptiveIconDrawable exists.
        return isOreoOrLater() ? getAppIcon(context.getPackageManager(), context.getPackageName())
                : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    public static Bitmap getAppIcon(PackageManager packageManager, String packageName)
    {
        try
        {
            Drawable applicationIcon = packageManager.getApplicationIcon(packageName);

            // A plain bitmap icon comes back as the drawable's own bitmap rather than a copy.
            if (applicationIcon instanceof BitmapDrawable)
            {
                return ((BitmapDrawable) applicationIcon).getBitmap();
            }

            if (applicationIcon instanceof AdaptiveIconDrawable)
            {
                // Background and foreground layers are drawn into one rectangle with no launcher
                // mask, so the result is square; other drawable types and unknown packages return
                // null.
                Drawable[] layers = {((AdaptiveIconDrawable) applicationIcon).getBackground(),
                        ((AdaptiveIconDrawable) applicationIcon).getForeground()};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return bitmap;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public static String getTimePattern(Context context)
    {
        // Follows the device's 24-hour setting: "HH:mm" prints 14:05, while "hh:mm a" prints 02:05
        // with an AM or PM marker.
        String pattern = android.text.format.DateFormat.is24HourFormat(context)? "HH:mm" : "hh:mm a";

        return pattern;
    }

    public static String getDatePattern(boolean withTimeStamp)
    {
        // Compact sortable patterns, with an underscore before the time when a timestamp is
        // wanted.
        return withTimeStamp ? "yyyyMMdd_HHmmss" : "yyyyMMdd";
    }

    public static SimpleDateFormat getTimeFormatter(Context context)
    {
        // Uses the current resource locale, so the AM/PM marker is localised.
        return new SimpleDateFormat(getTimePattern(context), getCurrentLocale(context));
    }

    public static SimpleDateFormat getDateTimeFormatter(Context context)
    {
        SimpleDateFormat sdf;

        // In 24-hour mode the kk field counts hours 1 to 24, so half past midnight prints as
        // 24:30, whereas getDateTimeFormat's HH prints 00:30; both use English symbols.
        if (android.text.format.DateFormat.is24HourFormat(context))
        {
            sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm", Locale.ENGLISH);
        }
        else
        {
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aaa", Locale.ENGLISH);
        }

        return sdf;
    }

    public static SimpleDateFormat getDateTimeFormat(Context context)
    {
        // A fixed English date part joined to the device-dependent time pattern.
        return new SimpleDateFormat("yyyy-MM-dd "+getTimePattern(context), Locale.ENGLISH);
    }



    //Get the formatted date based on user preference of format
    public static String formatDateLong(String dateString, Context context)
    {
        if (dateString == null)
        {
            return null;
        }

        String formattedDateInStringFormat = "";

        try
        {
            // Input must be compact yyyyMMdd text; output is "MMMM d, yyyy" with the month spelled
            // out in the current resource locale, and text that fails to parse is returned as
            // given.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date selectedDate = format.parse(dateString);
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", AppUtils.getCurrentLocale(context));

            formattedDateInStringFormat = formatter.format(selectedDate);

        }
        catch (ParseException e)
        {
            e.printStackTrace();

            return dateString;
        }

        return formattedDateInStringFormat;
    }

    public static String formatDateFromParts(Context context, int year, int month, int day)
    {
        String dateStr = year+"-"+month+"-"+day;

        // The month is taken as 1-based because the M field parses 1 as January, so parts 3 and 7
        // come out as -03-07 after the year; lenient parsing rolls overflow forward, so month 13
        // lands in January of the next year.
        SimpleDateFormat given = new SimpleDateFormat("yyyy-M-d", getCurrentLocale(context));
        SimpleDateFormat desired = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale(context));

        try
        {
            Date convertedDate = given.parse(dateStr);

            if (convertedDate==null)
                return "";

            String convertedDateStr = desired.format(convertedDate);

            return convertedDateStr;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // A parse failure returns the unpadded joined text.
        return dateStr;
    }

    //Format the given hours and minutes with the user's time pattern
    public static String formatTime(Context context, String hours, String minutes)
    {
        String timeStr = hours + ":" + minutes;
        // Parses hours and minutes as 24-hour text and reformats them with getTimeFormatter: "14"
        // and "30" give "14:30" or "02:30" with a PM marker depending on the device setting; parts
        // that do not parse come back as hours:minutes.
        DateFormat given = new SimpleDateFormat("H:mm", getCurrentLocale(context));

        try
        {
            Date time = given.parse(timeStr);

            return getTimeFormatter(context).format(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return timeStr;
    }

    public static String formatDateGmt(Date date, boolean withTimeStamp)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(withTimeStamp), Locale.ENGLISH);
        // Formats in GMT rather than the device zone, with English digits, so one instant gives
        // the same text on every device.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        String formattedString = dateFormat.format(date);

        return formattedString;
    }

    public static String formatCountPlus(int intCount)
    {
        try
        {
            // Counts up to 100 print exactly. From 101 to 1000 they drop to the hundred below and
            // gain a plus: 345 gives "300+", 300 gives "300+" and 1000 gives "1000+".
            if (intCount<=100)
            {
                return intCount + "";
            }

            String suffix = "";

            if(intCount<=1000)
            {
                if (intCount%100==0)
                    suffix = (intCount)+"+";
                else
                // Append plus sign
                    suffix = ((intCount%100 != 0) ? (intCount / 100) * 100 : 100) + "+";

                return suffix;
            }
            else
            {
                // The exponent counts thousand steps: 1500 has exponent 1 and gives "1.5k+".
                // Counts over 8000 lose the decimal, so 12,345 gives "12k+", and half-even
                // rounding turns 8500 into "8k+" and 9500 into "10k+".
                int exp = (int) (Math.log(intCount) / Math.log(1000));

                suffix = String.format(Locale.ENGLISH, "%s%c", new DecimalFormat((intCount > 8000) ? "0" : "0.#", new DecimalFormatSymbols(Locale.ENGLISH)).format(intCount / Math.pow(1000, exp)), "kMBTPE".charAt(exp-1)) + "+";

                return suffix;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // After a failure, the plain count is returned.
        return intCount+"";
    }

    public static String formatCompactNumber(int intCount)
    {
        try
        {
            if (intCount<1000)
                return intCount+"";

            String suffix = "";

            // Like formatCountPlus above 1000, but without the plus, starting at 1000 and with at
            // most one decimal at any size: 1000 gives "1k" and 1260 gives "1.3k"; negative counts
            // are below 1000 and print as they are.
            int exp = (int) (Math.log(intCount) / Math.log(1000));

            suffix = String.format(Locale.ENGLISH, "%s%c", new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.ENGLISH)).format(intCount / Math.pow(1000, exp)), "kMBTPE".charAt(exp-1));

            return suffix;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return intCount+"";
    }

    public static String pad(int number)
    {
        // Two digits for 0 to 9: 7 gives "07" and 12 stays "12".
        return (number < 10)? "0"+number : ""+number;
    }

    public static String formatIsoDate(ZonedDateTime zdtDate)
    {
        int monthVal = zdtDate.getMonth().getValue() ;
        String monthStr = pad(monthVal);

        String dayStr = pad(zdtDate.getDayOfMonth());

        // Builds year-MM-dd from the value's own fields in its own zone, with month and day padded
        // and the year not.
        String strDate = zdtDate.getYear()+"-"+monthStr+"-"+dayStr;

        return strDate;
    }

    public static String formatDuration(Context context, float csecval)
    {
        // The float is truncated to whole seconds and split into hours, minutes and seconds: 125
        // shows 2 minutes and 5 seconds, while 3725 shows 1 hour and 2 minutes, because seconds
        // appear only under one hour. Zero gives an empty string, and trim removes the spaces left
        // by empty parts.
        int sval = (int) csecval; //Total seconds now
        int hrs = sval/3600;
        int min = (sval%3600/60);
        int sec = (sval%60);

        String result = (hrs>0? hrs+" "+context.getString(R.string.hour_short) : "") + " " + (min>0? min+" "+context.getString(R.string.minute_short) : "") + " " + (sval<3600 && sec>0? sec+" "+context.getString(R.string.second_short) : "");

        return result.trim();
    }

    public static boolean isValidEmail(CharSequence target)
    {
        // Null or empty text fails before the pattern; otherwise the platform's EMAIL_ADDRESS
        // pattern must match the whole text.
        if (TextUtils.isEmpty(target))
        {
            return false;
        }
        else
        {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isValidPassword(CharSequence target)
    {
        // 6 to 24 characters, each an ASCII letter, digit, !, @, # or $: "abc12" fails on length
        // and "pass word" on the space.
        String expression = "[a-zA-Z0-9\\!\\@\\#\\$]{6,24}";
        Pattern pattern = Pattern.compile(expression);

        if (TextUtils.isEmpty(target))
        {
            return false;
        }
        else
        {
            return pattern.matcher(target).matches();
        }
    }

    public static boolean hasText(String inputString)
    {
        // Rejects null, whitespace-only text and the word "null" in any case, with surrounding
        // spaces ignored.
        if (inputString != null && (!inputString.trim().equalsIgnoreCase("")) && (!inputString.trim().equalsIgnoreCase("null")))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static ArrayList splitToList(String joined)
    {
        if (joined == null)
        {
            return null;
        }

        // Splits on the "#@#" marker joinList writes; String.split drops trailing empty parts, so
        // "a#@#" gives [a], while an empty string gives one empty item.
        String[] parts = joined.split("#@#");

        return new ArrayList<>(Arrays.asList(parts));
    }

    public static String joinList(ArrayList list)
    {
        if (list == null)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder("");

        // The marker goes only between items, so [a, b] becomes "a#@#b"; an item that itself
        // contains the marker comes back as extra items from splitToList, and a non-String item
        // throws ClassCastException.
        for (int i = 0; i < list.size(); i++)
        {
            if (i > 0)
            {
                builder.append("#@#");
            }

            builder.append((String) list.get(i));
        }

        return builder.toString();
    }

    public static Intent createPremiumIntent(Context context, String inAppPurchaseId)
    {
        Intent intent = new Intent(context, PremiumActivity.class);

        Bundle args = new Bundle();
        // The product id is carried in the in_app_purchase_id extra.
        args.putString("in_app_purchase_id", inAppPurchaseId);
        intent.putExtras(args);

        return intent;

    }

    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, float blurStrength)
    {
        // blurStrength is a scale factor applied before blurring, so 0.5 turns a 400 by 200 bitmap
        // into a 200 by 100 result; zero or negative factors make createScaledBitmap throw
        // IllegalArgumentException.
        int width = Math.round(sentBitmap.getWidth() * blurStrength);
        int height = Math.round(sentBitmap.getHeight() * blurStrength);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        final RenderScript rs = RenderScript.create(context);

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        final Allocation input = Allocation.createFromBitmap(rs, inputBitmap);

        final Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

        // The radius is fixed at 7.5 pixels of the scaled bitmap, so a smaller scale factor gives
        // a stronger blur relative to the original size.
        script.setRadius(7.5f);

        script.setInput(input);

        script.forEach(output);

        // The blurred allocation is copied back into the output bitmap before it is returned.
        output.copyTo(outputBitmap);

        return outputBitmap;
    }

    public static void loadImageGlide(Context context, String imageUrl, ImageView imageView, int defaultResId, boolean asCircular, ImageLoadCallback callback)
    {
        RequestBuilder requestBuilder;

        if (asCircular)
        {
            // Nothing is written to Glide's disk cache, so a load not held in memory fetches the
            // source again; the default image is only a placeholder, with no separate error image.
            requestBuilder = Glide.with(context).load(imageUrl).circleCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(defaultResId);

        }
        else
            requestBuilder = Glide.with(context).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(defaultResId);


        // The listener is attached before into(), which starts the request.
        requestBuilder.listener(createGlideListener(callback)).into(imageView);
    }

    private static com.bumptech.glide.request.RequestListener createGlideListener(ImageLoadCallback callback) {
        return new com.bumptech.glide.request.RequestListener() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                if(callback!= null)
                    callback.onFailure();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource)
            {
                // The resource is cast to Drawable, which holds for these requests because they
                // load drawables by default.
                return notifyReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            public boolean notifyReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource)
            {
                if(callback!=null)
                    callback.onSuccess();

                // Returning false from both hooks leaves Glide to update the ImageView itself;
                // returning true would stop that.
                return false;

            }

        };
    }

    public static void rotateArrow(View imageView, boolean asExpanded)
    {
        // Rotates to an absolute angle, 180 when expanded and 0 otherwise, so repeated calls with
        // the same state do not turn the view further.
        imageView.animate().setDuration(200).rotation(asExpanded? 180:0);
    }

    /**
     * All version helpers below compare against the running device's SDK_INT.
     */
    private static boolean isSdkAtLeast(int version)
    {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isBelowMarshmallow()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isMOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.M);
    }

    public static boolean isNougatOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.N);
    }
    public static boolean isOreoOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.O);
    }
    public static boolean isQOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.Q);
    }

    public static boolean isROrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.R);
    }

    public static boolean isSOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.S);
    }

    public static boolean isTiramisuOrLater()
    {
        return isSdkAtLeast(Build.VERSION_CODES.TIRAMISU);
    }

    public static int randomInRange(int distributionStart, int distributionEnd)
    {
        // Both ends are inclusive: (1, 6) gives nextInt(6) + 1, one of 1 to 6. An end below the
        // start makes the bound zero or negative and nextInt throws IllegalArgumentException; each
        // call creates a new Random.
        return new Random().nextInt((distributionEnd-distributionStart) + 1) + distributionStart;
    }


    public static void shakeRotation(View view, AnimationCallback callback)
    {
        // Rotation keyframes of 0, 5, 0, -5 and 0 degrees spread evenly over 650 ms, with an
        // accelerating interpolator.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view,
                View.ROTATION, 0, 5, 0, -5, 0);
        rotation.setDuration(650).setInterpolator(new AccelerateInterpolator(2));
        // The listener is attached before start() so the callback hears about the start; the other
        // animations below follow the same order.
        addAnimationListener(rotation, callback);
        rotation.start();
    }

    public static void pressScale(View view, AnimationCallback callback){
        // Both axes dip to 92 percent and return over 450 ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f, 1f)
        );
        animator.setDuration(450).setInterpolator(new LinearInterpolator());
        addAnimationListener(animator, callback);
        animator.start();
    }

    public static void shrinkBounce(View view, AnimationCallback callback)
    {
        // Both axes dip to 80 percent and return over 800 ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f, 1f)
        );
        animator.setDuration(800).setInterpolator(new LinearInterpolator());
        addAnimationListener(animator, callback);
        animator.start();
    }

    public static void fadeInAnimation(View view, int fadeTime, AnimationCallback callback)
    {
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f)
        );
        // Starts from 0.3 alpha, not 0, so the view is already partly visible when the fade
        // begins; a fadeTime of 0 means 300 ms.
        animation.setDuration(fadeTime==0? 300 : fadeTime).setInterpolator(new LinearInterpolator());
        addAnimationListener(animation, callback);
        animation.start();
    }

    public static void fadeOutAnimation(View view, int fadeTime, AnimationCallback callback)
    {
        // Collapses vertical scale to 0 while alpha goes from 0.7 to 0.2; unlike fadeInAnimation,
        // a fadeTime of 0 is used as is, so the change happens at once.
        ObjectAnimator animation =ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.7f, 0.2f));

        animation.setDuration(fadeTime);
        addAnimationListener(animation, callback);
        animation.start();
    }

    public static void bounceAnimation(View view, AnimationCallback callback)
    {
        // The vertical dip (95 percent) is deeper than the horizontal one (97 percent), over 350
        // ms.
        ObjectAnimator subtleStretch = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.97f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.95f, 1.0f)
        );
        subtleStretch.setDuration(350).setInterpolator(new LinearInterpolator());
        addAnimationListener(subtleStretch, callback);
        subtleStretch.start();
    }


    public static void pulseBounce(View view, AnimationCallback callback)
    {
        ObjectAnimator stretch = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.10f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.10f, 1f)
        );
        // Grows to 110 percent and back in 250 ms; no interpolator is set, so ObjectAnimator's
        // default ease-in-out applies.
        stretch.setDuration(250);
        addAnimationListener(stretch, callback);
        stretch.start();
    }


    public static void blinkAnimation(View view, long blinkDuration, AnimationCallback callback)
    {
        ObjectAnimator breathe = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.1f, 1.0f)
        );
        // Alpha goes from 1.0 to 0.1 and back; a duration of 0 means 300 ms.
        breathe.setDuration(blinkDuration == 0? 300  : blinkDuration).setInterpolator(new LinearInterpolator());
        addAnimationListener(breathe, callback);
        breathe.start();
    }

    public static ObjectAnimator pulseVertical(View view, AnimationCallback callback)
    {
        ObjectAnimator vertBounce = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.1f, 1.0f)
        );
        vertBounce.setDuration(450);
        vertBounce.setInterpolator(new LinearInterpolator());
        // Repeats forever, reversing direction each cycle, and the listener pauses it for 4
        // seconds at each repeat; it never ends by itself, so the callback's end notice comes only
        // after the caller cancels the returned animator.
        vertBounce.setRepeatCount(ValueAnimator.INFINITE);
        vertBounce.setRepeatMode(ValueAnimator.REVERSE);
        addAnimationListenerWithDelay(vertBounce,callback, 4000);
        vertBounce.start();

        return vertBounce;
    }

    public static ObjectAnimator pulseRepeat(View view, int repeatCount)
    {
        ObjectAnimator repeatForever = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.3f, 1.0f)
        );
        repeatForever.setDuration(1200);
        // A count of 0 or less repeats forever; otherwise the animation plays repeatCount more
        // times after the first. No listener is attached.
        repeatForever.setRepeatCount(repeatCount<=0? ValueAnimator.INFINITE : repeatCount);
        repeatForever.start();

        return repeatForever;
    }

    public static ObjectAnimator scaleRepeat(View view, int repeatCount, int duration)
    {
        ObjectAnimator repeatScale = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f, 1f)
        );
        repeatScale.setDuration(duration);
        // The same repeat rule as pulseRepeat, with a 95 percent dip and a caller-set duration.
        repeatScale.setRepeatCount(repeatCount<=0? ValueAnimator.INFINITE : repeatCount);
        repeatScale.start();


        return repeatScale;

    }


    public static void collapseAnimation(View categoryNameContainer, int duration, AnimationCallback callback) {
        WeightHolder collapse = new WeightHolder(categoryNameContainer);
        // ObjectAnimator finds the "weight" property by name through reflection, calling setWeight
        // on the WeightHolder each frame, from the holder's current weight down to 0.
        ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(collapse, "weight", collapse.getWeight(), 0f);
        collapseAnimator.setDuration(duration);
        addAnimationListener(collapseAnimator,callback);
        collapseAnimator.start();
    }

    public static void spinAnimation(View view, AnimationCallback callback) {
        // One full turn in 450 ms, slowing toward the end.
        ObjectAnimator spin = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360);
        spin.setDuration(450).setInterpolator(new DecelerateInterpolator(2));
        addAnimationListener(spin,callback);
        spin.start();

    }

    private static void addAnimationListener(ObjectAnimator animator,AnimationCallback callback)
    {
        // No pause between repeats.
        addAnimationListenerWithDelay(animator,callback,0);

    }

    private static void addAnimationListenerWithDelay(ObjectAnimator animator,AnimationCallback callback, long delay)
    {
        // Null callbacks are allowed; cancellation has no separate callback, but a cancelled
        // animator still reports its end.
        animator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                if(callback!=null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                if(callback!=null)
                {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            // Pause between repeats for the given delay
            @Override
            public void onAnimationRepeat(Animator animator)
            {
                // With a positive delay, each repeat pauses the animator, and a Handler bound to
                // the current thread's looper resumes it after delay milliseconds.
                if(delay>0)
                {
                    animator.pause();
                    new Handler().postDelayed(()->animator.resume(),delay);
                }

            }


        });
    }

    public static void setBackgroundDrawable(Context context, View view, int dwId)
    {
        // Below Marshmallow the resource is inflated through VectorDrawableCompat; later versions
        // go through AppCompatResources, which also handles non-vector drawables.
        if(AppUtils.isBelowMarshmallow())
        {
            view.setBackground(VectorDrawableCompat.create(context.getResources(),
                    dwId, context.getTheme()));
        }
        else
        {
            view.setBackground(AppCompatResources.getDrawable(context,dwId));
        }

    }

    public static int getPendingIntentFlags()
    {
        int pendingIntentFlag;

        // From Android 12 a mutability flag is required and FLAG_IMMUTABLE is used alone; earlier
        // versions get FLAG_UPDATE_CURRENT, which replaces the extras of a matching pending
        // intent.
        if (isSOrLater())
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        else
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        return pendingIntentFlag;
    }

    /**
     * Immutable key and value pair whose value becomes the text "0" when null; the key may stay
     * null.
     */
    public static class StringPair
    {
        public final String key;
        public final String value;

        public StringPair(String key, String value)
        {
            this.key = key;
            this.value = (value==null)? "0" : value;
        }
    }

    public static int getIconResId()
    {
        int resId = R.drawable.logo_notification;

        return resId;
    }

    public static void showNotification(Context context, String message, int notificationId, int progress, boolean silent)
    {
        // Progress 0, a plain message, first reapplies the saved app language so the strings read
        // below come out in it; progress updates skip this step.
        if (progress == 0)
        {
            applySavedLocale(context);
        }

        // Without POST_NOTIFICATIONS granted, nothing is shown and no channel is created.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
        {
            // The content intent wraps an empty Intent with no target component.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), getPendingIntentFlags());
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (isOreoOrLater())
            {
                // The channel id, leading space included, must match the id given to the builder
                // below. Recreating an existing channel does not change its sound, so the silent
                // flag takes effect only when this id is first created.
                NotificationChannel channel = new NotificationChannel(" chefchili_daily_notifications",
                        context.getResources().getString(R.string.app_name) + " Daily Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                if (silent)
                {
                    channel.setSound(null, null);
                }

                channel.setDescription("Pristine Recipe of the day to make your taste buds tingle!");
                channel.enableLights(true);
                channel.setLightColor(context.getResources().getColor(R.color.headerColor));
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_daily_notifications");
            builder.setContentIntent(pendingIntent).setSmallIcon(getIconResId()).setContentTitle(context.getString(R.string.app_name)).setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.headerColor)).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);

            // A positive progress shows a determinate bar out of 100 and marks the notification
            // ongoing; 0 or less clears any bar, and the notification reposted under the same id
            // is no longer ongoing.
            if (progress > 0)
            {
                builder.setProgress(100, progress, false);
                builder.setOngoing(true);
            }
            else
            {
                builder.setProgress(0, 0, false);
            }

            try
            {
                notificationManager.notify(notificationId, builder.build());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void openPremiumIfOnline(Context context, String inAppProductId)
    {
        // Offline, checkNetwork shows the network message and the premium screen is not started.
        if (checkNetwork(context, true))
            context.startActivity(AppUtils.createPremiumIntent(context, inAppProductId));
    }

    public static void openCustomTab(Context context, String url)
    {
        if (AppUtils.checkNetwork(context, true))
        {
            try
            {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.headerColor)).setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.action_bar_color)).setShowTitle(true);

                CustomTabsIntent customTabsIntent = builder.build();

                Uri pageUri = Uri.parse(url);

                customTabsIntent.launchUrl(context, pageUri);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                AppUtils.showToast(context, R.string.no_default_web_app_msg);
            }
        }
    }

    public static void restoreInAppPurchases(Context context, PurchaseCallback callback) {
        // Guest sessions, as FirestoreHelper.isAnonymousUser reports them, skip the billing query,
        // and the callback is then not called at all.
        if  (!FirestoreHelper.isAnonymousUser())
        {
            System.out.println("Inapp current user login with main id. inapp data get from billing client.");
            AppUtils.queryPurchasedInApps(context, new PurchaseCallback() {
                @Override
                public void onPurchasesLoaded(List purchases) {
                    // The wrapper only forwards the list, and a null callback is tolerated.
                    if(callback!=null)
                        callback.onPurchasesLoaded(purchases);
                }
            });
        }
        else {
            System.out.println("Inapp current user login with guest id. no inapp data get from billing client.");
        }
    }

    public static void queryPurchasedInApps(final Context context, final PurchaseCallback callback)
    {
        // The billing client builder needs a purchases listener; updates arriving here are dropped
        // by ignorePurchaseUpdate.
        com.android.billingclient.api.PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> ignorePurchaseUpdate(billingResult, list);

        final BillingClient mBillingClient;

        // A new billing client is built and connected on each call; handleInAppPurchasesResult
        // ends the connection once results arrive or retrying stops.
        mBillingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The purchase query runs only after setup reports response code 0. With no store on the
        // device (billing unavailable) nothing is paid, so the callback gets an empty list; a
        // disconnect or any other code only logs, and the callback is never called.
        mBillingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == 0)
                {
                    System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingSetupFinished() response: " + billingResult.getResponseCode());
                    queryInAppPurchasesFromBilling(context, mBillingClient, callback);

                }
                else
                {
                    System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity  onBillingSetupFinished() error code: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE && callback != null)
                        callback.onPurchasesLoaded(new ArrayList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingServiceDisconnected()");
            }
        });
    }

    private static void ignorePurchaseUpdate(BillingResult billingResult, List list) {
    }

    private static void queryInAppPurchasesFromBilling(Context context,  BillingClient mBillingClient, PurchaseCallback callback)
    {
        SharedPreferences preferences = GlobalApplication.getPreferences(context);

        // Queries owned one-time products ("inapp"); the result is handled in the billing
        // library's callback.
        mBillingClient.queryPurchasesAsync("inapp", (billingResult, list) -> handleInAppPurchasesResult(callback, mBillingClient, preferences, context, billingResult, list));

    }

    private static void handleInAppPurchasesResult(final PurchaseCallback callback, final BillingClient mBillingClient, SharedPreferences preferences, Context context, BillingResult billingResult, List list) {
        // Response code 0 is the billing OK code: the list goes to the callback and the connection
        // closes. Any other code either closes the connection, when
        // get_purchased_inapp_billing_client is true, or queries again at once, with no delay or
        // limit for as long as failures continue and the flag stays false; the failure path calls
        // no callback.
        if(billingResult.getResponseCode() == 0)
        {
            if(callback!=null)
                callback.onPurchasesLoaded(list);
            mBillingClient.endConnection();
        }
        else
        {
            System.out.println("Inapp listOfPurchased at home Activity is response code not get ");
            if (preferences.getBoolean("get_purchased_inapp_billing_client",false))
            {
                mBillingClient.endConnection();
            }
            else {
                queryInAppPurchasesFromBilling(context, mBillingClient, callback);

            }
        }
    }

    public static Boolean isDownloadInProgress(Context context)
    {
        Boolean isDownloadStarted = false;
        try
        {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query q = new DownloadManager.Query();
            // Looks up the download id stored under downLoadId, 0 when absent; paused, pending or
            // running means in progress, while no matching row, or an error such as a null cursor,
            // returns false.
            q.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0));
            Cursor cursor = downloadManager.query(q);

            if (cursor.moveToFirst())
            {
                int status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                if (DownloadManager.STATUS_PAUSED == cursor.getInt(status) || DownloadManager.STATUS_PENDING == cursor.getInt(status) || DownloadManager.STATUS_RUNNING == cursor.getInt(status))
                    isDownloadStarted = true;
            }

            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return isDownloadStarted;
    }

    public static void setPreferenceAfterBenefit(Context context, int benefitPackage, ActionCallback callback)
    {
        SharedPreferences.Editor editor = GlobalApplication.getPreferences(context).edit();
        PrintStream out = System.out;
        out.println("InApp: setPreferenceAfterBenefit package:" + benefitPackage);

        // Package 101 sets the purchase flag, the no-daily-limit premium flag and the premium
        // flag; 102 sets the purchase flag and premium only; both log analytics events. Any other
        // package reports onNoBenefit and returns with nothing written.
        if (benefitPackage == 101)
        {
            out.println("InApp: setPreferenceAfterBenefit benefit: premium");
            // The purchase flag is applied here directly, while the other flags are written
            // through GlobalApplication's helpers with the same editor.
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.saveNoDailyLimitPremium(editor, true);
            GlobalApplication.savePremium(editor, true);
            AnalyticsTracker.getInstance(context).logEvent("Premium full purchase success");
            AnalyticsTracker.getInstance(context).trackEvent("user_action", "Premium purchased", "full purchase");
        }
        else if (benefitPackage == 102)
        {
            out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.savePremium(editor, true);
            AnalyticsTracker.getInstance(context).logEvent("Premium ad purchase success");
            AnalyticsTracker.getInstance(context).trackEvent("user_action", "Premium purchased", "Ad purchase");
        }
        else
        {
            if (callback != null)
            {
                callback.onNoBenefit();
            }

            return;
        }

        // Reached only by packages 101 and 102.
        resetAndFinishAfterBenefit(context);
    }

    /**
     * The context is cast to Activity, so setPreferenceAfterBenefit must get an Activity for the
     * two benefit packages; caches are cleared and the activity finished before the session count
     * is zeroed and the login redirect starts.
     */
    private static void resetAndFinishAfterBenefit(Context context) {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.resetAllCaches();
        ((Activity) context).finish();
        SessionUtils.sessionCount=0;
        SessionUtils.redirectToLogin(context);

    }

    public static void cancelNotification(Context context, int notificationId)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is treated as no notification and left alone.
        if (notificationManager!=null)
            if(notificationId != 0){
                notificationManager.cancel(notificationId);
            }
    }

    public static Boolean isDownloadNotFinished(Context context)
    {
        // Gives the opposite answer with the opposite default: false while the stored download is
        // paused, pending or running, and true for any other status, for no matching row and for a
        // failed query. startImagesPackageDownload starts a download only when this is true.
        Boolean isDownloadStarted = true;

        try
        {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0));
            Cursor cursor = downloadManager.query(q);

            if (cursor.moveToFirst())
            {
                int status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                if (DownloadManager.STATUS_PAUSED == cursor.getInt(status) || DownloadManager.STATUS_PENDING == cursor.getInt(status) || DownloadManager.STATUS_RUNNING == cursor.getInt(status))
                    isDownloadStarted = false;
            }

            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return isDownloadStarted;
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }

    private static void openAppSettings(Context context, DialogInterface dialogInterface, int i)
    {
        // Opens this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);

        dialogInterface.dismiss();
    }

    public static boolean showSettingsDialogAfterRepeat(Context context, String permissionCheckState, int textId)
    {
        SharedPreferences preferences =  GlobalApplication.getPreferences(context);
        // Counts calls per preference key and stores the count: the first call stores 1 and
        // returns false, and from the second call on, each call shows the settings dialog and
        // returns true. Nothing in this method resets the count, and the context must be able to
        // host a dialog.
        int currentPermissionCheckState = preferences.getInt(permissionCheckState, 0);
        currentPermissionCheckState++;
        preferences.edit().putInt(permissionCheckState, currentPermissionCheckState).apply();

        if (currentPermissionCheckState>=2)
        {
            new AlertDialog.Builder(context).setCancelable(false).setMessage(textId)
                    .setPositiveButton(R.string.open_setting, (dialogInterface, i) -> openAppSettings(context, dialogInterface, i))
                    .setNegativeButton(R.string.cancel_button_alert_text, (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                    .show();

            return true;
        }
        return false;
    }

    private static void onUserBlockedOk(ConsentCallback callback, DialogInterface dialogInterface, int i)
    {
        // Reports consent value 1 before dismissing the dialog.
        if (callback!=null)
            callback.onConsent(1);
        dialogInterface.dismiss();
    }

    public static boolean checkUserNotBlocked(Context context, ConsentCallback callback)
    {
        SharedPreferences pref = GlobalApplication.getPreferences(context);
        // Any nonzero sp_user_block_status counts as blocked; the method returns false as soon as
        // the dialog is shown, and the callback runs later, when the user taps OK.
        if (pref.getInt("sp_user_block_status", 0) !=0)
        {
            new AlertDialog.Builder(context).setMessage(R.string.user_block_message).
                    setPositiveButton(R.string.ok_title_case, (dialogInterface, i) -> onUserBlockedOk(callback, dialogInterface, i))
                    .show();

            return false;
        }

        return true;
    }

    public static int getThemeMode(Context context)
    {
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        int themeOption = preferences.getInt("sp_theme_mode", 0);

        // A stored 0 means follow the system: it resolves to 1 for light and 2 for dark and stays
        // 0 when night mode is undefined; any nonzero stored value is returned as stored.
        if (themeOption == 0)
        {
            int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    themeOption = 1;

                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    themeOption = 2;

                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:

                    break;
            }

        }

        return themeOption;
    }

    public static void applySavedLocale(Context context)
    {
        // Uses the stored locale code, "en" when unset.
        String strSelectedLocaleCode = AppUtils.getLanguageCode(GlobalApplication.getPreferences(context));
        AppUtils.setAppLocale(context,  strSelectedLocaleCode);
    }

    public static void setAppLocale(Context context, String strSelectedLocaleCode)
    {
        if (strSelectedLocaleCode!=null && !strSelectedLocaleCode.equalsIgnoreCase(""))
        {
            try
            {
                Resources resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                // Builds a language-only Locale, and the resources of this context are updated in
                // place through updateConfiguration; null or empty codes change nothing.
                Locale locale = new Locale(strSelectedLocaleCode);
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, displayMetrics);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList getDietTypesForPreference(Context context)
    {
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        String foodPreference = GlobalApplication.getUserPrefFood(preferences);
        ArrayList dietTypes = new ArrayList<>();

        // Each preference adds a fixed set of localised diet labels: vegan adds all six, non-veg
        // adds vegan and vegetarian, veg adds all but vegan, and any other value adds none. A null
        // preference throws NullPointerException from the string switch.
        switch (foodPreference)
        {
            case "foodPrefVegan":
                dietTypes.add(context.getString(R.string.type_of_diet_vegan));
                dietTypes.add(context.getString(R.string.type_of_diet_vegetarian));
                dietTypes.add(context.getString(R.string.type_of_diet_meat));
                dietTypes.add(context.getString(R.string.type_of_diet_poultry));
                dietTypes.add(context.getString(R.string.type_of_diet_gamers));
                dietTypes.add(context.getString(R.string.type_of_diet_seafood));
                break;

            case "foodPrefNonVeg":
                dietTypes.add(context.getString(R.string.type_of_diet_vegan));
                dietTypes.add(context.getString(R.string.type_of_diet_vegetarian));
                break;

            case "foodPrefVeg":
                dietTypes.add(context.getString(R.string.type_of_diet_vegetarian));
                dietTypes.add(context.getString(R.string.type_of_diet_meat));
                dietTypes.add(context.getString(R.string.type_of_diet_poultry));
                dietTypes.add(context.getString(R.string.type_of_diet_gamers));
                dietTypes.add(context.getString(R.string.type_of_diet_seafood));
                break;

            default:
                break;
        }

        // Beef and pork labels are lower-cased and appended after the switch, whatever the diet
        // preference.
        if (GlobalApplication.isBeefExcluded(preferences))
        {
            dietTypes.add(context.getString(R.string.beef_preference_text).toLowerCase());
        }

        if (GlobalApplication.isPorkExcluded(preferences))
        {
            dietTypes.add(context.getString(R.string.pork_preference_text).toLowerCase());
        }

        return dietTypes;
    }

    public static void resetAllergyValuesIfNeeded(SharedPreferences preferences)
    {
        // Runs once: the five stored values become -1 and the check flag becomes true in a single
        // apply, so later calls take the skip branch.
        if (!preferences.getBoolean("sp_org_allergy_value_check", false))
        {
            System.out.println("SP_ORG_ALLERGY_VALUE_CHECK false, resetting..");
            preferences.edit().putInt("sp_org_food_type_dairy", -1).putInt("sp_org_food_type_cheese", -1)
                    .putInt("sp_org_food_type_nuts", -1).putInt("sp_org_food_type_seafood", -1)
                    .putInt("sp_org_type_of_diet_seafood", -1).putBoolean("sp_org_allergy_value_check", true).apply();
        }
        else
        {
            System.out.println("SP_ORG_ALLERGY_VALUE_CHECK true, skipped..");
        }
    }

    public static void saveList(SharedPreferences preferences, String key, ArrayList list)
    {
        // Serialises the whole list with Gson under the key; loadFilterSelections reads it back as
        // FilterSelection objects, so saved items need that shape.
        preferences.edit().putString(key, new com.google.gson.Gson().toJson(list)).apply();
    }

    public static ArrayList loadFilterSelections(SharedPreferences preferences, String key)
    {
        // An unset key reads as an empty string, which Gson turns into null rather than an empty
        // list; getSavedFilterSelections checks for that null.
        String json = preferences.getString(key, "");
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<FilterSelection>>() {}.getType();

        return (ArrayList) new com.google.gson.Gson().fromJson(json, type);
    }

    public static ArrayList getSavedFilterSelections(SharedPreferences preferences, String key, Context context, String filterType, boolean allTypes)
    {
        // Only the saved ids are kept: names and images are rebuilt from current database rows, so
        // ids no longer in the database drop out, and null entries in the saved list are skipped.
        ArrayList savedSelections = loadFilterSelections(preferences, key);

        if (savedSelections != null)
        {
            ArrayList ids = new ArrayList<>();

            for (FilterSelection selection : (ArrayList<FilterSelection>) savedSelections)
            {
                if (selection != null)
                {
                    ids.add(selection.getId());
                }
            }

            return buildFilterSelections(context, filterType, allTypes, ids);
        }

        return new ArrayList<>();
    }

    //Read the ids stored as a JSON array of objects, the first value of each object being the id
    public static ArrayList getSavedTagIds(SharedPreferences preferences, String key)
    {
        String savedValue = preferences.getString(key, "");
        ArrayList ids = new ArrayList<>();

        if (savedValue != null)
        {
            try
            {
                if (savedValue.trim().length() > 0)
                {
                    // Double quotes become single quotes and the array is wrapped as the value of
                    // a tag key; the org.json parser accepts single-quoted strings, so a saved
                    // array such as [{"id":5,"name":"x"}] parses to one object holding id 5.
                    String wrappedJson = "{'tag':" + savedValue.replaceAll("\"", "'") + "}";
                    JSONArray jsonArray = new JSONObject(wrappedJson).getJSONArray("tag");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        try
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Iterator<String> keys = jsonObject.keys();
                            int id = 0;
                            int position = 0;

                            while (keys.hasNext())
                            {
                                String jsonKey = keys.next();

                                try
                                {
                                    // The first key the iterator yields is taken as the id; a
                                    // value that is not an int is logged and leaves the id at 0.
                                    if (position == 0)
                                    {
                                        id = jsonObject.getInt(jsonKey);
                                    }
                                    else if (position == 1)
                                    {
                                        jsonObject.getString(jsonKey);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                position++;
                            }

                            // Ids of 0 or less are skipped, so an object whose first value fails
                            // to parse adds nothing.
                            if (id > 0)
                            {
                                ids.add(id);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // A failure to parse the whole value is logged and returns the ids gathered so
                // far, none when the wrapper itself fails.
                e.printStackTrace();
            }
        }

        return ids;
    }

    public static ArrayList getSavedTagSelections(SharedPreferences preferences, String key, Context context, String filterType, boolean allTypes)
    {
        // Matches the parsed ids against the database, as getSavedFilterSelections does for lists
        // saved with Gson.
        return buildFilterSelections(context, filterType, allTypes, getSavedTagIds(preferences, key));
    }

    public static ArrayList getSavedTagFilterSelections(SharedPreferences preferences, String key)
    {
        // Builds selections that carry only ids, with no database lookup, so names and images stay
        // unset.
        ArrayList ids = getSavedTagIds(preferences, key);
        ArrayList selections = new ArrayList<>();

        for (Integer id : (ArrayList<Integer>) ids)
        {
            FilterSelection selection = new FilterSelection();
            selection.setId(id);
            selections.add(selection);
        }

        return selections;
    }

    public static ArrayList getFilterSelectionsFromDocument(Context context, DocumentSnapshot document, String key, String filterType, boolean allTypes)
    {
        ArrayList ids = null;

        try
        {
            // Reads the field as a list of ids; Firestore returns whole numbers as Long, which
            // buildFilterSelections accepts because it compares through Number.intValue. A missing
            // field or a non-list value leaves ids null and gives an empty list.
            if (document.get(key) != null)
            {
                ids = (ArrayList) document.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return buildFilterSelections(context, filterType, allTypes, ids);
    }

    public static ArrayList buildFilterSelections(Context context, String filterType, boolean allTypes, ArrayList ids)
    {
        ArrayList selections = new ArrayList<>();

        if (ids != null && ids.size() > 0)
        {
            // allTypes reads the cuisine (ethnicity) options. Otherwise only options of filterType are read.
            // Null or empty ids return an empty list without querying.
            ArrayList filterOptions = allTypes ? RecipeDatabase.getInstance(context).loadEthnicities()
                    : RecipeDatabase.getInstance(context).loadItemsNamed(filterType);

            // Output follows the order of ids, each matched against the options by id with the
            // first match kept; a repeated id adds a repeated selection and an unmatched id adds
            // nothing. A non-numeric id throws ClassCastException, which is caught and logged once
            // per option it is tried against.
            for (int i = 0; i < ids.size(); i++)
            {
                for (Appliance option : (ArrayList<Appliance>) filterOptions)
                {
                    try
                    {
                        if (((Number) ids.get(i)).intValue() == option.getId())
                        {
                            FilterSelection selection = new FilterSelection();
                            selection.setId(option.getId());
                            selection.setName(option.getName());
                            selection.setImage(option.getImage());
                            selections.add(selection);
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return selections;
    }

    public static boolean hasCameraPermission(Context context)
    {
        // Before API 23 permissions are granted at install, so true is returned without a check;
        // hasAudioPermission does the same.
        if (Build.VERSION.SDK_INT < 23)
            return true;

        int permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAudioPermission(Context context)
    {
        if (Build.VERSION.SDK_INT < 23)
            return true;

        int permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationPermission(Context context)
    {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions
        // report true.
        if (!isTiramisuOrLater())
            return true;

        int permissionCheck = ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasMediaPermission(Context context)
    {
        // Mirrors requestMediaPermissions: both media read permissions from Android 13, both
        // external storage permissions before that, and true before Marshmallow; every permission
        // in the set must be granted.
        if (!isMOrLater())
            return true;

        if (isTiramisuOrLater())
        {
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    && hasPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
        }

        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity,int requestCode)
    {
        // The result arrives in the activity's onRequestPermissionsResult with this requestCode,
        // as for the other request helpers below.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestAudioPermission(Activity activity,int requestCode)
    {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static void requestNotificationPermission(Activity activity,int requestCode)
    {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
    }

    public static boolean copyFile(File srcFile, File targetFile)
    {
        try
        {
            System.out.println("Copy file, source:"+srcFile.getAbsolutePath() + " target:"+targetFile.getAbsolutePath());

            // A missing source returns false without touching the target, and an existing target
            // is overwritten; bytes move through a 1 KB buffer.
            if (srcFile.exists() )
            {
                InputStream in = new FileInputStream(srcFile);
                OutputStream out = new FileOutputStream(targetFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                // copy the  file content in bytes

                while ((count = in.read(buffer)) > 0)
                    out.write(buffer, 0, count);

                in.close();
                out.close();

                return true;
            }

            return false;
        }
        catch (IOException e)
        {
            // An I/O failure is logged and reported as false.
            e.printStackTrace();
        }

        return false;
    }

    public static Bitmap captureViewBitmap(View v)
    {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // The region is copied into a new bitmap before destroyDrawingCache releases the cache.
        Bitmap wholeScreenBitmap = v.getDrawingCache();
        Rect selectedRect = new Rect();
        int offsetHeight = selectedRect.top;
        Bitmap clippedBitmap = Bitmap.createBitmap(wholeScreenBitmap, 0, offsetHeight, v.getWidth(), v.getHeight()-offsetHeight);
        v.destroyDrawingCache();

        return clippedBitmap;
    }

    public static String newContributeMediaFileName()
    {
        // Names differ only by the current time in milliseconds, so two calls in the same
        // millisecond give the same name.
        return "contribute_media_"+System.currentTimeMillis()+".jpg";
    }

    public static String cacheRemoteFile(Uri downloadUrl, String cacheFileName, Context context)
    {
        String filePath = "";
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File cacheFile = null;
        File cacheDir = getCacheDirectory(context);

        // The file goes under getCacheDirectory with the given name, and writing it replaces any
        // file of that name.
        cacheFile = new File(cacheDir, cacheFileName);

        System.out.println("Created cache file:"+cacheFile.getAbsolutePath());

        try
        {
            URL url;

            // Content URIs starting with the com.google.android authority are read through the
            // content resolver; anything else is opened as a URL through Firebase Performance's
            // connection wrapper, which records the request.
            if (downloadUrl.toString().startsWith("content://com.google.android"))
            {
                ContentResolver content = context.getContentResolver();
                inputStream = content.openInputStream(downloadUrl);
            }
            else
            {
                url = new URL(downloadUrl.toString());
                inputStream = FirebasePerfUrlConnection.openStream(url);
            }

            int read = 0;
            byte[] bytes = new byte[256];
            outputStream = new FileOutputStream(cacheFile);

            // Copies in 256-byte chunks until the end of the stream.
            while ((read = inputStream.read(bytes)) != -1)
            {
                outputStream.write(bytes, 0, read);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failed download or write leaves no usable file, so no path is returned.
            cacheFile = null;
        }
        finally
        {
            // Both streams are closed whether or not the copy succeeded.
            closeQuietly(inputStream);
            closeQuietly(outputStream);

            try
            {
                // getAbsolutePath on a null cacheFile throws, and this catch turns that into the
                // null return.
                filePath = cacheFile.getAbsolutePath();
            }
            catch (Exception e)
            {
                filePath = null;
            }
        }
        return filePath;
    }

    /**
     * Null is ignored and a failed close is only logged.
     */
    private static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
                closeable.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static File getCacheDirectory(Context context)
    {
        File externalDir = null;

        try
        {
            // Prefers the app's external cache when external storage is mounted, otherwise the
            // internal cache, and creates the directory if missing; a null external cache dir
            // throws inside the try, and the method then returns null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                externalDir = new File(context.getExternalCacheDir().getAbsolutePath());
            }
            else
            {
                externalDir = context.getCacheDir();
            }

            if (externalDir!=null && !externalDir.exists())
            {
                externalDir.mkdirs();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return externalDir;
    }

    public static FitnessOptions getFitnessOptions()
    {
        // Requests access to step count, calories, distance and move-minute data, including the
        // aggregate types.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED)
                .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                .addDataType(DataType.TYPE_DISTANCE_DELTA)
                .addDataType(DataType.TYPE_DISTANCE_DELTA)
                .addDataType(DataType.TYPE_MOVE_MINUTES)
                .addDataType(DataType.AGGREGATE_MOVE_MINUTES)
                .build();

        return fitnessOptions;
    }

    public static void openSplashActivity(Context context)
    {
        // Intent type 1 clears the current task, so the splash screen becomes the only activity in
        // a new one.
        Intent intent = createSplashIntent(context, 1);
        context.startActivity(intent);

        System.out.println("Splash activity called");

    }

    public static void startImagesPackageDownload(Context context)
    {
        try {
            // Starts only when online and no stored download is paused, pending or running, and
            // offline shows the network message; the Tile carries the archive location, a file
            // name cut from it and the notification text, and FileDownloader performs the
            // download.
            if (checkNetwork(context, true) && isDownloadNotFinished(context))
            {
                AnalyticsTracker.getInstance(context).trackEvent("custom_event_misc", "Image download", "CustomPackagesDownload Start");
                Tile tile = new Tile(0, "https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip", "https://media-downloads.example/recipe_data_archive/cc_curry_and_soup_recipe.zip".substring(52), (context.getString(R.string.app_name) + " " + context.getString(R.string.images_package_notifcation_text)), "", 0,false);
                new FileDownloader(context).download(tile);
                showToast(context, R.string.image_extraction_app_behavior_msg);
            }
        }
        catch (Exception e)
        {
            // Any failure is logged, and no toast is shown when the failure comes before the
            // download call.
            e.printStackTrace();
        }
    }
}
