/*
 * Describes one past job of a person: company, description, profession and an EnumExperience band
 * for its length. It is a Serializable holder read and written through plain getters and setters.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumExperience;

import java.io.Serializable;

public class Experience implements Serializable {

    /**
     * The fields have no access modifier, so other classes in this package can read and change
     * them without the accessors.
     */
    @Expose
    String companyName;

    @Expose
    EnumExperience timeExperience;

    @Expose
    String description;

    @Expose
    ProfessionJobs profession;

    public ProfessionJobs getProfession() {
        return profession;
    }

    public String getDescription() {
        return description;
    }

    public String getCompanyName() {
        return companyName;
    }

    public EnumExperience getTimeExperience() {
        return timeExperience;
    }

    public void setProfession(ProfessionJobs profession) {
        this.profession = profession;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTimeExperience(EnumExperience timeExperience) {
        this.timeExperience = timeExperience;
    }
}
