/*
 * Holds a country's id, display name and flag file code, and carries them through an Android
 * Parcel. The parcel constructor, reached through CREATOR, reads the fields back in the order
 * writeToParcel writes them. sortIndex is not parcelled, so a rebuilt copy has it at 0.
 */
package com.talvovan.internet.gratis;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {
    public int sortIndex;
    private String id;
    private String name;
    private String flagCode;

    /**
     * All three strings stay null here, so getFlagUrl then ends in "null".
     */
    public Country() {

    }

    public Country(String id, String name,String flag) {
        this.id = id;
        this.name = name;
        this.flagCode = flag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.flagCode);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Fields are read in the same order writeToParcel writes them (id, name, flagCode).
     * Changing the order on either side swaps the values.
     */
    protected Country(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.flagCode = in.readString();
    }
    /**
     * Builds the image address by appending flagCode to a fixed base path. A null flagCode gives a
     * path ending in "null".
     */
    public String getFlagUrl() {
        return "http://flags.example/InternetGratis/imagenes/paises/"
                + this.flagCode;
    }
}
