/*
 * Builds a record of one event on a listing, holding the listing id, device, country, location
 * ids, whether it has an image or a payment, the event type and the seconds viewed. The
 * constructor copies these values out of the Listing's partner listing and its GA ecommerce data.
 * The viewed time can be overwritten later through setViewedSec. convertToMap then turns the whole
 * object into a generic key/value map.
 */
package com.jalvobex.mobile.model.entities.v4.common.currentClicks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ClickListingInfo implements Serializable {
    private String listingId;
    private String deviceId;
    private String countryCode;
    private String province;
    private String city;
    private String district;
    private Boolean hasImage;
    private Boolean isPayment;
    private String platform;
    private EnumListingEvents eventType;
    private Integer viewedSec;

    /**
     * The listing must have a partner listing and a non-null GA tracking/ecommerce chain, or this
     * constructor throws. A missing location is allowed and leaves province, city and district
     * null. isPayment is true only when the revenue is above zero, so a revenue of 0 gives false.
     */
    public ClickListingInfo(Listing listing, String deviceId, String countryCode, EnumListingEvents eventType) {
        this.listingId = listing.getPartnerListing().getId();
        this.deviceId = deviceId;
        this.countryCode = countryCode;
        if (listing.getPartnerListing().getLocation() != null) {
            this.province = listing.getPartnerListing().getLocation().getId1();
            this.city = listing.getPartnerListing().getLocation().getId2();
            this.district = listing.getPartnerListing().getLocation().getId3();
        }
        this.hasImage = listing.getPartnerListing().getImageUrl() != null;
        this.isPayment = listing.getGaTracking().getEcommerce().getGaProductActionRevenue() > 0;
        this.platform = "Android";
        this.eventType = eventType;
        this.viewedSec = listing.getPartnerListing().getViewedTimeSec();
    }

    /**
     * Serializes to JSON and parses it back, because Gson uses the runtime class and so also
     * includes subclass fields. Gson leaves out null fields and reads numbers back as Double by
     * default, so a viewedSec of 30 comes out as 30.0.
     */
    public Map<String, Object> convertToMap(){
        String jsonObject = new Gson().toJson(this);
        Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
        return new Gson().fromJson(jsonObject, type);
    }

    /*
    * Properties
    * */
    public void setViewedSec(Integer viewedSec) {
        this.viewedSec = viewedSec;
    }
}
