package com.talvovan.internet.gratis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for one country row. sortIndex is not written to the parcel, so it resets to
 * 0 after a round trip.
 */
public class Country implements Parcelable {
    public int sortIndex;
    private String name;
    private String region;
    private String flagCode;

    public Country() {

    }

    public Country(String name, String region,String flag) {
        this.name = name;
        this.region = region;
        this.flagCode = flag;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.region);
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
     * Fields are read in the same order writeToParcel writes them (name, region, flagCode).
     * Changing the order on either side swaps the values.
     */
    protected Country(Parcel in) {
        this.name = in.readString();
        this.region = in.readString();
        this.flagCode = in.readString();
    }
    /**
     * flagCode is appended as-is, so a null code gives a URL ending in "null".
     */
    public String getFlagUrl() {
        return "http://flags.example/InternetGratis/imagenes/paises/"
                + this.flagCode;
    }
}
