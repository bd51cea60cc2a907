/*
 * Extends the shared Filters with a profession and a list of companies for job searches. The copy
 * constructor and clone build an independent copy. equals and hashCode build on the superclass
 * versions but take in only profession, so two filters that differ only in companies count as
 * equal.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterJobs extends Filters implements Serializable {

    /**
     * No initializer and the no-arg constructor sets nothing, so this stays null until
     * setCompanies is called.
     */
    @Expose
    private List<Company> companies;

    @Expose
    private ProfessionJobs profession;

    public FilterJobs() {

    }

    /**
     * Copy constructor used by clone(). Copies profession and companies into the new filter.
     */
    public FilterJobs(FilterJobs filter) {

        // Lets Filters copy its own state first, so the clone keeps every base criterion before
        // the job fields are added.
        super(filter);

        ProfessionJobs profession = filter.profession;
        this.profession = profession != null ? profession : null;

        // Wraps the list in a new ArrayList, so adding or removing companies on the copy leaves
        // the source list unchanged; the Company objects themselves are shared.
        this.companies = filter.companies != null ? new ArrayList<>(filter.companies) : null;

    }

    /**
     * Returns a FilterJobs typed as Filters, so code holding a Filters can duplicate it without
     * knowing the subtype.
     */
    @Override
    public Filters clone() {
        return new FilterJobs(this);
    }

    public ProfessionJobs getProfession() {
        return profession;
    }

    public void setProfession(ProfessionJobs profession) {
        this.profession = profession;
    }

    public List<Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses instanceof, so a subclass of FilterJobs can compare equal to a FilterJobs with the
        // same values.
        if (!(o instanceof FilterJobs)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        FilterJobs that = (FilterJobs) o;

        return (getProfession() != null ? getProfession().equals(that.getProfession()) :
                that.getProfession() == null);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and adds profession only, in line with equals, so equal
        // filters give equal hashes.
        int result = super.hashCode();
        result = 31 * result + (getProfession() != null ? getProfession().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FilterJobs{" +
                "companies='" + companies + '\'' +
                ", profession='" + profession + '\'' +
                ", " + super.toString();
    }
}
