// Stand-in for Firebase's FirebaseOptions (not served by Maven Central): the keys that name an app.
package com.google.firebase;

/**
 * Keeps the builder's values with no getters and no checks, unlike the real class, whose build()
 * throws when the application id is unset.
 */
public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;
    private final String projectId;

    private FirebaseOptions(Builder builder) {
        this.apiKey = builder.apiKey;
        this.applicationId = builder.applicationId;
        this.databaseUrl = builder.databaseUrl;
        this.projectId = builder.projectId;
    }





    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;
        private String projectId;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
