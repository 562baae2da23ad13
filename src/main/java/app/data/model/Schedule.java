/*
 * Plain holder for a named entry with a code, a description, start and end dates kept as strings,
 * a status string and an int position, all filled through setters.
 */
package app.data.model;

public class Schedule {
    private String code;
    private String description;
    private String name;
    /**
     * Dates stay as the strings passed in; nothing here parses or checks them, so keeping start
     * before end is up to the caller.
     */
    private String startDate;
    private String endDate;
    private String status;
    private int position;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
