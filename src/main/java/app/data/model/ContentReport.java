/*
 * Gathers a report about a piece of content: who filed it, who it concerns, the content's type and
 * value, and a time. It is filled only through setters, has no getters, and is read out through
 * toMap as a snake_case map.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class ContentReport {

    /**
     * Written by setContentId and sent under the key "content_id", not "entity_id".
     */
    private String entityId;
    private String reportedBy;
    private String reportedTo;
    private String contentType;
    private String contentValue;

    private long timeStamp;

    public ContentReport() {

    }

    /**
     * Fields never set come out as null values, and timeStamp as 0.
     */
    public Map toMap() {

        Map response = new HashMap();

        response.put("content_id", entityId);
        response.put("content_type", contentType);
        response.put("content_value", contentValue);
        response.put("reported_by", reportedBy);
        response.put("reported_to", reportedTo);
        response.put("time_stamp", timeStamp);

        return response;
    }

    public void setContentId(String entityId) {
        this.entityId = entityId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public void setReportedTo(String reportedTo) {
        this.reportedTo = reportedTo;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
