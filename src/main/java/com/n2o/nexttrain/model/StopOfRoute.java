/*
 * Gives a second ActiveAndroid view of the ZTLSCHEDULE table, keyed by Z_PK, with a ZDAYOFWEEK
 * column and without season or direction. It implements Parcelable over all nine fields, including
 * the four names. getName chooses one name column by language, falling back to Hebrew.
 */
package com.n2o.nexttrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

@Table(id = "Z_PK", name = "ZTLSCHEDULE")
public class StopOfRoute extends Model implements Parcelable {

    public static final String TABLE_NAME = "ZTLSCHEDULE";

    @Column(name = "ZDAYOFWEEK")
    public String day_of_week;
    @Column(name = "ZSTATIONID")
    public int stationId;
    @Column(name = "ZTRAINNUMBER")
    public int trainNumber;

    @Column(name = "ZPLATFORM")
    public int platform;

    @Column(name = "ZTIME")
    public String time;

    @Column(name = "ZNAMEHE")
    public String stationNameHe;

    @Column(name = "ZNAMEAR")
    public String stationNameAr;

    @Column(name = "ZNAMERU")
    public String stationNameRu;

    @Column(name = "ZNAME")
    public String stationName;


    public StopOfRoute() {
        super();
    }

    /**
     * Reads the id, train number, day, platform and time, then the four names, matching
     * writeToParcel. This layout differs from Scedule's, so a parcel written by one class cannot
     * be read by the other.
     */
    protected StopOfRoute(Parcel in) {
        stationId = in.readInt();
        trainNumber = in.readInt();
        day_of_week = in.readString();
        platform = in.readInt();
        time = in.readString();
        stationNameHe = in.readString();
        stationNameAr = in.readString();
        stationNameRu = in.readString();
        stationName = in.readString();
    }

    /**
     * ENGLISH returns ZNAME. HEBREW and any value not listed use the default branch. A null lang
     * throws NullPointerException.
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

    /**
     * Writes ints and strings in the exact order the Parcel constructor reads them; flags is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stationId);
        dest.writeInt(trainNumber);
        dest.writeString(day_of_week);
        dest.writeInt(platform);
        dest.writeString(time);
        dest.writeString(stationNameHe);
        dest.writeString(stationNameAr);
        dest.writeString(stationNameRu);
        dest.writeString(stationName);
    }

    /**
     * Declared after the methods, but as a static field Android still finds it by name; it
     * rebuilds objects through the Parcel constructor.
     */
    public static final Creator<StopOfRoute> CREATOR = new Creator<StopOfRoute>() {
        @Override
        public StopOfRoute createFromParcel(Parcel source) {
            return new StopOfRoute(source);
        }

        @Override
        public StopOfRoute[] newArray(int size) {
            return new StopOfRoute[size];
        }

    };
}
