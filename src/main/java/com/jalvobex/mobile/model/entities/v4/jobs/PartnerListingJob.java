/*
 * Adds job details to a PartnerListing: the hiring company, a salary, the profession, the
 * experience required and the type of work day. It is a Serializable holder whose fields Gson can
 * map through @Expose.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumExperience;
import com.jalvobex.mobile.model.entities.v4.enums.EnumWorkDay;

import java.io.Serializable;

public class PartnerListingJob extends PartnerListing implements Serializable {

    @Expose
    private Company company;

    /**
     * A boxed Long, so a listing with no salary keeps null here instead of 0.
     */
    @Expose
    private Long salary;

    @Expose
    private ProfessionJobs profession;

    /**
     * Shares the EnumExperience type with CandidateSearchRequest.timeExperience, so a listing's
     * requirement and a search criterion can be compared directly.
     */
    @Expose
    private EnumExperience requiredExperience;

    @Expose
    private EnumWorkDay workDayType;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Long getSalary() {
        return salary;
    }

    public void setSalary(Long salary) {
        this.salary = salary;
    }

    public ProfessionJobs getProfession() {
        return profession;
    }

    public void setProfession(ProfessionJobs profession) {
        this.profession = profession;
    }

    public EnumExperience getRequiredExperience() {
        return requiredExperience;
    }

    public void setRequiredExperience(EnumExperience requiredExperience) {
        this.requiredExperience = requiredExperience;
    }

    public EnumWorkDay getWorkDayType() {
        return workDayType;
    }

    public void setWorkDayType(EnumWorkDay workDayType) {
        this.workDayType = workDayType;
    }
}
