/*
 * Latitude and longitude pair kept as strings, with value equality and a matching hash so
 * instances can serve as map keys or set members. Either part may be null, and equals and hashCode
 * both handle that case.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Coordinates implements Serializable {

    @Expose
    private String latitude;
    @Expose
    private String longitude;

    public Coordinates() {
    }

    /**
     * Each non-null argument is wrapped in a new String, so this instance holds its own string
     * objects, and null stays null. The setters below store the reference they are given.
     */
    public Coordinates(String latitude, String longitude) {
        this.latitude = latitude != null ? new String(latitude) : null;
        this.longitude = longitude != null ? new String(longitude) : null;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass check means a subclass instance never equals a plain Coordinates, even with
        // the same values.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Coordinates that = (Coordinates) o;

        //coordinates elements can be null
        if (getLatitude() != null ? !getLatitude().equals(that.getLatitude()) : that.getLatitude() != null)
            return false;
        if (getLongitude() != null ? !getLongitude().equals(that.getLongitude()) : that.getLongitude() != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals with 0 standing in for null; for "1" and "2" the result is 31*49+50 =
        // 1569.
        int result = getLatitude() != null ? getLatitude().hashCode() : 0;
        result = 31 * result + (getLongitude() != null ? getLongitude().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Coordinates{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
