/*
 * Reads a search response with RestUtils' Gson and writes it back. The test checks that the
 * generic partner listing and filters come out as their homes types with their fields, and that
 * the JSON written again keeps appId and the filter field.
 */
package com.jalvobex.mobile.model.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;

import org.junit.Test;

public class RestUtilsGsonTest {

    /**
     * One listing and one filter set, each carrying appId com.jalvobex.homes. The casts below
     * succeed only if reading turned them into PartnerListingHome and FilterHomes.
     */
    private static final String SEARCH_JSON = "{\"status\":{\"code\":1},\"totalResults\":1,\"numPerPage\":15,"
            + "\"searchTypeSource\":\"FILTER\","
            + "\"listing\":[{\"listingType\":\"PARTNER_LISTING\",\"partnerListing\":{\"appId\":\"com.jalvobex.homes\","
            + "\"id\":\"L1\",\"title\":\"Flat\",\"price\":125000.0,\"numberOfRooms\":3}}],"
            + "\"extras\":{\"appId\":\"com.jalvobex.homes\",\"searchParameters\":{\"filters\":{\"appId\":\"com.jalvobex.homes\","
            + "\"bedroomNumber\":{\"sel\":2}}}}}";

    @Test
    public void searchResponseReadsHomesSubtypesByAppIdAndWritesThemBack() {
        Gson gson = RestUtils.getGsonWithTypeAdaptersExcludingNotExposed();

        SearchResponse response = gson.fromJson(SEARCH_JSON, SearchResponse.class);

        PartnerListingHome listing = (PartnerListingHome) response.getListing().get(0).getPartnerListing();
        assertEquals(Double.valueOf(125000.0), listing.getPrice());
        assertEquals(Integer.valueOf(3), listing.getNumberOfRooms());
        FilterHomes filters = (FilterHomes) response.getSearchExtras().getSearchParameters().getFilters();
        assertEquals(Integer.valueOf(2), filters.getBedroomNumber().getSel());

        // Parsed back into a tree, so single fields can be checked whatever order or extra fields
        // Gson writes.
        JsonObject written = JsonParser.parseString(gson.toJson(response)).getAsJsonObject();
        JsonObject partner = written.getAsJsonArray("listing").get(0).getAsJsonObject().getAsJsonObject("partnerListing");
        assertEquals("com.jalvobex.homes", partner.get("appId").getAsString());
        JsonObject writtenFilters = written.getAsJsonObject("extras").getAsJsonObject("searchParameters").getAsJsonObject("filters");
        assertEquals("com.jalvobex.homes", writtenFilters.get("appId").getAsString());
        assertTrue(writtenFilters.has("bedroomNumber"));
    }
}
