/*
 * Holds the filter setup for the jobs area. It keeps one Filters value, exposed to Gson, on top of
 * the shared FiltersConfiguration.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FiltersConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

public class FiltersConfigurationJobs extends FiltersConfiguration {

    /**
     * Typed as the base Filters, so it can hold a FilterJobs or any other Filters subclass.
     */
    @Expose
    private Filters filterJobs;

    public Filters getFilters() {
        return filterJobs;
    }

    public void setFilterJobs(Filters filter) {
        this.filterJobs = filter;
    }

}
