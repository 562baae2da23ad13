/*
 * Holds a name, a label and a count; it is built empty and filled by setters, or filled at once by
 * the three-argument constructor.
 */
package app.data.model;

public class Snapshot {
    private String name;
    private String label;

    private int count;

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes count first, then name, then label.
     */
    public Snapshot(int count, String name, String label) {

        this.count = count;
        this.name = name;
        this.label = label;
    }

    public Snapshot() {

    }
}
