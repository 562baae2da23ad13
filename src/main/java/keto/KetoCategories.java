package keto;

/**
 * The category tables whose rows keep per keto phase recipe counts. Each name is both a table
 * and the recipe column that lists a recipe's values from it.
 */
public class KetoCategories {
    /**
     * Each of these nine names must match both a table and a recipe column.
     */
    public static final String[] categories = {"ethnicity", "course", "type_of_diet", "food_type", "taste_bud", "action", "festival", "appliance", "eating_time"};
}
