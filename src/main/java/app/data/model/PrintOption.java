package app.data.model;

/**
 * One part of a recipe that can be ticked for printing.
 */
public class PrintOption {
    /**
     * id is stored as given; nothing reads it back here.
     */
    private int id;
    private String title;
    /**
     * selected is the only field that changes after construction.
     */
    private boolean selected;

    public PrintOption(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
