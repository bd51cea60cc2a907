/*
 * Wraps one Filters object for the car configuration. The field is typed as the base Filters, so
 * it can hold a FilterCars or any other subclass, and getFilters returns it unchanged.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FiltersConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

import java.io.Serializable;

public class FiltersConfigurationCars extends FiltersConfiguration implements Serializable {

    @Expose
    private Filters filterCars;

    public FiltersConfigurationCars() {
    }

    public Filters getFilters() {
        return this.filterCars;
    }

    public void setFilterCars(Filters filterCars) {
        this.filterCars = filterCars;
    }


}
