/*
 * Maps rows of ZTLSTATIONS through ActiveAndroid, using the ZSTATIONID column as the table id, and
 * makes them Parcelable. Each row holds four localized names plus latitude and longitude. getName
 * picks the name for a language. writeToParcel and the Parcel constructor share one field order.
 */
package com.n2o.nexttrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

@Table(id = "ZSTATIONID", name = "ZTLSTATIONS")
public class Station extends Model implements Parcelable {


    /**
     * Static field Android reads by name; it rebuilds a Station through the Parcel constructor and
     * allocates typed arrays.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            return new Station(source);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }

    };
    @Column(name = "ZNAMEHE")
    public String stationNameHe;
    @Column(name = "ZNAMEAR")
    public String stationNameAr;
    @Column(name = "ZNAMERU")
    public String stationNameRu;
    @Column(name = "ZNAME")
    public String stationName;
    @Column(name = "ZSTATIONID")
    public int stationId;
    @Column(name = "ZLATITUDE")
    public double latitude;
    @Column(name = "ZLONGITUDE")
    public double longitude;

    public Station() {
        super();

    }

    /**
     * Reads four name strings, the int id and two doubles in writeToParcel's order; changing one
     * side alone corrupts every field that follows.
     */
    protected Station(Parcel in) {
        stationNameHe = in.readString();
        stationNameAr = in.readString();
        stationNameRu = in.readString();
        stationName = in.readString();
        stationId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationNameHe);
        dest.writeString(stationNameAr);
        dest.writeString(stationNameRu);
        dest.writeString(stationName);
        dest.writeInt(stationId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * ENGLISH maps to the unsuffixed ZNAME column. HEBREW and unlisted values fall to the default
     * branch, so Hebrew is the fallback. A null lang throws from the switch.
     */
    public String getName(SessionDataManagerImpl.Language lang) {
        switch (lang) {
            case ENGLISH:
                return stationName;
            case RUSSIAN:
                return stationNameRu;
            case ARABIC:
                return stationNameAr;
            default:
            case HEBREW:
                return stationNameHe;

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
