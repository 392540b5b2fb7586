/*
 * Maps rows of the ZTLRECENTSTATIONS table through ActiveAndroid, keyed by Z_PK, and lets them
 * pass between Android components as a Parcelable. It holds the same name, id and coordinate
 * columns as Station plus an interchange column. It converts both ways: the Station constructor
 * copies a station's fields in, and getStation builds a new Station from them. writeToParcel and
 * the Parcel constructor share one seven-field layout.
 */
package com.n2o.nexttrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "Z_PK", name = "ZTLRECENTSTATIONS")
public class RecentStation extends Model implements Parcelable {

    /**
     * Android reads this static field by name to rebuild instances; createFromParcel delegates to
     * the Parcel constructor, and newArray allocates an empty array of the requested size.
     */
    public static final Creator<RecentStation> CREATOR = new Creator<RecentStation>() {
        @Override
        public RecentStation createFromParcel(Parcel source) {
            return new RecentStation(source);
        }

        @Override
        public RecentStation[] newArray(int size) {

            return new RecentStation[size];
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

    @Column(name = "ZINTERCHANGE")
    public int interchange;

    /**
     * Builds a fresh Station that this method does not save; interchange is not copied because
     * Station has no such field.
     */
    public Station getStation(){
        Station station = new Station();
        station.stationNameHe = stationNameHe;
        station.stationNameAr = stationNameAr;
        station.stationNameRu = stationNameRu;
        station.stationName = stationName;
        station.stationId = stationId;
        station.latitude = latitude;
        station.longitude = longitude;
        return station;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected RecentStation(Parcel in) {
        stationNameHe = in.readString();
        stationNameAr = in.readString();
        stationNameRu = in.readString();
        stationName = in.readString();
        stationId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Copies the station's four names, id and coordinates; interchange keeps the Java default of
     * 0.
     */
    public RecentStation(Station station){
        this.stationNameHe = station.stationNameHe;
        this.stationNameAr = station.stationNameAr;
        this.stationNameRu = station.stationNameRu;
        this.stationName = station.stationName;
        this.stationId = station.stationId;
        this.latitude = station.latitude;
        this.longitude = station.longitude;


    }

    public RecentStation() {
        super();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four name strings, then the id, latitude and longitude; the flags argument is not
     * used.
     */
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
}
