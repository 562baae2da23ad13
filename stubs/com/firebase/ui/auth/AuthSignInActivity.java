// Stand-in for FirebaseUI's e-mail sign-in screen (FirebaseUI is not served by Maven Central): a plain
// screen that AuthUI's sign-in intent opens. It signs in to an account of the FirebaseAuth stand-in, or
// creates one (with the name given) for an e-mail it doesn't know, and finishes with RESULT_OK; the
// stand-in's errors (a wrong password, a malformed e-mail, a short password) show on the field and the
// screen stays. Back finishes with RESULT_CANCELED. Its views have no ids: tags name them.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.UserProfileChangeRequest;

public class AuthSignInActivity extends Activity {
    private EditText email;
    private EditText name;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        email = field(page, "auth_email", "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        name = field(page, "auth_name", "Name (for a new account)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        password = field(page, "auth_password", "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setTag("auth_sign_in");
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn());
        page.addView(signIn);
        setContentView(page);
    }

    private EditText field(LinearLayout page, String tag, String hint, int type) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(type);
        page.addView(field);
        return field;
    }

    private void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String address = email.getText().toString().trim();
        String secret = password.getText().toString();
        boolean known = auth.fetchSignInMethodsForEmail(address).getResult().getSignInMethods()
                .contains(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
        Task<AuthResult> result = known ? auth.signInWithEmailAndPassword(address, secret)
                : auth.createUserWithEmailAndPassword(address, secret);
        result.addOnCompleteListener(this, task -> {
            if (!task.isSuccessful()) {
                Exception error = task.getException();
                (known || error instanceof FirebaseAuthWeakPasswordException ? password : email).setError(error.getMessage());
            } else {
                if (!known) {
                    task.getResult().getUser().updateProfile(new UserProfileChangeRequest.Builder()
                            .setDisplayName(name.getText().toString().trim()).build());
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
