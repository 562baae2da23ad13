/*
 * Describes one row of the Room table "contact". It is built through the default constructor and
 * filled by setters, with text fields for note, code, phone and city and two ints, rank and count.
 */
package app.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "contact")
public class Contact {
    @PrimaryKey
    @NonNull
    private String email;
    private String note;
    private int rank;
    private String code;
    private String phone;
    private String city;
    private int count;

    public String getEmail() {
        return email;
    }

    public String getNote() {
        return note;
    }

    public int getRank() {
        return rank;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public int getCount() {
        return count;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
