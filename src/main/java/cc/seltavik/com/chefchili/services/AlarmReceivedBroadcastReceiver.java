/*
 * Turns a menu-planner alarm broadcast into a notification. It removes the fired plan entry by its
 * requestCode and picks a meal label from bk_menu_planner_type or the description. It then joins
 * recipe names looked up for the ids in recipeids. The notification plays the alarm sound until
 * dismissed, and both its tap and its view-recipes action open the splash screen with the recipe
 * ids. The notification id is the alarm's requestCode (1545 when absent), so different alarms give
 * separate notifications.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.recipedb.AppSession;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // Applied first so every getString below, including the labels matched against the
        // description, uses the saved language.
        AppUtils.applySavedLocale(context);
		// Requires the broadcast to carry extras; getExtras returning null would throw here.
		String recipeIds = intent.getExtras().getString("recipeids");
        AppSession.getInstance(context).deleteMenuPlanEntry(intent.getExtras().getInt("requestCode"));

        Intent intent1 = AppUtils.createSplashIntent(context, 1);
        Bundle bundle = new Bundle();
		bundle.putString("recipeids", recipeIds);
		bundle.putBoolean("fromMenuPlammerAlarm", true);
		bundle.putBoolean("intentFromRecipeOfTheDay", false);
        bundle.putInt("notification_id_menu_planner", intent.getExtras().getInt("requestCode", 1545));
		intent1.putExtras(bundle);
		// A unique action keeps this intent from matching an earlier PendingIntent, since action
		// counts in intent equality and extras do not, so each alarm delivers its own recipe ids.
		intent1.setAction(Long.toString(System.currentTimeMillis()));
        GlobalApplication.getPreferences(context).edit().putBoolean("sp_menu_planner_alarm_shown", false).apply();

		// Request code 0; uniqueness comes from the action set above.
		PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent1, AppUtils.getPendingIntentFlags());
		
		String title = AppUtils.capitalizeWords(intent.getExtras().getString("title"), " ");

		String timeMsg = context.getString(R.string.lunch_planner_choice);
        // Type 1 is breakfast, 2 lunch, 3 dinner; 0 (absent) falls through to the description
        // search, and any other value gives lunch.
        int bkMp = intent.getExtras().getInt("bk_menu_planner_type", 0);

        if (bkMp != 0) {
            switch (bkMp) {
                case 1:
                    timeMsg = context.getString(R.string.breakfast_planner_choice);
                    break;
                case 2:
                    timeMsg = context.getString(R.string.lunch_planner_choice);
                    break;
                case 3:
                    timeMsg = context.getString(R.string.dinner_planner_choice);
                    break;
                default:
                    timeMsg = context.getString(R.string.lunch_planner_choice);
            }
        } else {
            // Lunch is tested first, so a description containing both the lunch and dinner labels
            // yields lunch. If no label matches, timeMsg keeps its lunch default.
            String description = intent.getExtras().getString("description", "");
            if (description != null) {
                if (description.contains(context.getString(R.string.lunch_planner_choice))) {
                    timeMsg = context.getString(R.string.lunch_planner_choice);
                } else if (description.contains(context.getString(R.string.breakfast_planner_choice))) {
                    timeMsg = context.getString(R.string.breakfast_planner_choice);
                } else if (description.contains(context.getString(R.string.dinner_planner_choice))) {
                    timeMsg = context.getString(R.string.dinner_planner_choice);
                }
            }
        }

		String recipeName = "";
		if(recipeIds!=null){
			//Seperate recipe id by " | "
			String strRecIds[] = recipeIds.split("\\|");
			for(int i=0; i<strRecIds.length; i++){
				if(i>0){
					recipeName+= ", ";
				}
                RecipeDatabase db = RecipeDatabase.getInstance(context);
				// Each part must parse as an int; a non-numeric part throws NumberFormatException,
				// which nothing here catches.
				recipeName += db.getRecipeName(Integer.parseInt(strRecIds[i]));
			}
		}
		
		// For type 1 and ids "12|7", this gives "<breakfast label>:- <prep text> <name 12>, <name
		// 7>!!".
		String message =timeMsg+ ":- "+context.getString(R.string.hey_its_time_for_prep)+" "+recipeName+"!!";
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_menu_planner_notifications");

		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(AppUtils.getIconResId())
				.setTicker(title)
				.setAutoCancel(true) // allow user to dismiss the notification
				.setColor(ContextCompat.getColor(context, R.color.headerColor))
				.setSound(uri, AudioManager.STREAM_ALARM)
				.setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message)
				.addAction(0, context.getResources().getString(R.string.view_recipes), pendingIntent);
		try {
			// A missing large icon is only printed, so the notification is still posted without
			// it.
			builder.setLargeIcon(AppUtils.getAppIconBitmap(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Notification notification;
		notification = builder.build();
		// Assignment replaces every flag the builder set; FLAG_INSISTENT repeats the sound until
		// the notification is cancelled or opened.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// On Oreo and later the sound comes from this channel, not from the builder's setSound;
		// IMPORTANCE_DEFAULT allows that sound to play.
		if(AppUtils.isOreoOrLater()){
            NotificationChannel nc = new NotificationChannel(" chefchili_menu_planner_notifications", context.getResources().getString(R.string.app_name)+" Daily Notifications", NotificationManager.IMPORTANCE_DEFAULT);
			nc.setDescription("Menu Planner Notifications");
			nc.enableLights(true);
			nc.setLightColor(Color.BLUE);
			nc.enableVibration(true);
			nm.createNotificationChannel(nc);
		}
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
			nm.notify(intent.getExtras().getInt("requestCode", 1545), notification);
		}

	}
}
