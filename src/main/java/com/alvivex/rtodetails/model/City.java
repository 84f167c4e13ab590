/*
 * A Parcelable pair of strings, so a City can travel in Intents and Bundles: writeToParcel writes
 * name then id, the Parcel constructor reads them back in that same order, and CREATOR is what
 * Android calls to rebuild one.
 */
package com.alvivex.rtodetails.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of a State: its name and the id that StateActivity saves when it is picked.
 */
public class City implements Parcelable {

    private String name;
    private String id;

    public City(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Any field added later must be read here at the same position at which writeToParcel writes
     * it.
     */
    protected City(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getID() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR, so it must stay public static and keep that
     * name.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
