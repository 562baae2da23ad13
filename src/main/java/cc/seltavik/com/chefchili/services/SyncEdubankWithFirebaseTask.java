/*
 * Background task that reads the saved recipes from the primary repository in doInBackground. In
 * onPostExecute it passes them, with the user id and callback, to
 * FirestoreHelper.syncEdubankRecipes.
 */
package cc.seltavik.com.chefchili.services;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import java.util.ArrayList;

import app.startup.BackgroundTask;

import app.callbacks.ActionCallback2;

public class SyncEdubankWithFirebaseTask extends BackgroundTask {

    private ArrayList edubankList;
    private final ActionCallback2 callback;
    private final String userId;

    public SyncEdubankWithFirebaseTask(String userId, ActionCallback2 callback) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    protected void doInBackground() {
        edubankList = (ArrayList) GlobalApplication.getPrimaryRepository().listSavedRecipes();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute() {

        try {
            // Relies on doInBackground having filled edubankList first; an exception from the sync
            // is printed, and the callback is not called from here.
            FirestoreHelper.syncEdubankRecipes(edubankList, callback, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
