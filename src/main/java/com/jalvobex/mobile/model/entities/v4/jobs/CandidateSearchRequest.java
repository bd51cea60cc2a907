/*
 * Holds the criteria for a candidate search: location, profession, experience band, radius filter
 * and which results page to fetch. It is Serializable so it can be passed as a whole, and @Expose
 * lets Gson write each field when configured to honour that annotation.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.enums.EnumExperience;

import java.io.Serializable;

public class CandidateSearchRequest implements Serializable {


    @Expose
    private Location location;

    @Expose
    private ProfessionJobs profession;

    /**
     * A boxed Integer, so it stays null until set, unlike an int, which would default to 0;
     * callers must set it or handle null.
     */
    @Expose
    private Integer pageNumber;

    /**
     * Uses the same EnumExperience type as Experience.timeExperience and
     * PartnerListingJob.requiredExperience, so a search can be matched against those values.
     */
    @Expose
    private EnumExperience timeExperience;

    @Expose
    private RadiusSearchFilter radiusSearchFilter;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public ProfessionJobs getProfession() {
        return profession;
    }

    public void setProfession(ProfessionJobs profession) {
        this.profession = profession;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public EnumExperience getTimeExperience() {
        return timeExperience;
    }

    public void setTimeExperience(EnumExperience timeExperience) {
        this.timeExperience = timeExperience;
    }

    public RadiusSearchFilter getRadiusSearchFilter() {
        return radiusSearchFilter;
    }

    public void setRadiusSearchFilter(RadiusSearchFilter radiusSearchFilter) {
        this.radiusSearchFilter = radiusSearchFilter;
    }
}
