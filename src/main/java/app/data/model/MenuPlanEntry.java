/*
 * A plain holder for one planned meal: each field has a getter and a setter, and none is checked
 * or derived, so callers keep the recipe list, date and time consistent themselves.
 */
package app.data.model;

/**
 * A planned meal: the recipes chosen for it, its reminder time and the request code of its alarm.
 * recipeIds holds the recipe ids joined with "|"; month counts from 0, as in Calendar.
 */
public class MenuPlanEntry {
    private int id;
    private int requestCode;
    private String title;
    private String description;
    /**
     * Recipes 12, 40 and 7 give "12|40|7"; String.split takes a regex, so splitting this needs the
     * pipe escaped.
     */
    private String recipeIds;
    private int mealType;
    private int year;
    /**
     * With months from 0, a plan on 5 March holds month 2, and 1 must be added to show it as a
     * calendar month.
     */
    private int month;
    private int day;
    /**
     * No range is enforced on hour or minute, so values such as 24 or 60 are stored unchanged.
     */
    private int hour;
    private int minute;

    public int getId() {
        return id;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRecipeIds() {
        return recipeIds;
    }

    public int getMealType() {
        return mealType;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecipeIds(String recipeIds) {
        this.recipeIds = recipeIds;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
