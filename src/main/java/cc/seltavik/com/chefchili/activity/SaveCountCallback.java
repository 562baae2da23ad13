/*
 * On success, stores 100 under the demographic show count key through the activity's second
 * preferences editor; a failure writes nothing.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.ResultCallback;

class SaveCountCallback implements ResultCallback {
    final HomeActivity activity;

    SaveCountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.prefsEditor2.putInt("sp_demographic_show_count", 100).apply();
    }

    @Override
    public void onFailure(Exception e) {
    }
}
