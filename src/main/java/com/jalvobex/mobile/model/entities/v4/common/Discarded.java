/*
 * Creates a ListingList whose per-country map starts with one key mapped to an empty,
 * insertion-ordered map.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Discarded extends ListingList {

    public Discarded(String key) {
        super();
        this.listingsPerCountry = new HashMap<>();
        this.listingsPerCountry.put(key, new LinkedHashMap<>());
    }

}
