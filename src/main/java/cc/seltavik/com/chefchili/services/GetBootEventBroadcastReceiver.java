/*
 * On BOOT_COMPLETED, it enqueues ResetAlarmsService (job id 1003). If the recipe-of-the-day
 * notification is enabled, it also sets rod_call_for_first_time and runs NotificationTask. Any
 * other action, or none, returns immediately.
 */
package cc.seltavik.com.chefchili.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import app.notification.NotificationTask;

public class GetBootEventBroadcastReceiver extends BroadcastReceiver{
    
    @Override
    public void onReceive(Context context, Intent intent) {
      try {        
        System.out.println("GetBootEventBroadcastReceiver called");
        
        // A null action is checked first so equalsIgnoreCase is never called on null.
        if(intent.getAction()==null || intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")==false){
            return;
        }
        
        //If boot completed reset previously set alarms
        JobIntentService.enqueueWork(context, ResetAlarmsService.class, 1003, new Intent());
        
        final SharedPreferences prefs = GlobalApplication.getPreferences(context);
        
        //If rod notification shown set notification for next day
        if(prefs.getBoolean("showRecipeOfTheDayNotification", false)){
            try{
                System.out.println("GetBootEventBroadcastReceiver notification first time");
                // Written before NotificationTask is created, so the flag is in place before the
                // task starts.
                prefs.edit().putBoolean("rod_call_for_first_time", true).apply();
               //For ROD Notification
                NotificationTask notificationTask = new NotificationTask(context);
                // A failure here is printed without affecting the alarm reset already enqueued.
                notificationTask.execute();
            }catch(Exception e){
                e.printStackTrace();
            }
    
        }else{
            System.out.println("Alarm service gets Stopped");
        }
      }catch (Exception e){
          // The outer catch keeps any exception, including one from enqueueWork, from escaping
          // onReceive.
          e.printStackTrace();
      }
        
    }
   

}
