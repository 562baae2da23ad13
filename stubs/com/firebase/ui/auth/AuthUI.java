// Stand-in for FirebaseUI's AuthUI (not served by Maven Central). Sign-out signs the FirebaseAuth
// stand-in out. The sign-in intent opens the stand-in's own sign-in screen (AuthSignInActivity).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return instance;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }

    public class SignInIntentBuilder {
        private final List<String> providers = new ArrayList<>();
        private String tosUrl;
        private String privacyPolicyUrl;
        private boolean smartLockEnabled = true;
        private int logo;
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            this.smartLockEnabled = enabled;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * AuthSignInActivity reads none of these extras, so the logo, theme, policy links and
         * Smart Lock setting change nothing here, unlike in FirebaseUI.
         */
        public Intent build() {
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), AuthSignInActivity.class)
                    .putStringArrayListExtra("providers", new ArrayList<>(providers))
                    .putExtra("tos_url", tosUrl)
                    .putExtra("privacy_policy_url", privacyPolicyUrl)
                    .putExtra("smart_lock_enabled", smartLockEnabled)
                    .putExtra("logo", logo)
                    .putExtra("theme", theme);
        }
    }
}
