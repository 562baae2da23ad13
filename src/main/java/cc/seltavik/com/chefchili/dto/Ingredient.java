/*
 * Parcelable value object for one recipe ingredient, filled from either the short parsed form or
 * the full row constructor and then adjusted through setters. Several accessors read and write the
 * same field under two names, so baseId, type, category, description and richValue each answer to
 * more than one getter. writeToParcel and the Parcel constructor walk the same sixteen fields in
 * the same order, which is what lets an ingredient list be passed between screens.
 */
package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ingredient of a recipe, with the base ingredient it maps to. Ingredient lists are passed
 * between screens in Intents, so it is Parcelable.
 */
public class Ingredient implements Parcelable {
    private int serial;
    private String name;
    private String localName;
    private String quantity;
    private String unit;
    /**
     * The base ingredient id, also read as the ingredient id.
     */
    private int baseId;
    private String baseName;
    /**
     * The ingredient type and sub type of the base ingredient; the sub type is read as its
     * category.
     */
    private String type;
    private String category;
    private String image;
    /**
     * The weight in grams, which nutrition is scaled by; quantity keeps the amount as text.
     */
    private float weight;
    /**
     * A note on the ingredient, for example how it is cut.
     */
    private String description;
    /**
     * Also readable as getRichness; neither constructor sets it, so it stays null until
     * setRichValue.
     */
    private String richValue;
    /**
     * Set only through setActualIngId and carried across the parcel; neither constructor fills it,
     * so it defaults to 0.
     */
    private int actualIngId;
    /**
     * inShoppingList is set by the full constructor or its setter, while interested is set only by
     * its setter and defaults to false. Each flag crosses the parcel as one byte.
     */
    private boolean inShoppingList;
    private boolean interested;

    /**
     * Leaves every field at its Java default, for callers that fill it through the setters.
     */
    public Ingredient() {

    }

    /**
     * The short form, as parsed from a recipe: the unit comes before the quantity text, and the
     * weight in grams comes last.
     */
    public Ingredient(int serial, String name, String unit, String quantity, String description, String image, int baseId, float weight) {
        // The short form leaves localName, baseName, type, category and richValue null and
        // inShoppingList false.
        this.serial = serial;
        this.name = name;
        this.unit = unit;
        this.quantity = quantity;
        this.description = description;
        this.image = image;
        this.baseId = baseId;
        this.weight = weight;
    }

    /**
     * Full form with every field except richValue, actualIngId and interested; here quantity comes
     * before unit, the reverse of the short constructor's parameter order.
     */
    public Ingredient(int serial, String name, String localName, String quantity, String unit, int baseId, String baseName, String type, String category, String image, float weight, String description, boolean inShoppingList) {
        this.serial = serial;
        this.name = name;
        this.localName = localName;
        this.quantity = quantity;
        this.unit = unit;
        this.baseId = baseId;
        this.baseName = baseName;
        this.type = type;
        this.category = category;
        this.image = image;
        this.weight = weight;
        this.description = description;
        this.inShoppingList = inShoppingList;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the object.
     */
    protected Ingredient(Parcel in) {
        serial = in.readInt();
        name = in.readString();
        localName = in.readString();
        quantity = in.readString();
        unit = in.readString();
        baseId = in.readInt();
        baseName = in.readString();
        type = in.readString();
        category = in.readString();
        image = in.readString();
        weight = in.readFloat();
        description = in.readString();
        richValue = in.readString();
        actualIngId = in.readInt();
        // A nonzero byte means true, matching the 1 or 0 written for each flag.
        inShoppingList = in.readByte() != 0;
        interested = in.readByte() != 0;
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    public int getSerial() {
        return serial;
    }

    public String getName() {
        return name;
    }

    public String getLocalName() {
        return localName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public int getBaseId() {
        return baseId;
    }

    /**
     * getBaseIngId and getId are aliases of getBaseId, so setBaseIngId changes what all three
     * return.
     */
    public int getBaseIngId() {
        return baseId;
    }

    public int getId() {
        return baseId;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getType() {
        return type;
    }

    public String getIngType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Alias of getCategory; setCategory and setIngSubType write the same field, as setType and
     * setIngType do for type.
     */
    public String getIngSubType() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public float getWeight() {
        return weight;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return description;
    }

    public String getRichValue() {
        return richValue;
    }

    public String getRichness() {
        return richValue;
    }

    public boolean isInShoppingList() {
        return inShoppingList;
    }

    /**
     * Only quantity, the base id and name, type, category, weight, rich value, actual id and the
     * two flags have setters; serial, name, localName, unit, image and description stay as
     * constructed.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setBaseIngId(int baseId) {
        this.baseId = baseId;
    }

    public void setBaseIngName(String baseName) {
        this.baseName = baseName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIngType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIngSubType(String category) {
        this.category = category;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setRichValue(String richValue) {
        this.richValue = richValue;
    }

    public void setActualIngId(int actualIngId) {
        this.actualIngId = actualIngId;
    }

    public void setInShoppingList(boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }

    public void setInterested(boolean interested) {
        this.interested = interested;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract the Parcel constructor reads back, with each field
        // written through the same typed call it is read with.
        dest.writeInt(serial);
        dest.writeString(name);
        dest.writeString(localName);
        dest.writeString(quantity);
        dest.writeString(unit);
        dest.writeInt(baseId);
        dest.writeString(baseName);
        dest.writeString(type);
        dest.writeString(category);
        dest.writeString(image);
        dest.writeFloat(weight);
        dest.writeString(description);
        dest.writeString(richValue);
        dest.writeInt(actualIngId);
        dest.writeByte((byte) (inShoppingList ? 1 : 0));
        dest.writeByte((byte) (interested ? 1 : 0));
    }
}
