/*
 * Abstract base for a search filter set, holding the four parts common to every variant: location,
 * keywords, radius and update date. The fields carry @Expose, so a Gson instance that serializes
 * only exposed fields still includes them. The copy constructor rebuilds each part through that
 * part's own copy constructor, and subclasses' clone builds on it. equals and hashCode combine the
 * four parts, and each part mostly compares only its selected value.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Location;

import java.io.Serializable;

public abstract class Filters implements Serializable {
    @Expose
    private Location location;
    @Expose
    private KeywordsFilter keywords;
    @Expose
    private RadiusSearchFilter radiusSearch;
    @Expose
    private UpdateDateFilter updateDate;

    public Filters() {}

    /**
     * A null argument leaves all four parts null. Each non-null part is rebuilt rather than
     * shared, except that UpdateDateFilter's copy keeps the same option list.
     */
    public Filters(Filters filters) {
        if (filters != null) {
            this.location = filters.location != null ? new Location(filters.location) : null;
            this.keywords = filters.keywords != null ? new KeywordsFilter(filters.keywords) : null;
            this.radiusSearch = filters.radiusSearch != null ? new RadiusSearchFilter(filters.radiusSearch) : null;
            this.updateDate = filters.updateDate != null ? new UpdateDateFilter(filters.updateDate) : null;
        }
    }

    /*
    * Common (all NWs) properties
    * */
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public KeywordsFilter getKeywords() {
        return keywords;
    }

    public void setKeywords(KeywordsFilter keywords) {
        this.keywords = keywords;
    }

    public RadiusSearchFilter getRadiusSearch() {
        return radiusSearch;
    }

    public void setRadiusSearch(RadiusSearchFilter radiusSearch) {
        this.radiusSearch = radiusSearch;
    }

    public UpdateDateFilter getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(UpdateDateFilter updateDate) {
        this.updateDate = updateDate;
    }

    // Override by its filters
    public abstract Filters clone();

    /*
    * Methods
    * */
    public void resetSelectedValuesToDefault() {
        if (keywords != null) {
            keywords.setElemsSel(null);
        }
        if (updateDate != null) {
            updateDate.setSel(updateDate.getDef());
        }
    }

    /**
     * Uses instanceof, so two instances of different subclasses with equal common parts are equal
     * here unless a subclass overrides this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Filters)) return false;

        Filters filters = (Filters) o;

        if (getLocation() != null ? !getLocation().equals(filters.getLocation()) : filters.getLocation() != null)
            return false;
        if (getKeywords() != null ? !getKeywords().equals(filters.getKeywords()) : filters.getKeywords() != null)
            return false;
        if (getRadiusSearch() != null ? !getRadiusSearch().equals(filters.getRadiusSearch()) : filters.getRadiusSearch() != null)
            return false;
        return getUpdateDate() != null ? getUpdateDate().equals(filters.getUpdateDate()) : filters.getUpdateDate() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four parts that equals compares, each weighted by 31, with null
        // counting as 0. This keeps equal filters at equal hashes.
        int result = getLocation() != null ? getLocation().hashCode() : 0;
        result = 31 * result + (getKeywords() != null ? getKeywords().hashCode() : 0);
        result = 31 * result + (getRadiusSearch() != null ? getRadiusSearch().hashCode() : 0);
        result = 31 * result + (getUpdateDate() != null ? getUpdateDate().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "location='" + location + '\'' +
                ", keywords='" + keywords + '\'' +
                ", radiusSearch='" + radiusSearch + '\'' +
                ", updateDate='" + updateDate + '\'' +
                '}';
    }
}
