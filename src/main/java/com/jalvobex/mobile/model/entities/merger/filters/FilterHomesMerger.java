/*
 * Fills filters missing from filterHomes1 using filterHomes2, with one method per filter. A copy
 * is made only when filterHomes2 has the filter, so a null on either side is skipped. Range
 * filters get their selected bounds set to the defaults, and single-choice filters get their
 * selection set to the default. Filters already present in filterHomes1 are kept unchanged.
 */
package com.jalvobex.mobile.model.entities.merger.filters;

import com.jalvobex.mobile.model.entities.v4.common.filter.OnlyWithPhotosFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.mobile.model.entities.v4.homes.AreaFilter;
import com.jalvobex.mobile.model.entities.v4.homes.BathroomNumberFilter;
import com.jalvobex.mobile.model.entities.v4.homes.BedroomNumberFilter;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;

public class FilterHomesMerger {

    public static void mergePrice(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        // Example: filterHomes1 has no price and filterHomes2's price has defaults 0 and 500000,
        // so filterHomes1 gets a copy selecting 0 to 500000.
        if (filterHomes1.getPrice() == null && filterHomes2.getPrice() != null) {
            PriceFilter price = new PriceFilter(filterHomes2.getPrice());
            price.setMaxSel(price.getMaxDef());
            price.setMinSel(price.getMinDef());
            filterHomes1.setPrice(price);
        }
    }

    public static void mergeArea(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        if (filterHomes1.getArea() == null && filterHomes2.getArea() != null) {
            AreaFilter area = new AreaFilter(filterHomes2.getArea());
            // The area copy starts with its selected range equal to its default range.
            area.setMaxSel(area.getMaxDef());
            area.setMinSel(area.getMinDef());
            filterHomes1.setArea(area);
        }
    }

    public static void mergePropertyTypes(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        // Also replaces a group whose children list is null. The group object is assigned rather
        // than copied, so both filter sets then share it.
        if ((filterHomes1.getPropertyTypeGroup() == null || filterHomes1.getPropertyTypeGroup().getPropertyTypeChildren() == null) && filterHomes2.getPropertyTypeGroup() != null){
            filterHomes1.setPropertyTypeGroup(filterHomes2.getPropertyTypeGroup());
        }
    }

    public static void mergeBedrooms(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        if (filterHomes1.getBedroomNumber() == null && filterHomes2.getBedroomNumber() != null){
            BedroomNumberFilter bedroomNumber = new BedroomNumberFilter(filterHomes2.getBedroomNumber());
            // The bedroom selection starts at the copy's default.
            bedroomNumber.setSel(bedroomNumber.getDef());
            filterHomes1.setBedroomNumber(bedroomNumber);
        }
    }

    public static void mergeBathrooms(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        if (filterHomes1.getBathroomNumber() == null && filterHomes2.getBathroomNumber() != null){
            BathroomNumberFilter bathroomNumber = new BathroomNumberFilter(filterHomes2.getBathroomNumber());
            // The bathroom selection starts at the copy's default.
            bathroomNumber.setSel(bathroomNumber.getDef());
            filterHomes1.setBathroomNumber(bathroomNumber);
        }
    }

    public static void mergeOnlyWithPhotos(FilterHomes filterHomes1, FilterHomes filterHomes2) {
        if (filterHomes1.getOnlyWithPhotos() == null && filterHomes2.getOnlyWithPhotos() != null){
            OnlyWithPhotosFilter onlyPhotos = new OnlyWithPhotosFilter(filterHomes2.getOnlyWithPhotos());
            // The selection is taken from filterHomes2's filter default, not from the copy.
            onlyPhotos.setSel(filterHomes2.getOnlyWithPhotos().getDef());
            filterHomes1.setOnlyWithPhotos(onlyPhotos);
        }
    }
}
