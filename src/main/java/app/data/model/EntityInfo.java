/*
 * Collects an entity's id, table name, name and image together with the owning app's id and name
 * through setters, and turns them into a snake_case map with toMap.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class EntityInfo {

    private int entityId;
    private String entityTableName;
    private String entityName;
    private String entityImage;
    private String appId;
    private String appName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setEntityImage(String entityImage) {
        this.entityImage = entityImage;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityTableName(String entityTableName) {
        this.entityTableName = entityTableName;
    }

    /**
     * Builds a fresh HashMap on each call with the int id boxed; unset strings appear as null
     * values and an unset id as 0.
     */
    public Map toMap() {

        Map response = new HashMap();

        response.put("entity_id", entityId);
        response.put("entity_table_name", entityTableName);
        response.put("entity_name", entityName);
        response.put("entity_image", entityImage);
        response.put("app_id", appId);
        response.put("app_name", appName);
        return response;
    }
}
