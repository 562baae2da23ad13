package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Says where a recipe list comes from and how to filter it. source names the list (for example
 * "EduBank" or "AllRecipes"); the maps hold column names with the values a recipe must contain
 * (filter and included maps) or must not contain (excluded maps). Built with Builder and passed
 * in Intents, so it is Parcelable.
 */
public class RecipeFrom implements Parcelable {
    private String source;
    private int id;
    private String type;
    private String title;
    /**
     * tag is stored as given; nothing reads it back here.
     */
    private String tag;
    private HashMap filterMap;
    private HashMap includedMap;
    private HashMap excludedMap;
    /**
     * The Builder sets neither the excluded ingredient map nor the where clause, so both stay null.
     */
    private HashMap excludedIngredientMap;
    private String whereClause;
    private ArrayList recipeIds;

    /**
     * The maps and the id list are kept by reference, so later changes to the builder's maps show
     * up in this object too.
     */
    private RecipeFrom(Builder builder) {
        source = builder.source;
        id = builder.id;
        type = builder.type;
        title = builder.title;
        tag = builder.tag;
        filterMap = builder.filterMap;
        includedMap = builder.includedMap;
        excludedMap = builder.excludedMap;
        recipeIds = builder.recipeIds;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other misreads every later field.
     */
    protected RecipeFrom(Parcel in) {
        source = in.readString();
        id = in.readInt();
        type = in.readString();
        title = in.readString();
        tag = in.readString();
        // A map never set in the Builder is written as null and comes back null, so readers must
        // allow for null maps.
        filterMap = (HashMap) in.readSerializable();
        includedMap = (HashMap) in.readSerializable();
        excludedMap = (HashMap) in.readSerializable();
        excludedIngredientMap = (HashMap) in.readSerializable();
        whereClause = in.readString();
        recipeIds = (ArrayList) in.readSerializable();
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    public String getSource() {
        return source;
    }

    /**
     * Held as source.
     */
    public String getSourceType() {
        return source;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public HashMap getFilterMap() {
        return filterMap;
    }

    public HashMap getIncludedMap() {
        return includedMap;
    }

    public HashMap getExcludedMap() {
        return excludedMap;
    }

    public HashMap getExcludedIngredientMap() {
        return excludedIngredientMap;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public ArrayList getRecipeIds() {
        return recipeIds;
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeSerializable(filterMap);
        dest.writeSerializable(includedMap);
        dest.writeSerializable(excludedMap);
        dest.writeSerializable(excludedIngredientMap);
        dest.writeString(whereClause);
        dest.writeSerializable(recipeIds);
    }

    /**
     * Tags, filters and a filter map all go into the one filter map; the last call wins.
     */
    public static class Builder {
        private final String source;
        /**
         * id stays 0 unless setId is called.
         */
        private int id;
        private String type;
        private String title;
        private String tag;
        private HashMap filterMap;
        private HashMap includedMap;
        private HashMap excludedMap;
        private ArrayList recipeIds;

        public Builder(String source) {
            this.source = source;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setFilterMap(HashMap filterMap) {
            this.filterMap = filterMap;
            return this;
        }

        /**
         * Replaces the filter map rather than merging into it.
         */
        public Builder setTags(HashMap tags) {
            return setFilterMap(tags);
        }

        public Builder withFilters(HashMap filters) {
            return setFilterMap(filters);
        }

        public Builder setIncludeFilters(HashMap includedMap) {
            this.includedMap = includedMap;
            return this;
        }

        public Builder setExcludeFilters(HashMap excludedMap) {
            this.excludedMap = excludedMap;
            return this;
        }

        public Builder setRecipeIds(ArrayList recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        /**
         * The recent recipes list hands its recipe ids here.
         */
        public Builder setRecipes(ArrayList recipes) {
            return setRecipeIds(recipes);
        }

        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }
}
