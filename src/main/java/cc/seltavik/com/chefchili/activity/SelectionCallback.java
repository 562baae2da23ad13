/*
 * Carries one tapped row of the language dialog into the press animation callback, so the list
 * stays locked while the row animates and the choice is applied only after the animation finishes.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.widget.ListView;

import app.data.model.LanguageItem;

import java.util.ArrayList;

import callbacks.AnimationCallback;

// Locks the language list during the click animation, then applies the tapped language
class SelectionCallback implements AnimationCallback {
    final SplashActivity activity;
    final ListView val$selectionList;
    final ArrayList val$languages;
    final int val$position;
    final String val$currentLocale;
    final Dialog val$dialog;

    SelectionCallback(SplashActivity activity, ListView listView, ArrayList arrayList, int i10, String str, Dialog dialog) {
        this.activity = activity;
        this.val$selectionList = listView;
        this.val$languages = arrayList;
        this.val$position = i10;
        this.val$currentLocale = str;
        this.val$dialog = dialog;
    }

    @Override
    public void onAnimationStart() {
        this.val$selectionList.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        // The list is re-enabled before the language is applied because applyLanguage may leave
        // the dialog open, as on its offline branch, where the network error dialog is shown over
        // it.
        this.val$selectionList.setEnabled(true);
        LanguageItem item = (LanguageItem) this.val$languages.get(this.val$position);
        this.activity.applyLanguage(item, this.val$currentLocale, this.val$dialog);
    }
}
