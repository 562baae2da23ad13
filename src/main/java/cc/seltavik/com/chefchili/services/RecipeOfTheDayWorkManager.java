/*
 * Worker that sets the app's per-day feature usage counters to zero and, unless the user has
 * turned it off, posts the recipe-of-the-day notification. It always returns success, so
 * WorkManager does not retry it.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.startup.DailyRecipeNotifier;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import app.notification.NotificationTask;

public class RecipeOfTheDayWorkManager extends Worker {
  Context appContext;

  public RecipeOfTheDayWorkManager(Context context, WorkerParameters workerParameters) {
    super(context, workerParameters);
    appContext=context;
  }

  @Override
  public ListenableWorker.Result doWork() {
    System.out.println("RecipeOfTheDayWorkManager called");

    SharedPreferences preferences=GlobalApplication.getPreferences(getApplicationContext());

    // All counters are reset in one editor and applied together asynchronously, so they restart
    // from 0 at the same time.
    preferences.edit().putInt("nutrition_view_daily_value",0).putInt("handsfree_daily_value",0)
      .putInt("cook_with_daily_value",0).putInt("view_tips_daily_use_value",0)
      .putInt("edubank_daily_value",0).putInt("recipe_filter_daily_value",0).apply();

    // Defaults to true, so the notification is shown until the preference is explicitly set to
    // false.
    boolean showRecipeOfTheDay = preferences.getBoolean("showRecipeOfTheDayNotification",true);

     if(showRecipeOfTheDay){
       new DailyRecipeNotifier(getApplicationContext()).generateNotification();
       new NotificationTask(getApplicationContext()).execute();
    }

    return ListenableWorker.Result.success();
  }
}
