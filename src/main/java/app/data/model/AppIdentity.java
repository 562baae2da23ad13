/*
 * Holds one application's id, name and per-platform package ids, all set once through the
 * constructor, and flattens them into a map whose snake_case keys name each value.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class AppIdentity {
    private String applicationId;

    private String androidPackageId;
    private String iosPackageId;
    private String applicationName;

    /**
     * The arguments run id, name, Android id, iOS id; swapping the last two silently exchanges the
     * platform ids in toMap.
     */
    public AppIdentity(String applicationId, String applicationName, String androidPackageId, String iosPackageId) {
        this.applicationId = applicationId;
        this.applicationName = applicationName;

        this.androidPackageId = androidPackageId;
        this.iosPackageId = iosPackageId;
    }

    /**
     * Builds a fresh HashMap on each call; null fields are still written, as null values under
     * their keys.
     */
    public Map toMap() {
        Map response = new HashMap();
        response.put("application_id", applicationId);
        response.put("application_name", applicationName);

        response.put("android_package_id", androidPackageId);
        response.put("ios_package_id", iosPackageId);
        return response;
    }
}
