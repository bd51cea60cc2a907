package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.response.PolygonalLocation;
import com.jalvobex.mobile.model.entities.v4.enums.EnumLocationType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileListingFields;

import java.io.Serializable;

/**
 * A search or listing location. Server locations carry a hierarchy of ids and names (level 1 is
 * the widest, level 4 the narrowest); a location may instead hold the user's geoposition, a Places
 * result or a drawn polygon. Any field may be null.
 */
public class Location implements Serializable {

    @Expose
    private String id;
    @Expose
    private String id1;
    @Expose
    private String id2;
    @Expose
    private String id3;
    @Expose
    private String id4;
    /**
     * The JSON key is "name"; the accessors are getLocationName and setLocationName.
     */
    @Expose
    private String name;
    @Expose
    private String name1;
    @Expose
    private String name2;
    @Expose
    private String name3;
    @Expose
    private String name4;
    @Expose
    private String displayName;
    @Expose
    private EnumMobileListingFields type;
    /**
     * A different field from type: the kind of Places result.
     */
    @Expose
    private EnumLocationType locationType;
    @Expose
    private Coordinates coordinates;
    @Expose
    private UserLocation userLocation;
    @Expose
    private PolygonalLocation polygonalLocation;
    /**
     * Map zoom level as text; callers parse it with Float.parseFloat.
     */
    @Expose
    private String zoom;

    public Location() {
    }

    /**
     * Strings and enums are shared; coordinates, user location and polygonal location are rebuilt
     * through their own copy constructors, so editing the copy leaves the source untouched. A null
     * source throws NullPointerException.
     */
    public Location(Location location) {
        id = location.id;
        id1 = location.id1;
        id2 = location.id2;
        id3 = location.id3;
        id4 = location.id4;
        name = location.name;
        name1 = location.name1;
        name2 = location.name2;
        name3 = location.name3;
        name4 = location.name4;
        displayName = location.displayName;
        type = location.type;
        locationType = location.locationType;
        coordinates = location.coordinates != null ?
                new Coordinates(location.coordinates.getLatitude(), location.coordinates.getLongitude()) : null;
        userLocation = location.userLocation != null ? new UserLocation(location.userLocation) : null;
        polygonalLocation = location.polygonalLocation != null ? new PolygonalLocation(location.polygonalLocation) : null;
        zoom = location.zoom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getId4() {
        return id4;
    }

    public void setId4(String id4) {
        this.id4 = id4;
    }

    public String getLocationName() {
        return name;
    }

    public void setLocationName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public EnumMobileListingFields getType() {
        return type;
    }

    public void setType(EnumMobileListingFields type) {
        this.type = type;
    }

    public EnumLocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(EnumLocationType locationType) {
        this.locationType = locationType;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public UserLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    public PolygonalLocation getPolygonalLocation() {
        return polygonalLocation;
    }

    public void setPolygonalLocation(PolygonalLocation polygonalLocation) {
        this.polygonalLocation = polygonalLocation;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    /**
     * Two locations are equal when their ids, type, user location and polygon line match. Names
     * and display texts are ignored. Filters.equals relies on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location that = (Location) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (id1 != null ? !id1.equals(that.id1) : that.id1 != null) return false;
        if (id2 != null ? !id2.equals(that.id2) : that.id2 != null) return false;
        if (id3 != null ? !id3.equals(that.id3) : that.id3 != null) return false;
        if (id4 != null ? !id4.equals(that.id4) : that.id4 != null) return false;
        if (type != that.type) return false;
        if (userLocation != null ? !userLocation.equals(that.userLocation) : that.userLocation != null)
            return false;
        if (polygonalLocation != null && that.polygonalLocation != null) {
            return polygonalLocation.getPolyline() != null ?
                    polygonalLocation.getPolyline().equals(that.polygonalLocation.getPolyline()) :
                    that.polygonalLocation.getPolyline() == null;
        }
        return polygonalLocation == null && that.polygonalLocation == null;
    }

    /**
     * Uses only the ids and the type, a subset of what equals compares.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (id1 != null ? id1.hashCode() : 0);
        result = 31 * result + (id2 != null ? id2.hashCode() : 0);
        result = 31 * result + (id3 != null ? id3.hashCode() : 0);
        result = 31 * result + (id4 != null ? id4.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
