/*
 * Runs the premium screen as the settings rows open it, first as a guest and then after linkEmail.
 * The real billing client finds no store under Robolectric, so purchases grant nothing. Only a
 * purchase record in Firestore, or a forced store answer, changes the outcome. idle gives billing
 * and Firestore callbacks five seconds of looper time after each action. Grants are read back
 * through GlobalApplication from the shared preferences.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.GuestStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;

/** Premium and remove-ads: the real billing client finds no store here, so nothing is paid or granted. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    /**
     * The app preferences in which GlobalApplication keeps the premium flags.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        GuestStart.signInAsGuest();
        prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GuestStart.freshInstall();
    }

    /** The premium page as the settings rows open it. */
    private static PremiumActivity openPremium(String product) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The premium product id selects the upgrade row and any other id the remove-ads row; the
        // started intent carries the id as in_app_purchase_id.
        settings.findViewById("com.ma.chefchili.premium".equals(product) ? R.id.upgrade_to_premium : R.id.remove_ads).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(product, intent.getStringExtra("in_app_purchase_id"));
        return Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Ten rounds of 500 ms give five seconds of looper time for billing and Firestore
        // callbacks.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aGuestIsAskedToSignInWithEmailFirst() {
        PremiumActivity premium = openPremium("com.ma.chefchili.premium");
        // An anonymous guest gets a sign-in prompt instead of a purchase flow.
        premium.findViewById(R.id.premium_purchase_ll).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(premium.getString(R.string.premium_purchase_guest_login_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(GlobalApplication.isPremium(prefs));
    }

    @Test
    public void buyingPremiumOrRemoveAdsWithNoStoreGrantsNothing() {
        // linkEmail turns the guest into an e-mail account, so purchases are no longer blocked.
        GuestStart.linkEmail();
        PremiumActivity premium = openPremium("com.ma.chefchili.premium");
        premium.findViewById(R.id.premium_purchase_ll).performClick();
        idle();
        premium.findViewById(R.id.ad_purchase_ll).performClick();
        idle();

        assertFalse(premium.isFinishing());
        assertFalse(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
        // The default of false means the flag must be absent or false.
        assertFalse(prefs.getBoolean("purchase_successful", false));
    }

    @Test
    public void theStoreSayingItIsOwnedOffersARestoreThatGrantsNothingHere() {
        GuestStart.linkEmail();
        PremiumActivity premium = openPremium("com.ma.chefchili.removeads");
        // The store's already-owned answer is fed straight to the purchase listener with no
        // purchases, which must offer a restore.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), Collections.emptyList());
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        // The restore prompt's OK starts a restore that still finds nothing here.
        restore.findViewById(R.id.ok_button).performClick();
        idle();

        assertFalse(restore.isShowing());
        assertFalse(GlobalApplication.isPremium(prefs));
    }

    @Test
    public void restoreWithNoRecordedPurchaseAndNoStoreSaysThereIsNothingToRestore() {
        GuestStart.linkEmail();
        PremiumActivity premium = openPremium("com.ma.chefchili.premium");
        premium.findViewById(R.id.restore_layout).performClick();
        idle();

        // With no store and no recorded purchase, restore ends with the nothing-to-restore toast.
        assertEquals(premium.getString(R.string.inapp_no_purchase_to_restore_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
    }

    @Test
    public void restoreFindsThePurchaseRecordedForTheAccount() throws Exception {
        GuestStart.linkEmail();
        // A purchase record under the account's uid lists the product ids; this one holds the
        // remove-ads product with a prefix before it.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("in_app_purchases").document("ChefChili")
                .set(Collections.singletonMap("product_ids", Collections.singletonList("food_ChefChili_com.ma.chefchili.removeads")));
        // Lets the Firestore write complete before the screen reads it.
        idle();
        PremiumActivity premium = openPremium("com.ma.chefchili.removeads");
        premium.findViewById(R.id.restore_layout).performClick();
        idle();

        // A recorded remove-ads purchase sets premium but not the no-daily-limit flag, and the
        // screen closes after the restore.
        assertTrue(GlobalApplication.isPremium(prefs));
        assertFalse(GlobalApplication.isNoDailyLimitPremium(prefs));
        assertTrue(premium.isFinishing());
    }
}
