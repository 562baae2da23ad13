package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One health benefit of an ingredient and its picture. Passed to the benefits screen in an
 * Intent, so it is Parcelable.
 */
public class Benefits implements Parcelable {
    private String text;
    private String imageName;

    public Benefits() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them. Changing one order without the
     * other swaps text and imageName.
     */
    protected Benefits(Parcel in) {
        text = in.readString();
        imageName = in.readString();
    }

    public static final Creator<Benefits> CREATOR = new Creator<Benefits>() {
        @Override
        public Benefits createFromParcel(Parcel in) {
            return new Benefits(in);
        }

        @Override
        public Benefits[] newArray(int size) {
            return new Benefits[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Held as text.
     */
    public void setBenefit(String text) {
        this.text = text;
    }

    /**
     * Held as imageName.
     */
    public void setImage(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(imageName);
    }
}
