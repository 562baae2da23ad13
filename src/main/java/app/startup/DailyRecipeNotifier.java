/*
 * Picks a random recipe row from the database, fills the placeholders in its description and posts
 * it as a notification that opens the splash screen with that recipe's position attached. On
 * Android O and later it creates the notification channel before posting. It posts only when the
 * POST_NOTIFICATIONS permission is granted. When the googleFitApplied resource flag is on,
 * generateNotification also calls startStepsSyncIfPermitted. That method checks the last signed-in
 * account for the fitness options, and if they are granted, syncHistoricStepsAsync counts whole
 * days since the stored sync stamp on a new thread and asks FirestoreHelper to read that many
 * days.
 */
package app.startup;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ma.cc.soups.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.recipedb.RecipeDatabase;

import app.data.model.Schedule;

public class DailyRecipeNotifier {

    private final Context context;

    /**
     * The saved locale is applied here, before any string is resolved, so the notification texts
     * and the channel name come out in the user's chosen language.
     */
    public DailyRecipeNotifier(Context context) {
        this.context = context;
        AppUtils.applySavedLocale(context);
    }

    public void generateNotification() {
        System.out.println("generateNotification called");

        // Random recipe details are fetched from Schedule entity
        Schedule randomRecipeSchedule = null;
        // With a null context the recipe stays null and the whole notification block below is
        // skipped.
        if (context != null)
            randomRecipeSchedule = RecipeDatabase.getInstance(context).getRandomRecipe();

        if (randomRecipeSchedule != null) {
            // Replace the variable placeholder in the description with one of its values, picked at random
            String variableName = randomRecipeSchedule.getEndDate();
            String variableValues = randomRecipeSchedule.getStartDate();
            String descriptionWithVariable = randomRecipeSchedule.getDescription();
            String delimiter = randomRecipeSchedule.getStatus();

            if (delimiter != null) {
                String selectedVal = AppUtils.stripRepeatingAffix(variableValues, delimiter);
                String splitBy = delimiter;
                // String.split takes a regular expression, and a bare "|" would match the empty
                // string, so only this delimiter is escaped. "a|b" split by "\\|" gives ["a",
                // "b"]; other delimiters are used unescaped.
                if (delimiter.equalsIgnoreCase("|"))
                    splitBy = "\\" + delimiter;

                String[] valuesArray = selectedVal.split(splitBy);
                // The pick is uniform over the split values. An empty value string still splits
                // into one empty element, so nextInt never receives zero.
                String randomVarValue = valuesArray[new Random().nextInt(valuesArray.length)];
                // Each ingredient value is itself bar-separated, and only its third field replaces
                // the placeholder: "1|cup|flour" yields "flour". A value with fewer than three
                // fields makes the index out of range.
                if (variableName.equalsIgnoreCase("ingredients")) {
                    String[] quantValues = randomVarValue.split("\\|");
                    randomVarValue = quantValues[2];
                }

                // replaceAll treats both arguments as regex syntax and replaces every occurrence
                // of "@" followed by the placeholder name.
                descriptionWithVariable = descriptionWithVariable.replaceAll("@" + variableName, randomVarValue);
            }
            System.out.println("Recipe of the day:" + randomRecipeSchedule.getPosition() + " : " + randomRecipeSchedule.getName());
            // The @name placeholder is filled after the variable, so the message body always
            // carries the recipe name.
            String message = descriptionWithVariable.replaceAll("@name", randomRecipeSchedule.getName());

            Intent intent = AppUtils.createSplashIntent(context, 1);
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getString(R.string.recipe_of_the_day_text));
            bundle.putBoolean("intentFromRecipeOfTheDay", true);
            // The extras tell the splash screen that the launch came from this notification and
            // not from a menu planner alarm. The id here equals the one passed to notify below.
            bundle.putBoolean("fromMenuPlammerAlarm", false);
            bundle.putInt("notification_id_rod", 12685);
            intent.putExtras(bundle);

            GlobalApplication.getPreferences(context).edit()
                    .putBoolean("sp_recipe_of_the_day_shown", false).apply();

            ArrayList<Integer> list = new ArrayList<>();
            // The recipe is identified by its position alone, wrapped as a one-element id list
            // inside the parcelable.
            list.add(randomRecipeSchedule.getPosition());

            intent.putExtra("recipe_from_parcelable", new RecipeFrom.Builder("intentFromRecipeOfTheDay")
                    .setRecipeIds(list)
                    .build());
            // A per-call unique action makes this intent unequal under Intent.filterEquals.
            // Without it, request code 0 could return an existing PendingIntent that still carries
            // the previous recipe's extras.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, AppUtils.getPendingIntentFlags());

            String contentTitle = AppUtils.capitalizeWords(randomRecipeSchedule.getName(), " ");


            // This channel id must match the one created below character for character, including
            // the leading space.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_daily_notifications")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(AppUtils.getIconResId())
                    .setTicker(contentTitle)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.headerColor))
                    .setContentTitle(contentTitle)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setContentText(message)
                    .addAction(0, context.getResources().getString(R.string.view_recipes),
                            pendingIntent);

            // A failure to load the large icon is only logged; the notification is still built and
            // posted without it.
            try {
                builder.setLargeIcon(AppUtils.getAppIconBitmap(context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Notification notification = builder.build();
            // The assignment replaces the builder's flags rather than adding to them, leaving only
            // auto-cancel set.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists does not reset it, so calling this on
            // every run is harmless.
            if (AppUtils.isOreoOrLater()) {
                String description = "Pristine Recipe of the day to make your taste buds tingle!";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(" chefchili_daily_notifications",
                        context.getResources().getString(R.string.app_name) + " Daily Notifications",
                        importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            }

            // Without the runtime permission nothing is posted, although the extras and the
            // preference reset above have already been applied.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                if (notificationManager != null) {
                    notificationManager.notify(12685,
                            notification);
                }
            }
        }

        // The steps sync check runs whether or not a recipe was found.
        if (context.getResources().getBoolean(R.bool.googleFitApplied)) {
            startStepsSyncIfPermitted();
        }
    }

    /**
     * Each call creates a new single-thread executor. When no stamp is stored the default is the
     * current time, so the day difference is zero and nothing is read.
     */
    public void syncHistoricStepsAsync() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat simpleDateFormat;
                String currentTime = String.valueOf(System.currentTimeMillis());

                // The stored value is epoch milliseconds kept as text, parsed with Long.parseLong
                // below.
                String dateLast = GlobalApplication.getPreferences(context).getString("date_steps_data_updated_last_late_night",
                        String.valueOf(System.currentTimeMillis()));
                Date lastStepsUpdatedDate = null;
                Date currentDate = null;
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    long lastTimeStamp = Long.parseLong(dateLast);
                    lastStepsUpdatedDate = new Date(lastTimeStamp);
                    long currentStamp = Long.parseLong(currentTime);
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    currentDate = new Date(currentStamp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Date.getMonth() is zero-based, getMonthValue() below is one-based
                String lastStepsUpdatedString = lastStepsUpdatedDate.getDate() + "/" +
                        (lastStepsUpdatedDate.getMonth() + 1) + "/" + lastStepsUpdatedDate.getYear();

                Instant instant = Instant.ofEpochMilli(System.currentTimeMillis());
                ZonedDateTime date = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
                int currentYear = date.getYear();
                int currentMonth = date.getMonthValue();
                int currentOfMonth = date.getDayOfMonth();

                // Day and month come from the zoned date in the system zone, but the year comes
                // from Date, so it matches the offset year of the last-sync string.
                String currentDateString = currentOfMonth + "/" + (currentMonth) + "/" + currentDate.getYear();
                DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

                Date currentDateInDateFormat = null;
                Date lastDateInDateFormat = null;
                try {
                    currentDateInDateFormat = sdf1.parse(currentDateString);
                    lastDateInDateFormat = sdf1.parse(lastStepsUpdatedString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long diff = currentDateInDateFormat.getTime() - lastDateInDateFormat.getTime();
                // TimeUnit.convert truncates toward zero. A stamp from the same day gives 0 and a
                // future stamp gives a negative count, and both skip the read.
                long daysCount = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                if (daysCount > 0) {
                    FirestoreHelper.readStepCountHistory(context, GlobalApplication.getPreferences(context),
                            daysCount);

                    // The in-progress flag is set only after the history read has been started,
                    // and only when at least one day has passed.
                    GlobalApplication.getPreferences(context).edit().putBoolean(
                            "is_syncing_in_progress_historic_steps_data_google_fit",
                            true).apply();
                }
            }
        });
    }

    public void startStepsSyncIfPermitted() {
        if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context),
                AppUtils.getFitnessOptions())) {
            syncHistoricStepsAsync();
        }
    }
}
