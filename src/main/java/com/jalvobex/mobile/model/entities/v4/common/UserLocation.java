/*
 * Stores a user's position as coordinates and a geoposition address, serialized through Gson. The
 * copy constructor builds independent copies. Equality uses both fields, while the hash uses only
 * the address.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserLocation implements Serializable {

    @Expose
    private Coordinates coordinates;

    @Expose
    private String geopositionAddress;

    public UserLocation() {
    }

    /**
     * A null orig leaves both fields null. Coordinates are rebuilt from latitude and longitude, so
     * changing the copy's coordinates leaves the original unchanged.
     */
    public UserLocation(UserLocation orig) {
        if (orig != null) {
            coordinates = (orig.getCoordinates() != null) ?
                    new Coordinates(orig.getCoordinates().getLatitude(), orig.getCoordinates().getLongitude()) : null;
            geopositionAddress = (orig.getGeopositionAddress() != null) ? new String(orig.getGeopositionAddress()) : null;
        }
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public String getGeopositionAddress() {
        return geopositionAddress;
    }

    public void setGeopositionAddress(String geopositionAddress) {
        this.geopositionAddress = geopositionAddress;
    }

    /**
     * Both fields must match. For example, the same address with different coordinates is unequal,
     * and two null addresses with equal coordinates are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLocation that = (UserLocation) o;

        if (getGeopositionAddress() != null ? !getGeopositionAddress().equals(that.getGeopositionAddress()) : that.getGeopositionAddress() != null)
            return false;

        if (getCoordinates() != null ? !getCoordinates().equals(that.getCoordinates()) : that.getCoordinates() != null)
            return false;

        return true;
    }

    /**
     * Since equal locations share an address, hashing only the address stays consistent with
     * equals. Locations that differ only in their coordinates share a hash.
     */
    @Override
    public int hashCode() {
        return getGeopositionAddress() != null ? getGeopositionAddress().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UserLocation{" +
                "coordinates=" + coordinates +
                ", geopositionAddress='" + geopositionAddress + '\'' +
                '}';
    }

}
