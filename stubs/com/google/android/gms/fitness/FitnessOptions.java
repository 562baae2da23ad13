// Stand-in for Google Fit's FitnessOptions (not served by Maven Central): the data types to ask
// permission for, as a sign-in extension that the real play-services-auth GoogleSignIn accepts.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    private final List<Scope> scopes;

    private FitnessOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        private final Set<String> scopeNames = new LinkedHashSet<>();

        /**
         * Takes no access mode, unlike the real addDataType(DataType, int), so only read scopes
         * are asked for.
         */
        public Builder addDataType(DataType dataType) {
            // Distances need the location permission; the other types are activity data.
            scopeNames.add(dataType.getName().contains("distance")
                    ? "https://www.googleapis.com/auth/fitness.location.read"
                    : "https://www.googleapis.com/auth/fitness.activity.read");
            return this;
        }

        public FitnessOptions build() {
            List<Scope> scopes = new ArrayList<>();
            for (String name : scopeNames) {
                scopes.add(new Scope(name));
            }
            return new FitnessOptions(scopes);
        }
    }
}
