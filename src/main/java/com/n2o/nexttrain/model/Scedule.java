/*
 * Maps rows of the ZTLSCHEDULE table through ActiveAndroid, keyed by Z_PK, with train number,
 * station, platform, season, direction, destination, time, hour, minute and localized name
 * columns. Only six int fields and the time string travel through a Parcel and through serialize.
 * The name, hour and minute columns are left out of both. getDestinationName picks one name column
 * for a SessionDataManagerImpl.Language, with Hebrew as the fallback.
 */
package com.n2o.nexttrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.n2o.nexttrain.session.SessionDataManagerImpl;

@Table(id = "Z_PK", name = "ZTLSCHEDULE")
public class Scedule extends Model implements Parcelable {


    /**
     * Static field Android looks up by name; it rebuilds objects through the Parcel constructor
     * and allocates arrays of the given size.
     */
    public static final Creator<Scedule> CREATOR = new Creator<Scedule>() {
        @Override
        public Scedule createFromParcel(Parcel source) {
            return new Scedule(source);
        }

        @Override
        public Scedule[] newArray(int size) {
            return new Scedule[size];
        }

    };
    @Column(name = "ZSTATIONID")
    public int stationId;
    @Column(name = "ZTRAINNUMBER")
    public int trainNumber;
    @Column(name = "ZPLATFORM")
    public int platform;
    @Column(name = "ZSEASON")
    public int season;
    @Column(name = "ZDIRECTION")
    public int direction;
    @Column(name = "ZDESTINATIONID")
    public int destinationId;
    @Column(name = "ZTIME")
    public String time;
    @Column(name = "ZNAMEHE")
    public String stationNameHe;
    @Column(name = "ZNAMEAR")
    public String stationNameAr;
    @Column(name = "ZNAMERU")
    public String stationNameRu;
    @Column(name = "ZMINUTE")
    public int minute;
    @Column(name = "ZHOUR")
    public int hour;
    @Column(name = "ZNAME")
    public String stationName;

    public Scedule() {
        super();
    }


    /**
     * Mirrors writeToParcel: six ints, then the time string. The names, hour and minute stay at
     * their defaults of null or 0.
     */
    protected Scedule(Parcel in) {
        stationId = in.readInt();
        trainNumber = in.readInt();
        platform = in.readInt();
        season = in.readInt();
        direction = in.readInt();
        destinationId = in.readInt();
        time = in.readString();
    }

    public int getDirection() {
        return direction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes stationId, trainNumber, platform, season, direction and destinationId, then time; the
     * Parcel constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stationId);
        dest.writeInt(trainNumber);
        dest.writeInt(platform);
        dest.writeInt(season);
        dest.writeInt(direction);
        dest.writeInt(destinationId);
        dest.writeString(time);
    }

    /**
     * Joins the same seven fields with commas, in parcel order. For example, station 5, train 101,
     * platform 2, season 0, direction 1, destination 9 and time "08:15" give
     * "5,101,2,0,1,9,08:15". A null time appends the text "null".
     */
    public String serialize(){
        StringBuffer stringBuffer= new StringBuffer();
        stringBuffer.append(stationId).append(",");
        stringBuffer.append(trainNumber).append(",");
        stringBuffer.append(platform).append(",");
        stringBuffer.append(season).append(",");
        stringBuffer.append(direction).append(",");
        stringBuffer.append(destinationId).append(",");
        stringBuffer.append(time);
        return stringBuffer.toString();
    }

    /**
     * Returns the name column that matches lang. HEBREW and any unlisted value share the default
     * branch. A null lang throws NullPointerException from the switch.
     */
    public String getDestinationName(SessionDataManagerImpl.Language lang) {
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

}
