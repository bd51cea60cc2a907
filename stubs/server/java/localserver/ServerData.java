package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The read-only data of the server: countries, their locations, property and operation types, and
 * the listings, loaded from the class-path resource /server-data.json. Also builds the JSON shapes
 * the app reads for these (Location, PartnerListing, the configuration).
 */
final class ServerData {

    static final String APP_ID = "com.jalvobex.homes";
    static final long DAY_MS = 24L * 3600 * 1000;

    final String countryDefault;
    final List<CountryData> countries = new ArrayList<>();
    final Map<String, CountryData> countriesById = new LinkedHashMap<>();
    final List<ListingData> listings = new ArrayList<>();
    final Map<String, ListingData> listingsById = new LinkedHashMap<>();
    /** The family's other apps, shown after this one on the about screen. */
    final JsonArray siblingApps;
    /** Service links of the account screen, with their names by language. */
    final JsonArray services;
    /** Start of the current UTC day when the data was loaded; listing dates are shifted to it. */
    final long dayStart;
    /** Schools, hospitals, metro stations and supermarkets around the districts. */
    final List<NearbyPlace> nearbyPlaces = new ArrayList<>();

    static final class CountryData {
        String id;
        JsonObject country;
        Locale locale;
        String language;
        String supportEmail;
        String rentSuffix;
        DecimalFormat priceFormat;
        JsonArray operationTypes;
        JsonObject area;
        JsonArray propertyTypeGroups;
        final List<Place> places = new ArrayList<>();
        final Map<String, Place> placesById = new LinkedHashMap<>();
        final Map<String, String> groupOfChild = new LinkedHashMap<>();

        JsonObject operationType(String id) {
            for (JsonElement e : operationTypes) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject propertyTypeGroup(String id) {
            for (JsonElement e : propertyTypeGroups) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        String formatPrice(long price, String operationType) {
            String text;
            synchronized (priceFormat) {
                text = priceFormat.format(price);
            }
            return "2".equals(operationType) ? text + rentSuffix : text;
        }
    }

    /** A province (level 1), city (level 2) or district (level 3). */
    static final class Place {
        String countryId;
        int level;
        String type;
        final String[] ids = new String[4];
        final String[] names = new String[4];
        String id;
        String name;
        double latitude;
        double longitude;
        String normalizedNames;
    }

    /** A place of interest of one type (school, hospital, subway_station, supermarket). */
    static final class NearbyPlace {
        String type;
        String name;
        double latitude;
        double longitude;
    }

    static final class ListingData implements Cloneable {
        String id;
        String countryId;
        String operationType;
        String propertyType;
        String propertyTypeGroup;
        Place district;
        double latitude;
        double longitude;
        long price;
        Long previousPrice;
        int area;
        int rooms;
        int baths;
        long publicationDate;
        String title;
        String description;
        String normalizedText;
        int photos;
        long clientId;
        String clientName;
        boolean featured;
        boolean premiumPartner;
        String contactPhone;

        @Override
        protected ListingData clone() {
            try {
                return (ListingData) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    ServerData(long now) {
        JsonObject root;
        try (InputStream in = ServerData.class.getResourceAsStream("/server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /server-data.json not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /server-data.json", e);
        }
        dayStart = now - Math.floorMod(now, DAY_MS);
        long shift = dayStart - root.get("dateReference").getAsLong();
        countryDefault = root.get("countryDefault").getAsString();
        siblingApps = root.getAsJsonArray("siblingApps");
        services = root.getAsJsonArray("services");

        for (JsonElement e : root.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            CountryData cd = new CountryData();
            cd.country = c.getAsJsonObject("country");
            cd.id = cd.country.get("countryID").getAsString();
            String[] loc = cd.country.get("locale").getAsString().split("_");
            cd.locale = new Locale(loc[0], loc[1]);
            cd.language = c.get("language").getAsString();
            cd.supportEmail = c.get("supportEmail").getAsString();
            cd.rentSuffix = c.get("rentSuffix").getAsString();
            cd.priceFormat = new DecimalFormat(cd.country.get("currencyFormatter").getAsString(),
                    new DecimalFormatSymbols(new Locale(cd.language)));
            cd.operationTypes = c.getAsJsonArray("operationTypes");
            cd.area = c.getAsJsonObject("area");
            cd.propertyTypeGroups = c.getAsJsonArray("propertyTypeGroups");
            for (JsonElement g : cd.propertyTypeGroups) {
                String groupId = g.getAsJsonObject().get("id").getAsString();
                for (JsonElement child : g.getAsJsonObject().getAsJsonArray("children")) {
                    cd.groupOfChild.put(child.getAsJsonObject().get("id").getAsString(), groupId);
                }
            }
            for (JsonElement r : c.getAsJsonArray("regions")) {
                Place region = addPlace(cd, null, r.getAsJsonObject(), 1, "PROVINCE");
                for (JsonElement ci : r.getAsJsonObject().getAsJsonArray("cities")) {
                    Place city = addPlace(cd, region, ci.getAsJsonObject(), 2, "CITY");
                    for (JsonElement d : ci.getAsJsonObject().getAsJsonArray("districts")) {
                        JsonObject district = d.getAsJsonObject();
                        addPlace(cd, city, district, 3, "DISTRICT");
                        if (district.has("nearby")) {
                            for (JsonElement n : district.getAsJsonArray("nearby")) {
                                JsonObject o = n.getAsJsonObject();
                                NearbyPlace place = new NearbyPlace();
                                place.type = o.get("type").getAsString();
                                place.name = o.get("name").getAsString();
                                place.latitude = o.get("latitude").getAsDouble();
                                place.longitude = o.get("longitude").getAsDouble();
                                nearbyPlaces.add(place);
                            }
                        }
                    }
                }
            }
            countries.add(cd);
            countriesById.put(cd.id, cd);
        }

        for (JsonElement e : root.getAsJsonArray("listings")) {
            JsonObject o = e.getAsJsonObject();
            ListingData l = new ListingData();
            l.id = o.get("id").getAsString();
            l.countryId = o.get("countryID").getAsString();
            CountryData cd = countriesById.get(l.countryId);
            l.operationType = o.get("operationType").getAsString();
            l.propertyType = o.get("propertyType").getAsString();
            l.propertyTypeGroup = cd.groupOfChild.get(l.propertyType);
            l.district = cd.placesById.get(o.get("districtID").getAsString());
            l.latitude = o.get("latitude").getAsDouble();
            l.longitude = o.get("longitude").getAsDouble();
            l.price = o.get("price").getAsLong();
            l.previousPrice = o.has("previousPrice") ? o.get("previousPrice").getAsLong() : null;
            l.area = o.get("area").getAsInt();
            l.rooms = o.get("rooms").getAsInt();
            l.baths = o.get("baths").getAsInt();
            l.publicationDate = o.get("publicationDate").getAsLong() + shift;
            l.title = o.get("title").getAsString();
            l.description = o.get("description").getAsString();
            l.normalizedText = normalize(l.title + " " + l.description);
            l.photos = o.get("photos").getAsInt();
            l.clientId = o.get("clientID").getAsLong();
            l.clientName = o.get("clientName").getAsString();
            l.featured = o.get("featured").getAsBoolean();
            l.premiumPartner = o.get("premiumPartner").getAsBoolean();
            l.contactPhone = o.get("contactPhone").getAsString();
            listings.add(l);
            listingsById.put(l.id, l);
        }
    }

    /** A new listing like an existing one, published at the given time. */
    ListingData publishLike(String likeId, String newId, long now) {
        ListingData l = listingsById.get(likeId).clone();
        l.id = newId;
        l.publicationDate = now;
        l.previousPrice = null;
        listings.add(l);
        listingsById.put(l.id, l);
        return l;
    }

    private static Place addPlace(CountryData cd, Place parent, JsonObject o, int level, String type) {
        Place p = new Place();
        p.countryId = cd.id;
        p.level = level;
        p.type = type;
        p.id = o.get("id").getAsString();
        p.name = o.get("name").getAsString();
        p.latitude = o.get("latitude").getAsDouble();
        p.longitude = o.get("longitude").getAsDouble();
        if (parent != null) {
            System.arraycopy(parent.ids, 0, p.ids, 0, 4);
            System.arraycopy(parent.names, 0, p.names, 0, 4);
        }
        p.ids[level - 1] = p.id;
        p.names[level - 1] = p.name;
        StringBuilder all = new StringBuilder();
        for (String n : p.names) {
            if (n != null) {
                all.append(n).append(' ');
            }
        }
        p.normalizedNames = normalize(all.toString());
        cd.places.add(p);
        cd.placesById.put(p.id, p);
        return p;
    }

    CountryData country(String countryId) {
        CountryData cd = countryId == null ? null : countriesById.get(countryId);
        return cd != null ? cd : countriesById.get(countryDefault);
    }

    /** Lower case, accents removed, runs of other characters turned into single spaces. */
    static String normalize(String s) {
        if (s == null) {
            return "";
        }
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    // ---------------------------------------------------------------------------------------
    // JSON shapes
    // ---------------------------------------------------------------------------------------

    static JsonObject coordinates(double latitude, double longitude) {
        JsonObject c = new JsonObject();
        c.addProperty("latitude", String.valueOf(latitude));
        c.addProperty("longitude", String.valueOf(longitude));
        return c;
    }

    /** The app's Location: id1..id4 from province down, name1..name4, type, coordinates. */
    static JsonObject locationJson(Place p, double latitude, double longitude) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        for (int i = 0; i < 4; i++) {
            if (p.ids[i] != null) {
                o.addProperty("id" + (i + 1), p.ids[i]);
            }
        }
        o.addProperty("name", p.name);
        for (int i = 0; i < 4; i++) {
            if (p.names[i] != null) {
                o.addProperty("name" + (i + 1), p.names[i]);
            }
        }
        List<String> display = new ArrayList<>();
        for (int i = 3; i >= 0; i--) {
            if (p.names[i] != null && (display.isEmpty() || !display.get(display.size() - 1).equals(p.names[i]))) {
                display.add(p.names[i]);
            }
        }
        o.addProperty("displayName", String.join(", ", display));
        o.addProperty("type", p.type);
        o.addProperty("locationType", "LOCALITY");
        o.add("coordinates", coordinates(latitude, longitude));
        o.addProperty("zoom", p.level == 1 ? "9" : (p.level == 2 ? "12" : "14"));
        return o;
    }

    static String host(String host) {
        return "http://" + host;
    }

    /** A Listing of type PARTNER_LISTING wrapping the PartnerListing (appId homes). */
    JsonObject listingJson(ListingData l, String host, long now, boolean favorite, String searchId) {
        CountryData cd = countriesById.get(l.countryId);
        JsonObject p = new JsonObject();
        p.addProperty("appId", APP_ID);
        p.addProperty("id", l.id);
        if (searchId != null) {
            p.addProperty("searchID", searchId);
        }
        p.addProperty("title", l.title);
        p.addProperty("description", l.description);
        p.addProperty("listingURL", host(host) + "/listing/" + l.id);
        p.addProperty("shareURL", host(host) + "/listing/" + l.id);
        p.addProperty("contactPhone", l.contactPhone);
        if (l.photos > 0) {
            p.addProperty("imageURL", host(host) + "/images/medium/" + l.id + "-1.png");
        }
        JsonObject images = new JsonObject();
        JsonObject pattern = new JsonObject();
        pattern.addProperty("large", "large/");
        pattern.addProperty("medium", "medium/");
        pattern.addProperty("small", "small/");
        images.add("patternSize", pattern);
        images.addProperty("sizeKey", "##SIZE##");
        images.addProperty("patternUrl", host(host) + "/images/##SIZE##");
        JsonArray names = new JsonArray();
        for (int i = 1; i <= l.photos; i++) {
            names.add(l.id + "-" + i + ".png");
        }
        images.add("imageFileNames", names);
        p.add("imageURLs", images);
        p.addProperty("numberOfMultimedias", l.photos);
        p.add("location", locationJson(l.district, l.latitude, l.longitude));
        p.add("coordinates", coordinates(l.latitude, l.longitude));
        p.addProperty("price", l.price);
        p.addProperty("displayPrice", cd.formatPrice(l.price, l.operationType));
        if (l.previousPrice != null) {
            p.addProperty("previousPrice", l.previousPrice);
            p.addProperty("displayPreviousPrice", cd.formatPrice(l.previousPrice, l.operationType));
        }
        p.addProperty("area", l.area);
        p.addProperty("numberOfRooms", l.rooms);
        p.addProperty("numberOfBathrooms", l.baths);
        p.addProperty("propertyType", l.propertyType);
        p.addProperty("operationType", l.operationType);
        p.addProperty("publicationDate", String.valueOf(l.publicationDate));
        long age = Math.max(0, now - l.publicationDate);
        p.addProperty("daysFromUpdate", (int) (age / DAY_MS));
        p.addProperty("updateStatus", age < 2 * DAY_MS ? "NEW"
                : (l.previousPrice != null && l.previousPrice != l.price ? "UPDATED" : "OLD"));
        p.addProperty("listingStatus", "PUBLISHED");
        p.addProperty("clientID", l.clientId);
        p.addProperty("clientName", l.clientName);
        p.addProperty("source", 1);
        p.addProperty("featured", l.featured);
        p.addProperty("premiumPartner", l.premiumPartner);
        p.addProperty("intermediateDetail", true);
        p.addProperty("isFavorite", favorite);

        JsonObject listing = new JsonObject();
        listing.addProperty("listingType", "PARTNER_LISTING");
        listing.add("partnerListing", p);
        return listing;
    }

    // ---------------------------------------------------------------------------------------
    // Configuration
    // ---------------------------------------------------------------------------------------

    static final String[][] ORDER_TYPES = {
            {"0", "sort_type_relevance_text"},
            {"1", "sort_type_price_desc_text"},
            {"2", "sort_type_price_asc_text"},
            {"3", "sort_type_update_date_text"},
            {"4", "sort_type_update_date_asc_text"},
    };
    static final String ORDER_DEFAULT = "0";
    static final int MAX_STORED_SEARCHES = 10;
    static final int MAX_FAVORITES = 30;

    private static JsonObject range(JsonObject src) {
        JsonObject r = new JsonObject();
        r.add("min", src.get("min"));
        r.add("max", src.get("max"));
        r.add("minDef", src.get("min"));
        r.add("maxDef", src.get("max"));
        r.add("step", src.get("step"));
        return r;
    }

    private static JsonObject idName(JsonObject src) {
        JsonObject o = new JsonObject();
        o.add("id", src.get("id"));
        o.add("name", src.get("name"));
        return o;
    }

    /** The FilterHomes of one property type group and one operation type, with defaults only. */
    JsonObject defaultFilter(CountryData cd, JsonObject operationType) {
        JsonObject f = new JsonObject();
        f.addProperty("appId", APP_ID);
        f.add("operationType", idName(operationType));
        f.add("price", range(operationType.getAsJsonObject("price")));
        f.add("area", range(cd.area));
        JsonObject bedrooms = new JsonObject();
        bedrooms.addProperty("max", 4);
        f.add("bedroomNumber", bedrooms);
        JsonObject bathrooms = new JsonObject();
        bathrooms.addProperty("max", 3);
        f.add("bathroomNumber", bathrooms);
        JsonObject onlySales = new JsonObject();
        onlySales.addProperty("def", false);
        f.add("onlySales", onlySales);
        JsonObject onlyPhotos = new JsonObject();
        onlyPhotos.addProperty("def", false);
        f.add("onlyWithPhotos", onlyPhotos);
        JsonObject radius = new JsonObject();
        radius.addProperty("min", 0);
        radius.addProperty("max", 50);
        radius.addProperty("def", 0);
        radius.addProperty("defLocation", 5);
        radius.addProperty("step", 1);
        f.add("radiusSearch", radius);
        JsonObject updateDate = new JsonObject();
        JsonArray values = new JsonArray();
        values.add(updateDateValue("update_date_last_day", dayStart - DAY_MS));
        values.add(updateDateValue("update_date_last_week", dayStart - 7 * DAY_MS));
        values.add(updateDateValue("update_date_last_month", dayStart - 30 * DAY_MS));
        updateDate.add("updateDateValues", values);
        f.add("updateDate", updateDate);
        JsonObject keywords = new JsonObject();
        keywords.addProperty("maxElems", 5);
        keywords.add("elemsSel", new JsonArray());
        f.add("keywords", keywords);
        return f;
    }

    private static JsonObject updateDateValue(String name, long timestamp) {
        JsonObject v = new JsonObject();
        v.addProperty("name", name);
        v.addProperty("timestamp", timestamp);
        return v;
    }

    JsonObject configuration(CountryData cd, String host) {
        JsonObject conf = new JsonObject();

        JsonObject filtersConf = new JsonObject();
        filtersConf.addProperty("appId", APP_ID);
        JsonArray groups = new JsonArray();
        for (JsonElement g : cd.propertyTypeGroups) {
            JsonObject group = g.getAsJsonObject();
            JsonObject configPropertyType = new JsonObject();
            configPropertyType.add("propertyType", idName(group));
            JsonArray filters = new JsonArray();
            for (JsonElement op : cd.operationTypes) {
                filters.add(defaultFilter(cd, op.getAsJsonObject()));
            }
            configPropertyType.add("filters", filters);
            JsonObject groupConf = new JsonObject();
            groupConf.add("configPropertyType", configPropertyType);
            JsonArray children = new JsonArray();
            for (JsonElement child : group.getAsJsonArray("children")) {
                children.add(idName(child.getAsJsonObject()));
            }
            groupConf.add("propertyTypeChildren", children);
            groups.add(groupConf);
        }
        filtersConf.add("propertyTypeGroups", groups);
        conf.add("filtersConfiguration", filtersConf);

        JsonObject results = new JsonObject();
        JsonArray orderTypes = new JsonArray();
        for (String[] ot : ORDER_TYPES) {
            JsonObject o = new JsonObject();
            o.addProperty("orderID", ot[0]);
            o.addProperty("orderName", ot[1]);
            orderTypes.add(o);
        }
        results.add("orderTypes", orderTypes);
        results.addProperty("orderDef", ORDER_DEFAULT);
        results.addProperty("showRedesign", false);
        results.addProperty("showCurrentClicks", false);
        results.addProperty("showRelated", true);
        conf.add("resultsConfiguration", results);

        JsonObject listing = new JsonObject();
        listing.addProperty("showDelete", true);
        listing.addProperty("showFavorite", true);
        listing.addProperty("shareElements", true);
        listing.addProperty("showWhatsApp", false);
        // false: with true the app unboxes PartnerListing.showSimilarListings, which is never set.
        listing.addProperty("showRelated", false);
        conf.add("listingConfiguration", listing);

        JsonObject search = new JsonObject();
        search.addProperty("numberOfVisitedListingsToSend", 10);
        conf.add("searchConfiguration", search);

        JsonObject maps = new JsonObject();
        maps.addProperty("showCarrousel", true);
        maps.addProperty("numberOfMarkers", 50);
        conf.add("mapsConfiguration", maps);

        String base = host(host) + "/pages/";
        JsonObject login = new JsonObject();
        login.addProperty("notificationsEnabledDefault", true);
        login.addProperty("dailySummaryEnabledDefault", false);
        login.addProperty("conditionsURL", base + "conditions");
        login.addProperty("forgotPasswordURL", base + "forgot-password");
        login.addProperty("gdprVersion", "1");
        login.addProperty("gdprMinimunVersion", "1");
        login.addProperty("privacyPolicyURL", base + "privacy-policy");
        login.addProperty("legalNoticeURL", base + "legal-notice");
        conf.add("loginConfiguration", login);

        JsonObject stored = new JsonObject();
        stored.addProperty("maxNumber", MAX_STORED_SEARCHES);
        stored.addProperty("trackingNumber", 3);
        conf.add("storedSearchesConfiguration", stored);

        JsonObject favorites = new JsonObject();
        favorites.addProperty("maxNumber", MAX_FAVORITES);
        favorites.addProperty("trackingNumber", 3);
        conf.add("favoritesConfiguration", favorites);

        JsonObject rate = new JsonObject();
        rate.addProperty("minDaysAppOpened", 2);
        rate.addProperty("minNumberOfSearches", 3);
        rate.addProperty("minFavoritesAdded", 2);
        rate.addProperty("ratingUIPosition", 6);
        rate.addProperty("maxTimesPerDay", 2);
        rate.addProperty("numberOfSearchesToShowAgain", 4);
        rate.addProperty("ratingOnListingEnabled", true);
        rate.addProperty("ratingOnFavoritesEnabled", false);
        conf.add("rateAppConfiguration", rate);

        JsonObject about = new JsonObject();
        JsonArray apps = new JsonArray();
        JsonObject self = new JsonObject();
        self.addProperty("applicationID", APP_ID);
        self.addProperty("totalListings", listings.stream().filter(l -> l.countryId.equals(cd.id)).count());
        self.addProperty("webLink", "https://" + cd.country.get("domain").getAsString());
        self.addProperty("appPublished", true);
        apps.add(self);
        apps.addAll(siblingApps);
        about.add("appToShow", apps);
        conf.add("aboutConfiguration", about);
        conf.add("adsConfiguration", new JsonObject());
        JsonObject headerLinks = new JsonObject();
        JsonArray links = new JsonArray();
        for (JsonElement e : services) {
            JsonObject service = e.getAsJsonObject();
            JsonObject link = new JsonObject();
            link.addProperty("id", service.get("id").getAsString());
            link.addProperty("name", service.getAsJsonObject("names").get(cd.language).getAsString());
            link.addProperty("url", base + service.get("id").getAsString());
            links.add(link);
        }
        headerLinks.add("headerLinks", links);
        conf.add("headerLinksConfiguration", headerLinks);

        JsonObject autocomplete = new JsonObject();
        autocomplete.addProperty("googlePlacesEnabled", false);
        autocomplete.addProperty("language", cd.language);
        autocomplete.addProperty("countryCode", cd.locale.getCountry());
        conf.add("autocompleteConfiguration", autocomplete);

        JsonObject feedback = new JsonObject();
        feedback.addProperty("emailAddress", cd.supportEmail);
        conf.add("feedbackConfiguration", feedback);

        JsonObject menu = new JsonObject();
        JsonArray items = new JsonArray();
        for (String[] item : new String[][]{
                {"NEW_SEARCH", "title_slide_menu_new_search"},
                {"menu_saved", "title_slide_menu_saved_searches"},
                {"FAVORITES", "title_slide_menu_favorites"},
                {"YOUR_ACCOUNT", "title_slide_menu_your_account"},
                {"SETTINGS", "title_slide_menu_settings"},
                {"FEEDBACK", "title_slide_menu_feedback"},
                {"ABOUT", "title_slide_menu_about"},
                {"PUBLISH", "title_slide_menu_publish"}}) {
            JsonObject m = new JsonObject();
            m.addProperty("itemID", item[0]);
            m.addProperty("titleDomain", item[1]);
            items.add(m);
        }
        menu.add("menuItems", items);
        menu.addProperty("publishURL", base + "publish");
        conf.add("menuConfiguration", menu);
        return conf;
    }

    /** The places of that type (any type when null) within the radius of the point, nearest first. */
    List<NearbyPlace> nearby(double latitude, double longitude, double radiusMeters, String type) {
        List<NearbyPlace> found = new ArrayList<>();
        for (NearbyPlace p : nearbyPlaces) {
            if ((type == null || type.equals(p.type))
                    && ListingSearch.distanceKm(latitude, longitude, p.latitude, p.longitude) * 1000 <= radiusMeters) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> ListingSearch.distanceKm(latitude, longitude, p.latitude, p.longitude)));
        return found;
    }

    List<Place> autocomplete(CountryData cd, String query) {
        String q = normalize(query);
        if (q.isEmpty()) {
            return Collections.emptyList();
        }
        String[] tokens = q.split(" ");
        List<Place> prefix = new ArrayList<>();
        List<Place> other = new ArrayList<>();
        for (Place p : cd.places) {
            boolean all = true;
            for (String t : tokens) {
                if (!p.normalizedNames.contains(t)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                (normalize(p.name).startsWith(tokens[0]) ? prefix : other).add(p);
            }
        }
        prefix.addAll(other);
        return prefix.size() > 20 ? prefix.subList(0, 20) : prefix;
    }
}
