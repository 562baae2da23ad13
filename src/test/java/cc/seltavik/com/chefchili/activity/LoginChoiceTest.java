/*
 * Drives the login flows under Robolectric, starting from a built splash screen. Each step reads
 * the intent the current screen started through FreshStartSteps.next and turns it into the
 * following screen with FreshStartSteps.open. Firebase auth and the app's preferences are global,
 * so each test resets first with newInstall or guestAtHome, and the @After hook resets again. The
 * long linking test walks one dialog through several presses, each followed by idling past the
 * button's guard. It then reuses the account it created after signing out, from a second guest.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;

import com.firebase.ui.auth.AuthSignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ma.cc.soups.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The login choices: skip, a guest who makes an e-mail account (its data moved to it), signs out,
 * and signs in to that account again as another guest; a returning user skips the food filter; the
 * login screen's e-mail sign-in (FirebaseUI's screen, request 1007) signs in or is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChoiceTest {

    /** The app's statics outlive a test: the next test finds a new install. */
    @After
    public void leaveANewInstall() throws Exception {
        FreshStartSteps.newInstall();
    }

    @Test
    public void skipSignsInQuietlyAndGoesToTheFoodFilter() throws Exception {
        FreshStartSteps.newInstall();
        // The splash is built and run through setup so that it starts its successor; that intent
        // becomes the login screen.
        Activity login = FreshStartSteps.open(FreshStartSteps.next(Robolectric.buildActivity(SplashActivity.class).setup().get()),
                HomeLoginActivity.class);
        // Skip does not leave at once; it opens a dialog whose later row confirms the choice.
        login.findViewById(R.id.login_skip_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_later_ll).performClick();

        FreshStartSteps.open(FreshStartSteps.next(login), HomeFilterAllergyCuisineActivity.class);
        // A null user here would mean skip never signed in; isAnonymous separates the quiet guest
        // sign-in from an e-mail account.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    @Test
    public void aReturningUserGoesStraightHome() throws Exception {
        // guestAtHome leaves a guest who has already passed the food filter, so the login screen
        // hands straight on to home instead of showing its choices.
        FreshStartSteps.guestAtHome();
        Activity login = FreshStartSteps.open(FreshStartSteps.next(Robolectric.buildActivity(SplashActivity.class).setup().get()),
                HomeLoginActivity.class);
        FreshStartSteps.open(FreshStartSteps.next(login), HomeActivity.class);
    }

    @Test
    public void aGuestMakesAnEmailAccountSignsOutAndSignsInAgain() throws Exception {
        HomeActivity home = FreshStartSteps.guestAtHome();
        // Kept so the later checks prove that linking upgraded this same user instead of creating
        // a new one.
        String guestId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        Dialog link = openLinkDialog(home);
        EditText email = link.findViewById(R.id.edit_email);
        // An address with no dot after the @ must be refused by the dialog itself before any auth
        // call.
        email.setText("cook@example");
        link.findViewById(R.id.btn_ok_link).performClick();
        assertEquals(home.getString(R.string.sign_in_email_error_msg), email.getError().toString());

        // With a valid address the first press advances the dialog; name and password are filled
        // only after it and sent by the second press.
        email.setText("cook@example.com");
        press(link);
        ((EditText) link.findViewById(R.id.edit_name)).setText("Ann");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
        press(link);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // An unchanged uid that is no longer anonymous means the guest was linked to the e-mail
        // account, not replaced by it.
        assertEquals(guestId, user.getUid());
        assertFalse(user.isAnonymous());
        assertEquals("Ann", user.getDisplayName());
        // True only if a migration job for the guest's data was queued and has now run.
        assertTrue(FreshStartSteps.runQueuedWork(MigrateAnonymousUserDataToPrimary.class));
        TextView drawerName = userName(home);
        // The drawer header picks up the new display name asynchronously, so it is polled rather
        // than read once.
        waitFor(() -> "Ann".contentEquals(drawerName.getText()));

        // The sign-out item asks for confirmation; the positive button confirms it.
        home.onNavigationItemSelected(menu(home).findItem(R.id.nav_sign_out));
        button((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After sign-out the splash is started again, no user is left, and the login flag is
        // stored as false; the getBoolean default of true makes the check fail if the key is
        // simply missing.
        assertEquals(SplashActivity.class.getName(), FreshStartSteps.next(home).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(GlobalApplication.getPreferences(home).getBoolean("is_firebase_login", true));

        // A second guest, while the e-mail account made above still exists in the auth backend.
        home = FreshStartSteps.guestAtHome();
        link = openLinkDialog(home);
        ((EditText) link.findViewById(R.id.edit_email)).setText("cook@example.com");
        // For a known address one press is enough to reach the password step; no name is entered
        // this time.
        press(link);
        EditText password = link.findViewById(R.id.edit_password);
        password.setText("wrong12");
        press(link);
        // A wrong password only sets an error on the field; the second guest stays signed in as
        // anonymous.
        assertEquals(home.getString(R.string.sign_in_password_incorrect), password.getError().toString());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        password.setText("secret1");
        press(link);
        // The right password signs into the existing account, whose uid is still the first
        // guest's.
        assertEquals(guestId, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The second guest's data is migrated into the account as well, and the dialog then
        // closes.
        assertTrue(FreshStartSteps.runQueuedWork(MigrateAnonymousUserDataToPrimary.class));
        assertFalse(link.isShowing());
    }

    @Test
    public void signingInFromTheLoginScreenReachesHomeSignedIn() throws Exception {
        FreshStartSteps.newInstall();
        Activity login = FreshStartSteps.open(FreshStartSteps.next(Robolectric.buildActivity(SplashActivity.class).setup().get()),
                HomeLoginActivity.class);
        login.findViewById(R.id.login_email_ll).performClick();
        // The request is kept so the sign-in screen's result can be handed back against it.
        Intent request = FreshStartSteps.next(login);
        Activity signIn = FreshStartSteps.open(request, AuthSignInActivity.class);
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("auth_email")).setText("dora@example.com");
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("auth_name")).setText("Dora");
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("auth_password")).setText("secret1");
        // Sign-in completes over a second of looper time, after which the screen must be finishing
        // with its result set.
        signIn.getWindow().getDecorView().findViewWithTag("auth_sign_in").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(signIn.isFinishing());
        // Robolectric does not deliver activity results by itself; receiveResult passes the
        // sign-in screen's result code to the login screen.
        shadowOf(login).receiveResult(request, shadowOf(signIn).getResultCode(), null);

        Activity filter = FreshStartSteps.open(FreshStartSteps.next(login), HomeFilterAllergyCuisineActivity.class);
        // The filter needs two taps on its next button before it starts home.
        filter.findViewById(R.id.filter_next).performClick();
        filter.findViewById(R.id.filter_next).performClick();
        HomeActivity home = (HomeActivity) FreshStartSteps.open(FreshStartSteps.next(filter), HomeActivity.class);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertFalse(user.isAnonymous());
        assertEquals("dora@example.com", user.getEmail());
        // userName is looked up again on each poll, since home is a new screen here.
        waitFor(() -> "Dora".contentEquals(userName(home).getText()));
    }

    @Test
    public void backOnTheSignInScreenKeepsTheLoginScreen() throws Exception {
        FreshStartSteps.newInstall();
        Activity login = FreshStartSteps.open(FreshStartSteps.next(Robolectric.buildActivity(SplashActivity.class).setup().get()),
                HomeLoginActivity.class);
        // The create-account row also starts the sign-in screen, as the next started intent shows.
        login.findViewById(R.id.create_account_ll).performClick();
        Intent request = FreshStartSteps.next(login);
        Activity signIn = FreshStartSteps.open(request, AuthSignInActivity.class);
        // Back sets RESULT_CANCELED, which is then delivered to the login screen as a normal
        // result.
        signIn.onBackPressed();
        shadowOf(login).receiveResult(request, shadowOf(signIn).getResultCode(), null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).getResultCode());
        // A cancelled sign-in must start nothing, leave the login screen open with its choices
        // visible, and sign nobody in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login_email_ll).isShown());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** A guest's tap on the drawer's name opens the app's own e-mail dialog. */
    private static Dialog openLinkDialog(HomeActivity home) {
        // The check on edit_email ensures the dialog returned is the e-mail one and not some other
        // latest dialog.
        userName(home).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.edit_email).isShown());
        return dialog;
    }

    private static TextView userName(HomeActivity home) {
        // The user name sits in the drawer's first header view, not in the activity's own layout.
        return ((NavigationView) home.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.user_name);
    }

    private static android.view.Menu menu(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nv)).getMenu();
    }

    /** The dialog's OK button; it blocks double taps for two seconds. */
    private static void press(Dialog dialog) {
        dialog.findViewById(R.id.btn_ok_link).performClick();
        // Three seconds of looper time carry past the two-second guard, so the next press is not
        // swallowed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static void button(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms idle plus a 20 ms real sleep: about 10 s of looper time and
        // 2 s of wall time. The sleep lets background callbacks post back to the main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }
}
