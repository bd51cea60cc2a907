package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.ServerData.CountryData;
import localserver.ServerData.ListingData;
import localserver.ServerData.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One search: the filters of a SearchParameters (FilterHomes) read into a predicate over the
 * listings of a country. A searchText (deep-link long tail) fills the operation type, property
 * type and location the filters lack, when its words name them (a voice search's words replace
 * the filters' ones).
 */
final class ListingSearch {

    static final double DEFAULT_RADIUS_KM = 5;

    private static final Set<String> SALE_WORDS = new HashSet<>(Arrays.asList(
            "venta", "vender", "comprar", "compra", "sale", "buy", "buying"));
    private static final Set<String> RENT_WORDS = new HashSet<>(Arrays.asList(
            "alquiler", "alquileres", "alquilar", "rent", "renting", "let", "lettings"));

    private final ServerData data;
    private final CountryData country;

    /** The filters the search ran with (the request's, or completed from the search text). */
    final JsonObject filters;
    /** True when the search text named something the request's filters lacked. */
    final boolean detected;

    private String operationType;
    private final Set<String> childTypes = new HashSet<>();
    private String group;
    private List<double[]> polygon;
    private double[] center;
    private double radiusKm;
    private final String[] ids = new String[4];
    private String anyId;
    private Long priceMin;
    private Long priceMax;
    private Integer areaMin;
    private Integer areaMax;
    private Integer rooms;
    private Integer baths;
    private boolean onlyPhotos;
    private boolean onlySales;
    private Long since;
    private final List<String> keywords = new ArrayList<>();

    ListingSearch(ServerData data, CountryData country, JsonObject searchParameters) {
        this.data = data;
        this.country = country;
        JsonObject requestFilters = Json.obj(searchParameters, "filters");
        String searchText = Json.str(searchParameters, "searchText");
        JsonObject f = requestFilters == null ? null : requestFilters.deepCopy();
        boolean found = false;
        if (searchText != null) {
            // Padding with spaces lets every whole-word test below look for " word " even when the
            // word opens or closes the normalized text.
            String text = " " + ServerData.normalize(searchText) + " ";
            String op = detectOperationType(text);
            JsonObject groupJson = detectPropertyTypeGroup(text);
            Place place = detectPlace(text);
            // What a person said (voice search) names what they want, over the form's choices.
            boolean spoken = "VOICE".equals(Json.str(searchParameters, "searchTypeSource"));
            if (f == null) {
                JsonObject operation = country.operationType(op != null ? op : "1");
                // With no request filters, the country's default filter is built for the detected
                // operation, else for id "1", else for the first operation type when id "1" is
                // absent; found is then set only when an operation word was actually seen.
                f = data.defaultFilter(country, operation != null ? operation : country.operationTypes.get(0).getAsJsonObject());
                found = op != null;
            } else if (op != null && (spoken || Json.obj(f, "operationType") == null)) {
                f.add("operationType", idName(country.operationType(op)));
                found = true;
            }
            if (groupJson != null && (spoken || Json.obj(f, "propertyTypeGroup") == null)) {
                f.add("propertyTypeGroup", groupJson);
                found = true;
            }
            if (place != null && (spoken || Json.obj(f, "location") == null)) {
                f.add("location", ServerData.locationJson(place, place.latitude, place.longitude));
                found = true;
            }
        }
        if (f != null) {
            f.addProperty("appId", ServerData.APP_ID);
        }
        this.filters = f;
        this.detected = found;
        read(f);
    }

    private static JsonObject idName(JsonObject src) {
        JsonObject o = new JsonObject();
        o.add("id", src.get("id"));
        o.add("name", src.get("name"));
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // search text
    // ---------------------------------------------------------------------------------------

    private String detectOperationType(String text) {
        for (String word : text.trim().split(" ")) {
            if (SALE_WORDS.contains(word)) {
                return "1";
            }
            if (RENT_WORDS.contains(word)) {
                return "2";
            }
        }
        for (JsonElement e : country.operationTypes) {
            JsonObject op = e.getAsJsonObject();
            if (text.contains(" " + ServerData.normalize(op.get("label").getAsString()) + " ")) {
                return op.get("id").getAsString();
            }
        }
        return null;
    }

    private static boolean names(String text, String name, String id) {
        String n = ServerData.normalize(name);
        // A name also matches with s or es added, so a plural in the text still selects the group
        // or type.
        return text.contains(" " + n + " ") || text.contains(" " + n + "s ") || text.contains(" " + n + "es ")
                || text.contains(" " + ServerData.normalize(id) + " ");
    }

    /** A group named in the text (all its children), else a child type named in the text. */
    private JsonObject detectPropertyTypeGroup(String text) {
        for (JsonElement e : country.propertyTypeGroups) {
            JsonObject g = e.getAsJsonObject();
            if (names(text, g.get("name").getAsString(), g.get("id").getAsString())) {
                return propertyTypeGroup(g, g.getAsJsonArray("children"));
            }
        }
        for (JsonElement e : country.propertyTypeGroups) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement c : g.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                if (names(text, child.get("name").getAsString(), child.get("id").getAsString())) {
                    JsonArray one = new JsonArray();
                    one.add(child);
                    return propertyTypeGroup(g, one);
                }
            }
        }
        return null;
    }

    private static JsonObject propertyTypeGroup(JsonObject group, JsonArray children) {
        JsonObject ptg = new JsonObject();
        ptg.add("propertyType", idName(group));
        JsonArray list = new JsonArray();
        for (JsonElement c : children) {
            list.add(idName(c.getAsJsonObject()));
        }
        ptg.add("propertyTypeChildren", list);
        return ptg;
    }

    /** The most precise place whose name is in the text (district before city before province). */
    private Place detectPlace(String text) {
        Place best = null;
        for (Place p : country.places) {
            String n = ServerData.normalize(p.name);
            if (text.contains(" " + n + " ")
                    && (best == null || p.level > best.level
                    || (p.level == best.level && n.length() > ServerData.normalize(best.name).length()))) {
                best = p;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------------------------------
    // filters
    // ---------------------------------------------------------------------------------------

    private void read(JsonObject f) {
        if (f == null) {
            return;
        }
        operationType = Json.str(Json.obj(f, "operationType"), "id");

        JsonObject ptg = Json.obj(f, "propertyTypeGroup");
        group = Json.str(Json.obj(ptg, "propertyType"), "id");
        JsonArray children = Json.arr(ptg, "propertyTypeChildren");
        if (children != null) {
            for (JsonElement c : children) {
                if (c.isJsonObject() && Json.str(c.getAsJsonObject(), "id") != null) {
                    childTypes.add(Json.str(c.getAsJsonObject(), "id"));
                }
            }
        }

        readLocation(Json.obj(f, "location"), Json.obj(f, "radiusSearch"));

        JsonObject price = Json.obj(f, "price");
        priceMin = Json.lng(price, "minSel");
        priceMax = Json.lng(price, "maxSel");
        JsonObject area = Json.obj(f, "area");
        areaMin = Json.integer(area, "minSel");
        areaMax = Json.integer(area, "maxSel");
        rooms = Json.integer(Json.obj(f, "bedroomNumber"), "sel");
        baths = Json.integer(Json.obj(f, "bathroomNumber"), "sel");
        onlyPhotos = Boolean.TRUE.equals(Json.bool(Json.obj(f, "onlyWithPhotos"), "sel"));
        onlySales = Boolean.TRUE.equals(Json.bool(Json.obj(f, "onlySales"), "sel"));
        since = Json.lng(Json.obj(f, "updateDate"), "sel");
        JsonArray words = Json.arr(Json.obj(f, "keywords"), "elemsSel");
        if (words != null) {
            for (JsonElement w : words) {
                if (w.isJsonPrimitive()) {
                    String k = ServerData.normalize(w.getAsString());
                    if (!k.isEmpty()) {
                        keywords.add(k);
                    }
                }
            }
        }
    }

    /**
     * Polygon (polyline, else the map boundary) first; then a radius around the user location or
     * the location's coordinates; then the id1..id4 hierarchy (or id alone); a location with only
     * coordinates searches the default radius around them.
     */
    private void readLocation(JsonObject location, JsonObject radiusSearch) {
        if (location == null) {
            return;
        }
        JsonObject polygonal = Json.obj(location, "polygonalLocation");
        List<double[]> points = points(Json.arr(polygonal, "polyline"));
        if (points.size() < 3) {
            points = points(Json.arr(polygonal, "boundary"));
            if (points.size() == 2) {
                double[] a = points.get(0);
                double[] b = points.get(1);
                // Two boundary points are taken as opposite corners and widened to four, e.g.
                // (1,2) and (3,4) give (1,2), (1,4), (3,4), (3,2).
                points = new ArrayList<>(Arrays.asList(a, new double[]{a[0], b[1]}, b, new double[]{b[0], a[1]}));
            }
        }
        if (points.size() >= 3) {
            polygon = points;
            return;
        }
        double[] userPoint = Json.latLng(Json.obj(Json.obj(location, "userLocation"), "coordinates"));
        double[] point = userPoint != null ? userPoint : Json.latLng(Json.obj(location, "coordinates"));
        Integer radius = Json.integer(radiusSearch, "sel");
        if (point != null && radius != null && radius > 0) {
            center = point;
            radiusKm = radius;
            return;
        }
        if (userPoint != null) {
            center = userPoint;
            radiusKm = DEFAULT_RADIUS_KM;
            return;
        }
        boolean anyLevel = false;
        for (int i = 0; i < 4; i++) {
            ids[i] = Json.str(location, "id" + (i + 1));
            anyLevel |= ids[i] != null;
        }
        if (!anyLevel) {
            anyId = Json.str(location, "id");
            if (anyId == null && point != null) {
                center = point;
                radiusKm = DEFAULT_RADIUS_KM;
            }
        }
    }

    private static List<double[]> points(JsonArray array) {
        List<double[]> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                double[] p = e.isJsonObject() ? Json.latLng(e.getAsJsonObject()) : null;
                if (p != null) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // matching
    // ---------------------------------------------------------------------------------------

    boolean matches(ListingData l) {
        if (!l.countryId.equals(country.id)) {
            return false;
        }
        if (operationType != null && !operationType.equals(l.operationType)) {
            return false;
        }
        // Chosen child types take precedence over the group, so a group with listed children
        // matches only those children.
        if (!childTypes.isEmpty()) {
            if (!childTypes.contains(l.propertyType)) {
                return false;
            }
        } else if (group != null && !group.equals(l.propertyTypeGroup)) {
            return false;
        }
        if (polygon != null && !inside(polygon, l.latitude, l.longitude)) {
            return false;
        }
        if (center != null && distanceKm(center[0], center[1], l.latitude, l.longitude) > radiusKm) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (ids[i] != null && !ids[i].equals(l.district.ids[i])) {
                return false;
            }
        }
        if (anyId != null && !Arrays.asList(l.district.ids).contains(anyId)) {
            return false;
        }
        if ((priceMin != null && l.price < priceMin) || (priceMax != null && l.price > priceMax)) {
            return false;
        }
        if ((areaMin != null && l.area < areaMin) || (areaMax != null && l.area > areaMax)) {
            return false;
        }
        if ((rooms != null && l.rooms < rooms) || (baths != null && l.baths < baths)) {
            return false;
        }
        if (onlyPhotos && l.photos == 0) {
            return false;
        }
        // Only a listing whose price has dropped below a previous price counts as a sale.
        if (onlySales && (l.previousPrice == null || l.previousPrice <= l.price)) {
            return false;
        }
        if (since != null && l.publicationDate < since) {
            return false;
        }
        for (String k : keywords) {
            if (!l.normalizedText.contains(k)) {
                return false;
            }
        }
        return true;
    }

    List<ListingData> run() {
        List<ListingData> hits = new ArrayList<>();
        for (ListingData l : data.listings) {
            if (matches(l)) {
                hits.add(l);
            }
        }
        return hits;
    }

    /**
     * Order ids as in the configuration, the app's sort-type ordinals: 0 relevance, 1/2 price
     * desc/asc, 3/4 date desc/asc.
     */
    static void sort(List<ListingData> list, String orderId) {
        Comparator<ListingData> byId = Comparator.comparing(l -> l.id);
        Comparator<ListingData> c;
        switch (orderId == null ? ServerData.ORDER_DEFAULT : orderId) {
            case "1":
                c = Comparator.comparingLong((ListingData l) -> l.price).reversed();
                break;
            case "2":
                c = Comparator.comparingLong((ListingData l) -> l.price);
                break;
            case "3":
                c = Comparator.comparingLong((ListingData l) -> l.publicationDate).reversed();
                break;
            case "4":
                c = Comparator.comparingLong((ListingData l) -> l.publicationDate);
                break;
            default:
                c = Comparator.comparing((ListingData l) -> !l.featured)
                        .thenComparing(l -> !l.premiumPartner)
                        .thenComparing(l -> l.photos == 0)
                        .thenComparing(Comparator.comparingLong((ListingData l) -> l.publicationDate).reversed());
        }
        // Ties fall back to the listing id, so equal keys keep the same order from one call to the
        // next.
        list.sort(c.thenComparing(byId));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Ray casting on (lat, lng) pairs. */
    static boolean inside(List<double[]> polygon, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            // An edge counts when it straddles the point's longitude and the crossing lies at a
            // greater latitude than the point; an odd number of crossings leaves in true. The
            // straddle test also keeps b[1] - a[1] from being zero.
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }
}
