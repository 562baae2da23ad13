/*
 * Reacts to a system locale-change broadcast by comparing the device's primary language with the
 * language the app last saved; when they differ, it sets preference flags so the app asks for a
 * language again and restarts.
 */
package cc.seltavik.com.chefchili.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;

public class LocaleChangeBroadcastReceiver extends BroadcastReceiver {

    private SharedPreferences preferences;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        System.out.println("Locale changed call");
        preferences = GlobalApplication.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String appLocale = preferences.getString("sp_selected_app_language_locale", null);
        String deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        // equalsIgnoreCase(null) is false, so a missing saved language also counts as a change;
        // for example, device "fr" against saved "en" sets both flags.
        if (!deviceLocale.equalsIgnoreCase(appLocale)) {
            editor.putBoolean("is_language_preference_asked_after_locale_change", false).
                    putBoolean("restart_app_after_locale_change", true).apply();
            System.out.println("Locale changed & App to restart, deviceLocale:"+deviceLocale+" appLocale:"+appLocale);
        }
    }

}
