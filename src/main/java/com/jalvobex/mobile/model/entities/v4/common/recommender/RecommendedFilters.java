/*
 * Builds the filter set for a recommender from a search's operation type, location, price filter
 * and sorting choice, flattening them into plain strings and numbers. It then turns itself into a
 * generic map through a Gson round trip. The constructor sets every field at once, and
 * convertToMap only reads them.
 */
package com.jalvobex.mobile.model.entities.v4.common.recommender;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.mobile.model.entities.v4.enums.EnumRecommenderSortingType;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendedFilters implements Serializable {

    private List<String> propertyTypeName;
    private String operationTypeId;

    private String province;
    private String city;
    private String district;
    private String countryCode;

    private EnumRecommenderSortingType sortingType;
    private Integer numClicks;

    private Long minPrice;
    private Long maxPrice;

    private String dbVersion;

    /**
     * operationType and location are used without checks, so both must be non-null; a null
     * priceFilter leaves minPrice and maxPrice null.
     */
    public RecommendedFilters(OperationType operationType, List<String> propertyTypeName,
            Location location, String countryCode,
            PriceFilter priceFilter, EnumRecommenderSortingType sortingType,
            Integer numClicks) {
        this.propertyTypeName = propertyTypeName;
        this.operationTypeId = operationType.getId();
        this.province = location.getId1();
        this.city = location.getId2();
        this.district = location.getId3();
        this.countryCode = countryCode;
        this.sortingType = sortingType;
        this.numClicks = numClicks;
        // Each bound takes the user's selection when it is set and otherwise falls back to the
        // filter's default; for example, minSel null and minDef 50000 gives minPrice 50000.
        if (priceFilter != null) {
            if (priceFilter.getMinSel() != null) {
                this.minPrice = priceFilter.getMinSel();
            } else {
                this.minPrice = priceFilter.getMinDef();
            }
            if (priceFilter.getMaxSel() != null) {
                this.maxPrice = priceFilter.getMaxSel();
            } else {
                this.maxPrice = priceFilter.getMaxDef();
            }
        }
        this.dbVersion = "v2";
    }

    /**
     * Serializes every non-transient field to JSON and parses it back, so null fields drop out of
     * the map and numbers such as minPrice come back as Double.
     */
    public Map<String, Object> convertToMap() {
        String json = new Gson().toJson(this);
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
}
