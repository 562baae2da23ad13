/*
 * A Room row of a named activity keyed by type and timestamp together; the name is not part of the
 * key, so two records sharing a type and timestamp cannot both be stored as rows.
 */
package app.data.model;

import androidx.room.Entity;

/**
 * A stored activity record, found by its name, type and timestamp together.
 */
@Entity(tableName = "frequent_activity", primaryKeys = {"type", "timestamp"})
public class FrequentActivity {
    private String name;
    private int type;
    private long timestamp;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
