package app.data.model;

/**
 * A search suggestion: a recipe or base ingredient id, its name, and a help text such as its
 * other names.
 */
public class Ingredient2 {
    /**
     * id may be a recipe id or a base ingredient id; nothing here tells the two apart.
     */
    private int id;
    private String name;
    private String helpText;

    public Ingredient2(int id, String name, String helpText) {
        this.id = id;
        this.name = name;
        this.helpText = helpText;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHelpText() {
        return helpText;
    }
}
