package app.listener;

import android.content.DialogInterface;

/**
 * Told when the language dialog is dismissed.
 */
public interface LanguageDismissListener {
    /**
     * dialog is the language dialog that was dismissed.
     */
    void onDismiss(DialogInterface dialog);
}
