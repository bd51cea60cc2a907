/*
 * Fills gaps in one car filter set (filterCars1) from a second set (filterCars2), with one method
 * per filter. A missing range or photo filter is copied from filterCars2 with its selection reset
 * to the default, and filters already present are left alone. Fuels are handled differently:
 * filterCars1 always ends with filterCars2's fuel list, which carries over filterCars1's
 * selections.
 */
package com.jalvobex.mobile.model.entities.merger.filters;

import com.jalvobex.mobile.model.entities.v4.cars.FilterCars;
import com.jalvobex.mobile.model.entities.v4.cars.Fuel;
import com.jalvobex.mobile.model.entities.v4.cars.MileageFilter;
import com.jalvobex.mobile.model.entities.v4.cars.YearFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.OnlyWithPhotosFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;

public class FilterCarsMerger {

    public static void mergePrice(FilterCars filterCars1, FilterCars filterCars2) {
        if (filterCars1.getPrice() == null) {
            // The copy's selected min and max start at its default bounds; filterCars2 is read
            // without a null check.
            PriceFilter price = new PriceFilter(filterCars2.getPrice());
            price.setMaxSel(price.getMaxDef());
            price.setMinSel(price.getMinDef());
            filterCars1.setPrice(price);
        }
    }

    public static void mergeMileage(FilterCars filterCars1, FilterCars filterCars2) {
        if (filterCars1.getMileage() == null) {
            MileageFilter mileage = new MileageFilter(filterCars2.getMileage());
            mileage.setMaxSel(mileage.getMaxDef());
            mileage.setMinSel(mileage.getMinDef());
            filterCars1.setMileage(mileage);
        }
    }

    public static void mergeYear(FilterCars filterCars1, FilterCars filterCars2) {
        if (filterCars1.getYear() == null) {
            YearFilter yearFilter = new YearFilter(filterCars2.getYear());
            yearFilter.setMaxSel(yearFilter.getMaxDef());
            yearFilter.setMinSel(yearFilter.getMinDef());
            filterCars1.setYear(yearFilter);
        }
    }

    /**
     * Example: filterCars1 has fuels {1 selected, 2} and filterCars2 has {1, 2, 3}. filterCars1
     * ends with filterCars2's list, with fuel 1 set selected. Ids absent from filterCars2 drop
     * out, and filterCars2's Fuel objects are changed and then shared by both filters.
     */
    public static void mergeFuels(FilterCars filterCars1, FilterCars filterCars2) {
        filterCars2.unselectAllFuels();
        if ((filterCars1.getFuels() != null) && (filterCars1.getFuels().size() > 0)) {
            for (Fuel fuel1 : filterCars1.getFuels()) {
                for (Fuel fuel2 : filterCars2.getFuels()) {
                    // The selected check comes first, so getId is compared only for selected fuels
                    // of filterCars1, and break stops at the first matching id.
                    if (fuel1.isSelected() && fuel1.getId().equals(fuel2.getId())) {
                        fuel2.setSelected(true);
                        break;
                    }
                }
            }
        } else {
            filterCars1.setFuels(filterCars2.getFuels());
        }
        filterCars1.setFuels(filterCars2.getFuels());
    }

    public static void mergeOnlyWithPhotos(FilterCars filterCars1, FilterCars filterCars2) {
        if (filterCars1.getOnlyWithPhotos() == null){
            OnlyWithPhotosFilter onlyWithPhotos = new OnlyWithPhotosFilter(filterCars2.getOnlyWithPhotos());
            // Reads filterCars2's photo filter directly, so that filter must not be null when
            // filterCars1 lacks one.
            onlyWithPhotos.setSel(filterCars2.getOnlyWithPhotos().getDef());
            filterCars1.setOnlyWithPhotos(onlyWithPhotos);
        }
    }
}
