/*
 * Handles the end of the press animation on a row of the language list, and applies the chosen
 * language when it differs from the saved one. The whole list stays disabled while the animation
 * runs. Choosing the English entry starts a LanguageRefreshTask, writes the new language through
 * the dialog's preference editor, reopens the splash screen and finishes the activity. Any other
 * language is handed to LanguageLoader in a Bundle, and only if the network check passes. The
 * callback relies on the dialog's prefsEditor, which the dialog assigns in onActivityCreated
 * before the list's click listener is set.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cc.seltavik.com.chefchili.activity.LanguageLoader;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

import app.data.model.LanguageItem;

import callbacks.AnimationCallback;

class LanguageItemCallback implements AnimationCallback {

        final LanguageSelectDialog dialog;
        final ListView listView;
        final ArrayList<LanguageItem> languageItems;
        /**
         * Index of the tapped row in languageItems, the sorted list the dialog also gave the
         * adapter.
         */
        final int position;
        final String currentLocale;

        LanguageItemCallback(LanguageSelectDialog dialog, ListView listView, ArrayList<LanguageItem> languageItems, int position, String currentLocale) {
            this.dialog = dialog;
            this.listView = listView;
            this.languageItems = languageItems;
            this.position = position;
            this.currentLocale = currentLocale;
        }

        @Override
        public void onAnimationStart() {
            // Disabling the whole list keeps other rows from being tapped until the animation
            // ends.
            listView.setEnabled(false);
        }

        @Override
        public void onAnimationEnd() {
            // When no locale is saved yet, currentLocale is null and equalsIgnoreCase returns
            // false, so any row counts as a change.
            listView.setEnabled(true);
            // compare current and selected locale
            if (!languageItems.get(position).getLocale().equalsIgnoreCase(currentLocale)) {

                System.out.println("Selected language:" + languageItems.get(position).getName() + " & locale:" + languageItems.get(position).getLocale());
                // Only the entry whose path part equals english, ignoring case, is applied in
                // place; every other language goes through LanguageLoader.
                String engPathPart = "english";
                if (languageItems.get(position).getPathPart().equalsIgnoreCase(engPathPart)) {
                    //call the async to implement language
                    dialog.new LanguageRefreshTask().execute2();

                    // Saved with apply(), which updates the in-memory preferences at once, so the
                    // splash screen started next can already read the new values.
                    dialog.prefsEditor.putBoolean("sp_module_extracted", false)
                            .putString("sp_selected_app_language", languageItems.get(position).getName())
                            .putString("sp_selected_app_language_path_part", languageItems.get(position).getPathPart())
                            .putString("sp_selected_app_language_locale", languageItems.get(position).getLocale())
                            .putBoolean("is_post_language_change_call", true)
                            .putLong("sp_cross_app_last_check_time", -1)
                            .putBoolean("is_user_language_added_to_firebase", false)
                            .apply();

                    System.out.println("Post language selection calling SplashActivity");
                    AppUtils.openSplashActivity(dialog.getActivity().getApplicationContext());
                    // Finishing the current activity after starting the splash screen means the
                    // app continues from the splash screen rather than returning here.
                    dialog.getActivity().finish();

                } else {
                    // When there is no network, nothing is saved, but the event is still
                    // tracked and the dialog closes.
                    if (AppUtils.checkNetwork(dialog.getActivity(), true)) {
                        //call the async to implement language
                        dialog.new LanguageRefreshTask().execute2();

                        // The language details are not written to preferences on this path; they
                        // are passed to LanguageLoader in the Bundle instead.
                        dialog.prefsEditor.putBoolean("sp_module_extracted", false).apply();

                        //save the selected language details in bundle to pass to translation loader screen
                        Bundle bundle = new Bundle();
                        bundle.putString("sp_selected_app_language", languageItems.get(position).getName());
                        bundle.putString("sp_selected_app_language_path_part", languageItems.get(position).getPathPart());
                        bundle.putString("sp_selected_app_language_locale", languageItems.get(position).getLocale());
                        bundle.putLong("sp_cross_app_last_check_time", -1);

                        // The path part is passed twice, once under the preference key and once as
                        // the module key.
                        bundle.putString("bk_language_module_key", languageItems.get(position).getPathPart());


                        Intent intent = new Intent().setClass(dialog.getActivity(), LanguageLoader.class);
                        intent.putExtras(bundle);
                        dialog.startActivity(intent);
                    }
                }
                AnalyticsTracker.getInstance(dialog.getActivity()).trackEvent("user_action", "Language selected", languageItems.get(position).getName());
                dialog.dismiss();
            } else {//selected current app locale/language
                // Tapping the language that is already saved only closes the dialog, with nothing
                // saved or tracked.
                dialog.dismiss();
            }
        }
    }
