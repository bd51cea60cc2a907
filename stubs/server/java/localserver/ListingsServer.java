package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import localserver.ServerData.CountryData;
import localserver.ServerData.ListingData;
import localserver.ServerData.Place;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * A small local replacement of the app's listings REST server (/mobileapi/v4/) and of the places
 * web service's nearby search, on 127.0.0.1 only. Data comes from the class-path resource
 * /server-data.json; users, stored searches, favourites, reports, clicks, uploads and "my
 * listings" live in memory for one server start.
 * Every API answer is HTTP 200 with a JSON body carrying a status {code, message}; codes are the
 * app's (1 OK, 3 outdated app version, 4 user exists, 5 e-mail unknown, 6 no results, 8 wrong
 * password, 9 auth token expired, 11/12 maximum of stored searches/favourites, 0 error, 10 server
 * error).
 */
public final class ListingsServer {

    private static final String API = "/mobileapi/v4/";
    /** The places web service's nearby search, which the listing's map asks for its tabs. */
    private static final String NEARBY_SEARCH = "/maps/api/place/nearbysearch/json";
    private static final int PAGE_SIZE = 10;
    private static final int RELATED_MAX = 10;
    private static final String EXPIRATION_PERIOD = String.valueOf(ServerData.DAY_MS);

    private static final int OK = 1;
    private static final int ERROR = 0;
    private static final int OUTDATED_VERSION = 3;
    private static final int USER_EXISTS = 4;
    private static final int EMAIL_NOT_EXISTS = 5;
    private static final int SEARCH_NO_RESULTS = 6;
    private static final int PASSWORD_INVALID = 8;
    private static final int AUTH_TOKEN_EXPIRED = 9;
    private static final int SERVER_ERROR = 10;
    private static final int MAX_SAVED_SEARCH_REACHED = 11;
    private static final int MAX_FAVORITES_REACHED = 12;

    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(?:(small|medium|large)/)?([A-Za-z0-9._-]+)\\.png");
    private static final Pattern UPLOAD_PATH = Pattern.compile(API + "(user|listing)/uploadImage");

    /**
     * The JDK's Headers rewrites names to "Etag" and "Expirationperiod", but the app looks the
     * headers up by exact name ("etag"/"ETag", "expirationperiod"/"ExpirationPeriod", RestUtils
     * getETagHeader/getExpiresHeader). So these two go straight into the Headers' own map, which
     * the exchange writes out as is.
     */
    private static final Object UNSAFE;
    private static final Method UNSAFE_GET_OBJECT;
    private static final long HEADERS_MAP_OFFSET;

    static {
        Object unsafe = null;
        Method getObject = null;
        long offset = -1;
        try {
            Class<?> type = Class.forName("sun.misc.Unsafe");
            Field f = type.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
            offset = (Long) type.getMethod("objectFieldOffset", Field.class)
                    .invoke(unsafe, Headers.class.getDeclaredField("map"));
            getObject = type.getMethod("getObject", Object.class, long.class);
        } catch (ReflectiveOperationException | RuntimeException e) {
            unsafe = null;
        }
        UNSAFE = unsafe;
        UNSAFE_GET_OBJECT = getObject;
        HEADERS_MAP_OFFSET = offset;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final ServerData data;
    private final Object lock = new Object();
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();

    // ---- in-memory state, guarded by lock ----
    private final Map<String, UserRecord> users = new HashMap<>();
    private final Map<String, String> userByEmail = new HashMap<>();
    private final Map<String, String> userByDevice = new HashMap<>();
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, List<StoredSearch>> storedSearches = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> favorites = new HashMap<>();
    private final Map<String, List<JsonObject>> myListings = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> clicks = new ArrayList<>();
    private long sequence;
    /** Lowest VersionCode header the API serves; older apps get code 3. 0 serves every version. */
    private volatile int minimumVersionCode;
    /** Whether configuration answers ask users with no push token on record to refresh theirs. */
    private volatile boolean askForMissingPushTokens;

    private static final class UserRecord {
        String userID;
        String email;
        String password;
        String name;
        String type = "REGULAR";
        Boolean notificationsEnabled;
        Boolean alertsEnabled;
        Boolean newsletter;
        Boolean chatNotificationsEnabled;
        String firebaseToken;
        String gdprVersion;
        String imageUrl;
        JsonElement location;
    }

    private static final class StoredSearch {
        String id;
        long date;
        long lastChecked;
        JsonObject searchParameters;
        Boolean notificationSelected;
        Boolean dailySummarySelected;
    }

    private static final class Upload {
        byte[] bytes;
        String contentType;
    }

    /** What a handler needs from the request. */
    private static final class Call {
        HttpExchange exchange;
        String host;
        CountryData country;
        String userKey;
        JsonObject body;

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null || v.trim().isEmpty() || "null".equals(v.trim()) ? null : v.trim();
        }
    }

    private ListingsServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = new ServerData(System.currentTimeMillis());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "listings-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ListingsServer start(int port) {
        try {
            return new ListingsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void setMinimumVersionCode(int versionCode) {
        minimumVersionCode = versionCode;
    }

    public void setAskForMissingPushTokens(boolean ask) {
        askForMissingPushTokens = ask;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Publishes a new listing like an existing one (as a partner's feed would bring it), so the
     * stored searches it matches have a new listing; returns its id.
     */
    public String publishListingLike(String listingId) {
        synchronized (lock) {
            return data.publishLike(listingId, nextId("N"), System.currentTimeMillis()).id;
        }
    }

    /** The listing reports received so far, oldest first: each request body plus userKey and time. */
    public List<JsonObject> reports() {
        synchronized (lock) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ListingsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("127.0.0.1:" + server.getPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing
    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches() && "GET".equals(method)) {
                send(ex, 200, "image/png", image(image.group(1), image.group(2)), null);
            } else if (path.startsWith("/uploads/") && "GET".equals(method)) {
                Upload u;
                synchronized (lock) {
                    u = uploads.get(path.substring("/uploads/".length()));
                }
                if (u == null) {
                    notFound(ex);
                } else {
                    send(ex, 200, u.contentType, u.bytes, null);
                }
            } else if (path.startsWith("/listing/") && "GET".equals(method)) {
                ListingData l = data.listingsById.get(path.substring("/listing/".length()));
                if (l == null) {
                    notFound(ex);
                } else {
                    sendHtml(ex, l.title, (l.photos > 0 ? "<img src=\"/images/large/" + l.id + "-1.png\" alt=\"\">" : "") + "<p>"
                            + html(data.countriesById.get(l.countryId).formatPrice(l.price, l.operationType))
                            + "</p><p>" + html(l.description) + "</p>");
                }
            } else if (path.startsWith("/pages/") && "GET".equals(method)) {
                String name = path.substring("/pages/".length());
                sendHtml(ex, name, "<p>" + html(name) + "</p>");
            } else if (path.equals(NEARBY_SEARCH) && "GET".equals(method)) {
                sendJson(ex, nearbySearch(query(ex.getRequestURI().getRawQuery())), false);
            } else if (path.startsWith(API)) {
                api(ex, path, method);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            JsonObject body = new JsonObject();
            body.add("status", Json.status(SERVER_ERROR, "SERVER_ERROR " + e));
            sendJson(ex, body, false);
        } finally {
            ex.close();
        }
    }

    /**
     * Answers as the places web service does: status OK with the places of the type within the
     * radius (metres) of location ("lat,lng"), nearest first; ZERO_RESULTS when there are none;
     * INVALID_REQUEST without a location and radius.
     */
    private JsonObject nearbySearch(Map<String, String> query) {
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        List<ServerData.NearbyPlace> places;
        // Reads no key parameter, so a request without an API key still gets places here, whereas
        // the public Places nearby search answers REQUEST_DENIED when the key is missing or
        // invalid.
        try {
            String[] location = query.get("location").split(",");
            // A radius is always required here: with no radius, parsing it fails and the answer is
            // INVALID_REQUEST, even for a request that asks for rankby=distance, which the public
            // service accepts without a radius.
            places = data.nearby(Double.parseDouble(location[0]), Double.parseDouble(location[1]),
                    Double.parseDouble(query.get("radius")), query.get("type"));
        } catch (RuntimeException e) {
            body.addProperty("status", "INVALID_REQUEST");
            body.add("results", results);
            return body;
        }
        // Each result carries only name and geometry.location; results from the public service
        // also carry fields such as place_id, vicinity and types.
        for (ServerData.NearbyPlace p : places) {
            JsonObject latLng = new JsonObject();
            latLng.addProperty("lat", p.latitude);
            latLng.addProperty("lng", p.longitude);
            JsonObject geometry = new JsonObject();
            geometry.add("location", latLng);
            JsonObject result = new JsonObject();
            result.addProperty("name", p.name);
            result.add("geometry", geometry);
            results.add(result);
        }
        body.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        // No next_page_token is ever added, unlike the public service, which returns at most 20
        // results per page and a token for fetching the next page.
        body.add("results", results);
        return body;
    }

    private void api(HttpExchange ex, String path, String method) throws IOException {
        String name = path.substring(API.length());
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        Call call = new Call();
        call.exchange = ex;
        String host = ex.getRequestHeaders().getFirst("Host");
        call.host = host != null && !host.isEmpty() ? host : "127.0.0.1:" + getPort();
        call.country = data.country(call.header("CountryID"));
        String user = call.header("UserID");
        call.userKey = user != null ? user : (call.header("DeviceID") != null ? "device:" + call.header("DeviceID") : "anonymous");

        if (minimumVersionCode > 0 && versionCode(call.header("VersionCode")) < minimumVersionCode) {
            sendJson(ex, response(OUTDATED_VERSION, "OUTDATED_VERSION"), false);
            return;
        }
        if (UPLOAD_PATH.matcher(path).matches()) {
            if (!post) {
                methodNotAllowed(ex);
                return;
            }
            sendJson(ex, upload(call, path.substring(API.length(), path.indexOf("/uploadImage"))), false);
            return;
        }
        JsonObject response;
        boolean cacheHeaders = false;
        switch (name) {
            case "countries":
                if (!get) {
                    methodNotAllowed(ex);
                    return;
                }
                response = countries(call);
                cacheHeaders = true;
                break;
            case "configuration":
                if (!get) {
                    methodNotAllowed(ex);
                    return;
                }
                response = configuration(call);
                cacheHeaders = true;
                break;
            case "autocompleteLocations":
                if (!get) {
                    methodNotAllowed(ex);
                    return;
                }
                response = autocompleteLocations(call, query(ex.getRequestURI().getRawQuery()).get("q"));
                break;
            case "user":
            case "search":
            case "storedSearches":
            case "storedFavorites":
            case "related":
            case "listingData":
            case "reportListing":
            case "trackData":
            case "listing":
                if (!post) {
                    methodNotAllowed(ex);
                    return;
                }
                try {
                    byte[] raw = ex.getRequestBody().readAllBytes();
                    JsonElement parsed = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    call.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (JsonParseException e) {
                    JsonObject bad = new JsonObject();
                    bad.add("status", Json.status(ERROR, "BAD_REQUEST"));
                    sendJson(ex, bad, false);
                    return;
                }
                synchronized (lock) {
                    response = post(name, call);
                }
                cacheHeaders = "user".equals(name);
                break;
            default:
                notFound(ex);
                return;
        }
        sendJson(ex, response, cacheHeaders);
    }

    private JsonObject post(String name, Call call) {
        switch (name) {
            case "user":
                return user(call);
            case "search":
                return search(call);
            case "storedSearches":
                return expiredAuthToken(call) ? response(AUTH_TOKEN_EXPIRED, "AUTH_TOKEN_EXPIRED") : storedSearches(call);
            case "storedFavorites":
                return expiredAuthToken(call) ? response(AUTH_TOKEN_EXPIRED, "AUTH_TOKEN_EXPIRED") : storedFavorites(call);
            case "related":
                return related(call);
            case "listingData":
                return listingData(call);
            case "reportListing":
                return reportListing(call);
            case "trackData":
                return trackData(call);
            default:
                return myListings(call);
        }
    }

    /** A session token that this server did not give, or has dropped. */
    private boolean expiredAuthToken(Call call) {
        return call.header("AuthToken") != null && !userByToken.containsKey(call.header("AuthToken"));
    }

    private void sendJson(HttpExchange ex, JsonObject body, boolean cacheHeaders) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        if (cacheHeaders) {
            headers.put("ETag", "\"" + sha1(bytes).substring(0, 20) + "\"");
            headers.put("ExpirationPeriod", EXPIRATION_PERIOD);
        }
        send(ex, 200, "application/json; charset=UTF-8", bytes, headers);
    }

    private static void sendHtml(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8), null);
    }

    private static void methodNotAllowed(HttpExchange ex) throws IOException {
        send(ex, 405, "text/plain; charset=UTF-8", "Method Not Allowed".getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes, Map<String, String> headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (headers != null) {
            headers.forEach((k, v) -> setExactHeader(ex.getResponseHeaders(), k, v));
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static void setExactHeader(Headers headers, String name, String value) {
        Object map = null;
        try {
            map = UNSAFE == null ? null : UNSAFE_GET_OBJECT.invoke(UNSAFE, headers, HEADERS_MAP_OFFSET);
        } catch (ReflectiveOperationException e) {
            map = null;
        }
        if (map instanceof Map) {
            headers.remove(name);
            List<String> values = new ArrayList<>();
            values.add(value);
            ((Map<String, List<String>>) map).put(name, values);
        } else {
            headers.set(name, value);
        }
    }

    private static int versionCode(String header) {
        try {
            return header == null ? 0 : Integer.parseInt(header);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject response(int code, String message) {
        JsonObject r = new JsonObject();
        r.add("status", Json.status(code, message));
        return r;
    }

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    // ---------------------------------------------------------------------------------------
    // countries, configuration, autocomplete
    // ---------------------------------------------------------------------------------------

    private JsonObject countries(Call call) {
        JsonObject r = response(OK, "MSG_OK");
        JsonArray list = new JsonArray();
        for (CountryData cd : data.countries) {
            list.add(cd.country.deepCopy());
        }
        r.add("country", list);
        r.addProperty("countryDefault", data.countryDefault);
        String selected = call.header("CountryID");
        if (selected != null && data.countriesById.containsKey(selected)) {
            r.addProperty("countrySelected", selected);
        }
        return r;
    }

    private JsonObject configuration(Call call) {
        JsonObject r = response(OK, "MSG_OK");
        if (askForMissingPushTokens) {
            synchronized (lock) {
                UserRecord u = call.header("UserID") == null ? null : users.get(call.header("UserID"));
                if (u != null && u.firebaseToken == null) {
                    r.getAsJsonObject("status").addProperty("action", "REFRESH_NOTIFICATION_TOKEN");
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : data.configuration(call.country, call.host).entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private JsonObject autocompleteLocations(Call call, String q) {
        JsonObject r = response(OK, "MSG_OK");
        JsonArray list = new JsonArray();
        for (Place p : data.autocomplete(call.country, q)) {
            list.add(ServerData.locationJson(p, p.latitude, p.longitude));
        }
        r.add("locations", list);
        return r;
    }

    // ---------------------------------------------------------------------------------------
    // user
    // ---------------------------------------------------------------------------------------

    private JsonObject userJson(UserRecord u, String authToken) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", u.userID);
        if (u.email != null) {
            o.addProperty("email", u.email);
        }
        if (u.name != null) {
            o.addProperty("name", u.name);
        }
        o.addProperty("type", u.type);
        if (authToken != null) {
            o.addProperty("authToken", authToken);
        }
        if (u.notificationsEnabled != null) {
            o.addProperty("notificationsEnabled", u.notificationsEnabled);
        }
        if (u.alertsEnabled != null) {
            o.addProperty("alertsEnabled", u.alertsEnabled);
        }
        if (u.newsletter != null) {
            o.addProperty("newsletter", u.newsletter);
        }
        if (u.chatNotificationsEnabled != null) {
            o.addProperty("chatNotificationsEnabled", u.chatNotificationsEnabled);
        }
        if (u.firebaseToken != null) {
            o.addProperty("firebaseToken", u.firebaseToken);
        }
        if (u.gdprVersion != null) {
            o.addProperty("gdprVersion", u.gdprVersion);
        }
        if (u.imageUrl != null) {
            o.addProperty("imageUrl", u.imageUrl);
        }
        if (u.location != null) {
            o.add("location", u.location);
        }
        return o;
    }

    private UserRecord newUser(String deviceId) {
        UserRecord u = new UserRecord();
        u.userID = nextId("U");
        users.put(u.userID, u);
        if (deviceId != null) {
            userByDevice.put(deviceId, u.userID);
        }
        return u;
    }

    private String newToken(UserRecord u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, u.userID);
        return token;
    }

    /** Applies the profile fields the request carries. */
    private static void update(UserRecord u, JsonObject in) {
        if (Json.str(in, "name") != null) {
            u.name = Json.str(in, "name");
        }
        if (Json.str(in, "type") != null) {
            u.type = Json.str(in, "type");
        }
        if (Json.bool(in, "notificationsEnabled") != null) {
            u.notificationsEnabled = Json.bool(in, "notificationsEnabled");
        }
        if (Json.bool(in, "alertsEnabled") != null) {
            u.alertsEnabled = Json.bool(in, "alertsEnabled");
        }
        if (Json.bool(in, "newsletter") != null) {
            u.newsletter = Json.bool(in, "newsletter");
        }
        if (Json.bool(in, "chatNotificationsEnabled") != null) {
            u.chatNotificationsEnabled = Json.bool(in, "chatNotificationsEnabled");
        }
        if (Json.str(in, "firebaseToken") != null) {
            u.firebaseToken = Json.str(in, "firebaseToken");
        }
        if (Json.str(in, "gdprVersion") != null) {
            u.gdprVersion = Json.str(in, "gdprVersion");
        }
        if (Json.str(in, "imageUrl") != null) {
            u.imageUrl = Json.str(in, "imageUrl");
        }
        if (Json.obj(in, "location") != null) {
            u.location = Json.obj(in, "location").deepCopy();
        }
    }

    private JsonObject user(Call call) {
        String action = Json.str(call.body, "action");
        JsonObject in = Json.obj(call.body, "user");
        if (in == null) {
            in = new JsonObject();
        }
        if (action == null) {
            return response(ERROR, "USER_GENERAL_ERROR");
        }
        String deviceId = call.header("DeviceID");
        String token = call.header("AuthToken") != null ? call.header("AuthToken") : Json.str(in, "authToken");
        UserRecord tokenUser = token == null ? null : users.get(userByToken.get(token));
        String email = Json.str(in, "email");
        String emailKey = email == null ? null : email.trim().toLowerCase();
        String password = Json.str(in, "password");
        // The user the request is about: by token, else by userID (body, then header), else by device.
        UserRecord known = tokenUser;
        if (known == null && Json.str(in, "userID") != null) {
            known = users.get(Json.str(in, "userID"));
        }
        if (known == null && call.header("UserID") != null) {
            known = users.get(call.header("UserID"));
        }
        if (known == null && deviceId != null) {
            known = users.get(userByDevice.get(deviceId));
        }

        int code = OK;
        String message = "MSG_OK";
        UserRecord out = known;
        String outToken = tokenUser != null ? token : null;
        switch (action) {
            case "REGISTER":
                if (emailKey != null && password != null) {
                    if (userByEmail.containsKey(emailKey)) {
                        code = USER_EXISTS;
                        message = "USER_EXIST";
                        out = null;
                        break;
                    }
                    out = known != null && known.email == null ? known : newUser(deviceId);
                    out.email = email.trim();
                    out.password = password;
                    update(out, in);
                    userByEmail.put(emailKey, out.userID);
                    outToken = newToken(out);
                } else {
                    out = known != null ? known : newUser(deviceId);
                    if (deviceId != null) {
                        userByDevice.put(deviceId, out.userID);
                    }
                    update(out, in);
                    outToken = null;
                }
                break;
            case "LOGIN": {
                UserRecord account = emailKey == null ? null : users.get(userByEmail.get(emailKey));
                if (account == null) {
                    code = EMAIL_NOT_EXISTS;
                    message = "USER_NO_EXIST";
                    out = null;
                } else if (password == null || !password.equals(account.password)) {
                    code = PASSWORD_INVALID;
                    message = "PASSWORD_INVALID";
                    out = null;
                } else {
                    out = account;
                    if (Json.bool(in, "notificationsEnabled") != null) {
                        out.notificationsEnabled = Json.bool(in, "notificationsEnabled");
                    }
                    if (deviceId != null) {
                        userByDevice.put(deviceId, out.userID);
                    }
                    outToken = newToken(out);
                }
                break;
            }
            case "CHECK_USER":
            case "FORGOT_PASSWORD":
                out = null;
                if (emailKey == null || !userByEmail.containsKey(emailKey)) {
                    code = EMAIL_NOT_EXISTS;
                    message = "USER_NO_EXIST";
                }
                break;
            case "NOTIFICATIONS_TOKEN":
                if (out != null) {
                    update(out, in);
                }
                break;
            case "CHANGE_PASSWORD":
            case "SET_USER":
            case "LOGOUT":
            case "GET_USER":
            case "GDPR_ACCEPTED":
            case "SWITCH_PROFILE":
                if ((token != null && tokenUser == null) || ("CHANGE_PASSWORD".equals(action) && tokenUser == null)) {
                    code = AUTH_TOKEN_EXPIRED;
                    message = "AUTH_TOKEN_EXPIRED";
                    out = null;
                    break;
                }
                if (out == null) {
                    code = ERROR;
                    message = "USER_NO_EXIST";
                    break;
                }
                if ("CHANGE_PASSWORD".equals(action)) {
                    String newPassword = Json.str(in, "newPassword");
                    if (password == null || !password.equals(out.password)) {
                        code = PASSWORD_INVALID;
                        message = "PASSWORD_INVALID";
                        out = null;
                    } else if (newPassword == null) {
                        code = ERROR;
                        message = "USER_REGISTER_NO_PASSWORD";
                        out = null;
                    } else {
                        out.password = newPassword;
                    }
                } else if ("SET_USER".equals(action)) {
                    if (emailKey != null && !emailKey.equalsIgnoreCase(String.valueOf(out.email))) {
                        if (userByEmail.containsKey(emailKey)) {
                            code = USER_EXISTS;
                            message = "USER_EXIST";
                            out = null;
                            break;
                        }
                        if (out.email != null) {
                            userByEmail.remove(out.email.toLowerCase());
                        }
                        out.email = email.trim();
                        userByEmail.put(emailKey, out.userID);
                    }
                    update(out, in);
                } else if ("LOGOUT".equals(action)) {
                    if (tokenUser != null) {
                        userByToken.remove(token);
                    }
                    outToken = null;
                } else if ("GDPR_ACCEPTED".equals(action)) {
                    out.gdprVersion = Json.str(in, "gdprVersion") != null ? Json.str(in, "gdprVersion") : "1";
                } else if ("SWITCH_PROFILE".equals(action) && Json.str(in, "type") != null) {
                    out.type = Json.str(in, "type");
                }
                break;
            default:
                JsonObject unknown = response(ERROR, "USER_GENERAL_ERROR");
                unknown.addProperty("action", action);
                return unknown;
        }
        JsonObject r = response(code, message);
        r.addProperty("action", action);
        if (out != null) {
            r.add("user", userJson(out, outToken));
        } else if (code == OK && ("CHECK_USER".equals(action) || "FORGOT_PASSWORD".equals(action) || "NOTIFICATIONS_TOKEN".equals(action))) {
            JsonObject echo = in.deepCopy();
            echo.remove("password");
            echo.remove("newPassword");
            r.add("user", echo);
        }
        return r;
    }

    // ---------------------------------------------------------------------------------------
    // search, related, listingData
    // ---------------------------------------------------------------------------------------

    private Set<String> favoriteIds(Call call) {
        Set<String> set = favorites.get(call.userKey + "|" + call.country.id);
        return set != null ? set : new LinkedHashSet<>();
    }

    private JsonObject search(Call call) {
        JsonObject params = Json.obj(call.body, "searchParameters");
        JsonObject echo = params == null ? new JsonObject() : params.deepCopy();
        ListingSearch search = new ListingSearch(data, call.country, echo);
        if (search.detected) {
            echo.add("filters", search.filters.deepCopy());
            echo.addProperty("applyDetectedSearchParameters", true);
        }
        Json.withAppId(echo);
        List<ListingData> hits = search.run();
        ListingSearch.sort(hits, Json.str(echo, "orderID"));
        String referred = Json.str(echo, "referredListingID");
        ListingData referredListing = referred == null ? null : data.listingsById.get(referred);
        if (referredListing != null && referredListing.countryId.equals(call.country.id)) {
            hits.remove(referredListing);
            hits.add(0, referredListing);
        }
        String searchId = searchId(call.country, search, echo);
        if (Boolean.TRUE.equals(Json.bool(call.body, "saveSearch"))) {
            addStoredSearch(call, searchId, echo.deepCopy(), null, null);
        }
        String source = Json.str(echo, "searchTypeSource");
        if ("STORED_SEARCH".equals(source) || "NOTIFICATION".equals(source)) {
            // The user opened the stored search: its listings count as seen from now on.
            for (StoredSearch s : storedSearchList(call)) {
                if (s.id.equals(searchId)
                        || searchId(call.country, new ListingSearch(data, call.country, s.searchParameters), s.searchParameters).equals(searchId)) {
                    s.lastChecked = System.currentTimeMillis();
                }
            }
        }

        Integer page = Json.integer(call.body, "pageNumber");
        int pageNumber = page == null || page < 1 ? 1 : page;
        long now = System.currentTimeMillis();
        Set<String> favs = favoriteIds(call);
        JsonArray listings = new JsonArray();
        for (int i = (pageNumber - 1) * PAGE_SIZE; i < Math.min(hits.size(), pageNumber * PAGE_SIZE); i++) {
            ListingData l = hits.get(i);
            listings.add(data.listingJson(l, call.host, now, favs.contains(l.id), searchId));
        }
        JsonObject r = hits.isEmpty() ? response(SEARCH_NO_RESULTS, "SEARCH_NO_RESULTS") : response(OK, "MSG_OK");
        r.add("listing", listings);
        r.addProperty("totalResults", hits.size());
        r.addProperty("numPerPage", PAGE_SIZE);
        r.addProperty("searchID", searchId);
        r.addProperty("searchTypeSource", Json.str(echo, "searchTypeSource") != null ? Json.str(echo, "searchTypeSource") : "REGULAR");
        JsonObject extras = new JsonObject();
        extras.addProperty("appId", ServerData.APP_ID);
        extras.add("adSenseQuery", adSenseQuery(call.country, search.filters));
        extras.add("searchParameters", echo);
        if (search.detected) {
            extras.addProperty("applyDetectedSearchParameters", true);
        }
        r.add("extras", extras);
        return r;
    }

    private static String searchId(CountryData country, ListingSearch search, JsonObject searchParameters) {
        return sha1((country.id + "|" + (search.filters == null ? "" : search.filters.toString()) + "|"
                + Json.str(searchParameters, "searchText")).getBytes(StandardCharsets.UTF_8)).substring(0, 16);
    }

    private static JsonObject adSenseQuery(CountryData cd, JsonObject filters) {
        String operation = Json.str(Json.obj(filters, "operationType"), "name");
        String type = Json.str(Json.obj(Json.obj(filters, "propertyTypeGroup"), "propertyType"), "name");
        String place = Json.str(Json.obj(filters, "location"), "name");
        List<String> words = new ArrayList<>();
        for (String w : new String[]{type, operation, place}) {
            if (w != null) {
                words.add(w.toLowerCase(cd.locale));
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("query", String.join(" ", words));
        q.addProperty("queryContext", String.join(" ", words.subList(0, Math.min(2, words.size()))));
        q.addProperty("queryLink", type != null ? type.toLowerCase(cd.locale) : "");
        return q;
    }

    private JsonObject related(Call call) {
        JsonObject listing = Json.obj(call.body, "listing");
        String id = Json.str(Json.obj(listing, "partnerListing"), "id");
        ListingData original = id == null ? null : data.listingsById.get(id);
        Set<String> exclude = new LinkedHashSet<>();
        JsonArray visible = Json.arr(call.body, "visibleListingIds");
        if (visible != null) {
            for (JsonElement e : visible) {
                if (e.isJsonPrimitive()) {
                    exclude.add(e.getAsString());
                }
            }
        }
        List<ListingData> similar = new ArrayList<>();
        if (original != null) {
            exclude.add(original.id);
            for (ListingData l : data.listings) {
                if (!exclude.contains(l.id) && l.countryId.equals(original.countryId)
                        && l.operationType.equals(original.operationType)
                        && l.propertyTypeGroup.equals(original.propertyTypeGroup)
                        && (l.district.ids[1].equals(original.district.ids[1])
                        || ListingSearch.distanceKm(l.latitude, l.longitude, original.latitude, original.longitude) <= 15)
                        && Math.abs(l.price - original.price) <= original.price * 0.5) {
                    similar.add(l);
                }
            }
            similar.sort(Comparator.comparingDouble((ListingData l) -> Math.abs(l.price - original.price) / (double) original.price
                    + ListingSearch.distanceKm(l.latitude, l.longitude, original.latitude, original.longitude) / 20.0)
                    .thenComparing(l -> l.id));
        }
        long now = System.currentTimeMillis();
        Set<String> favs = favoriteIds(call);
        JsonArray list = new JsonArray();
        for (ListingData l : similar.subList(0, Math.min(RELATED_MAX, similar.size()))) {
            list.add(data.listingJson(l, call.host, now, favs.contains(l.id), null));
        }
        JsonObject r = response(OK, "MSG_OK");
        r.add("listing", list);
        return r;
    }

    private JsonObject listingData(Call call) {
        long now = System.currentTimeMillis();
        Set<String> favs = favoriteIds(call);
        JsonArray list = new JsonArray();
        JsonArray ids = Json.arr(call.body, "listings");
        if (ids != null) {
            for (JsonElement e : ids) {
                ListingData l = e.isJsonPrimitive() ? data.listingsById.get(e.getAsString()) : null;
                if (l != null) {
                    list.add(data.listingJson(l, call.host, now, favs.contains(l.id), null));
                }
            }
        }
        JsonObject r = response(OK, "MSG_OK");
        r.add("listing", list);
        return r;
    }

    // ---------------------------------------------------------------------------------------
    // stored searches, favourites
    // ---------------------------------------------------------------------------------------

    private List<StoredSearch> storedSearchList(Call call) {
        return storedSearches.computeIfAbsent(call.userKey + "|" + call.country.id, k -> new ArrayList<>());
    }

    /** Adds (or replaces, for the same id) a stored search; false when over the maximum. */
    private boolean addStoredSearch(Call call, String id, JsonObject searchParameters, Boolean notification, Boolean dailySummary) {
        List<StoredSearch> list = storedSearchList(call);
        StoredSearch existing = null;
        for (StoredSearch s : list) {
            if (s.id.equals(id)) {
                existing = s;
            }
        }
        if (existing == null && list.size() >= ServerData.MAX_STORED_SEARCHES) {
            return false;
        }
        long now = System.currentTimeMillis();
        StoredSearch s = new StoredSearch();
        s.id = id != null ? id : nextId("SS");
        s.date = now;
        s.lastChecked = now;
        s.searchParameters = Json.withAppId(searchParameters != null ? searchParameters : new JsonObject());
        // How a search was started is not part of the stored search: the app marks it when it
        // opens the stored search (STORED_SEARCH or NOTIFICATION).
        s.searchParameters.remove("searchTypeSource");
        s.notificationSelected = notification;
        s.dailySummarySelected = dailySummary;
        list.remove(existing);
        list.add(0, s);
        return true;
    }

    private JsonObject storedSearches(Call call) {
        String action = Json.str(call.body, "action");
        if (action == null) {
            return response(ERROR, "SERVICE_STORED_SEARCHES_ERROR");
        }
        List<StoredSearch> list = storedSearchList(call);
        JsonArray in = Json.arr(call.body, "storedSearches");
        List<JsonObject> items = new ArrayList<>();
        if (in != null) {
            for (JsonElement e : in) {
                if (e.isJsonObject()) {
                    items.add(e.getAsJsonObject());
                }
            }
        }
        int code = OK;
        String message = "MSG_OK";
        switch (action) {
            case "GET":
                break;
            case "ADD":
                for (JsonObject item : items) {
                    JsonObject params = Json.obj(item, "searchParameters");
                    if (!addStoredSearch(call, Json.str(item, "storedSearchID"), params == null ? null : params.deepCopy(),
                            Json.bool(item, "notificationSelected"), Json.bool(item, "dailySummarySelected"))) {
                        code = MAX_SAVED_SEARCH_REACHED;
                        message = "MAX_SAVED_SEARCH_REACHED";
                        break;
                    }
                }
                break;
            case "MODIFY":
                for (JsonObject item : items) {
                    for (StoredSearch s : list) {
                        if (s.id.equals(Json.str(item, "storedSearchID"))) {
                            if (Json.bool(item, "notificationSelected") != null) {
                                s.notificationSelected = Json.bool(item, "notificationSelected");
                            }
                            if (Json.bool(item, "dailySummarySelected") != null) {
                                s.dailySummarySelected = Json.bool(item, "dailySummarySelected");
                            }
                            if (Json.obj(item, "searchParameters") != null) {
                                s.searchParameters = Json.withAppId(Json.obj(item, "searchParameters").deepCopy());
                            }
                        }
                    }
                }
                break;
            case "REMOVE":
                for (JsonObject item : items) {
                    list.removeIf(s -> s.id.equals(Json.str(item, "storedSearchID")));
                }
                break;
            default:
                JsonObject unknown = response(ERROR, "SERVICE_STORED_SEARCHES_ERROR");
                unknown.addProperty("action", action);
                return unknown;
        }
        JsonArray out = new JsonArray();
        for (StoredSearch s : list) {
            ListingSearch search = new ListingSearch(data, call.country, s.searchParameters);
            List<ListingData> hits = search.run();
            // Listings published since the user last opened this search (see search()).
            int newListings = 0;
            for (ListingData l : hits) {
                if (l.publicationDate > s.lastChecked) {
                    newListings++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("storedSearchID", s.id);
            o.addProperty("date", String.valueOf(s.date));
            o.addProperty("newListings", newListings);
            o.addProperty("numberOfResults", hits.size());
            o.add("searchParameters", s.searchParameters.deepCopy());
            if (s.notificationSelected != null) {
                o.addProperty("notificationSelected", s.notificationSelected);
            }
            if (s.dailySummarySelected != null) {
                o.addProperty("dailySummarySelected", s.dailySummarySelected);
            }
            out.add(o);
        }
        JsonObject r = response(code, message);
        r.addProperty("action", action);
        r.add("storedSearches", out);
        return r;
    }

    private JsonObject storedFavorites(Call call) {
        String action = Json.str(call.body, "action");
        if (action == null) {
            return response(ERROR, "SERVICE_STORED_FAVORITES_ERROR");
        }
        LinkedHashSet<String> set = favorites.computeIfAbsent(call.userKey + "|" + call.country.id, k -> new LinkedHashSet<>());
        String id = Json.str(Json.obj(Json.obj(call.body, "listing"), "partnerListing"), "id");
        int code = OK;
        String message = "MSG_OK";
        switch (action) {
            case "GET":
                break;
            case "ADD":
                if (id == null || !data.listingsById.containsKey(id)) {
                    code = ERROR;
                    message = "SERVICE_STORED_FAVORITES_ERROR";
                } else if (!set.contains(id) && set.size() >= ServerData.MAX_FAVORITES) {
                    code = MAX_FAVORITES_REACHED;
                    message = "MAX_FAVORITES_REACHED";
                } else {
                    set.remove(id);
                    set.add(id);
                }
                break;
            case "REMOVE":
                if (id != null) {
                    set.remove(id);
                }
                break;
            default:
                JsonObject unknown = response(ERROR, "SERVICE_STORED_FAVORITES_ERROR");
                unknown.addProperty("action", action);
                return unknown;
        }
        long now = System.currentTimeMillis();
        List<String> newestFirst = new ArrayList<>(set);
        JsonArray out = new JsonArray();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            out.add(data.listingJson(data.listingsById.get(newestFirst.get(i)), call.host, now, true, null));
        }
        JsonObject r = response(code, message);
        r.addProperty("action", action);
        r.add("favorites", out);
        return r;
    }

    // ---------------------------------------------------------------------------------------
    // reports, clicks, my listings, uploads
    // ---------------------------------------------------------------------------------------

    private JsonObject reportListing(Call call) {
        JsonObject report = call.body.deepCopy();
        report.addProperty("userKey", call.userKey);
        report.addProperty("time", System.currentTimeMillis());
        reports.add(report);
        return response(OK, "MSG_OK");
    }

    private JsonObject trackData(Call call) {
        JsonObject click = call.body.deepCopy();
        click.addProperty("userKey", call.userKey);
        click.addProperty("time", System.currentTimeMillis());
        clicks.add(click);
        return response(OK, "MSG_OK");
    }

    private JsonObject myListings(Call call) {
        String action = Json.str(call.body, "action");
        if (action == null) {
            return response(ERROR, "MSG_ERROR");
        }
        List<JsonObject> mine = myListings.computeIfAbsent(call.userKey, k -> new ArrayList<>());
        JsonObject listing = Json.obj(call.body, "listing");
        JsonObject partner = Json.obj(listing, "partnerListing");
        String id = Json.str(partner, "id");
        int code = OK;
        String message = "MSG_OK";
        List<JsonObject> result = mine;
        switch (action) {
            case "POST_LISTING":
                if (partner == null) {
                    code = ERROR;
                    message = "MSG_ERROR";
                    break;
                }
                JsonObject copy = listing.deepCopy();
                copy.addProperty("listingType", "PARTNER_LISTING");
                JsonObject p = Json.obj(copy, "partnerListing");
                p.addProperty("appId", ServerData.APP_ID);
                p.addProperty("id", nextId("my-"));
                p.addProperty("publicationDate", String.valueOf(System.currentTimeMillis()));
                p.addProperty("listingStatus", "PUBLISHED");
                mine.add(0, copy);
                break;
            case "UPDATE_LISTING":
            case "DELETE_LISTING":
                int index = -1;
                for (int i = 0; i < mine.size(); i++) {
                    if (Json.str(Json.obj(mine.get(i), "partnerListing"), "id").equals(id)) {
                        index = i;
                    }
                }
                if (index < 0) {
                    code = ERROR;
                    message = "MSG_ERROR";
                } else if ("DELETE_LISTING".equals(action)) {
                    mine.remove(index);
                } else {
                    JsonObject updated = listing.deepCopy();
                    updated.addProperty("listingType", "PARTNER_LISTING");
                    Json.obj(updated, "partnerListing").addProperty("appId", ServerData.APP_ID);
                    mine.set(index, updated);
                }
                break;
            case "GET_LISTING":
                result = new ArrayList<>();
                for (JsonObject m : mine) {
                    if (Json.str(Json.obj(m, "partnerListing"), "id").equals(id)) {
                        result.add(m);
                    }
                }
                if (result.isEmpty() && id != null && data.listingsById.containsKey(id)) {
                    result.add(data.listingJson(data.listingsById.get(id), call.host, System.currentTimeMillis(),
                            favoriteIds(call).contains(id), null));
                }
                break;
            default:
                break;
        }
        JsonObject r = response(code, message);
        r.addProperty("action", action);
        JsonArray list = new JsonArray();
        for (JsonObject m : result) {
            list.add(m.deepCopy());
        }
        r.add("listings", list);
        r.add("candidatures", new JsonArray());
        return r;
    }

    private JsonObject upload(Call call, String resource) throws IOException {
        String contentType = call.exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = call.exchange.getRequestBody().readAllBytes();
        Multipart.Part part = Multipart.find(contentType, body, "file");
        if (part == null || part.bytes.length == 0) {
            return response(ERROR, "UPLOAD_ERROR: no multipart part 'file'");
        }
        String original = part.fileName == null ? "image" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Upload u = new Upload();
        u.bytes = part.bytes;
        u.contentType = Multipart.imageType(part.bytes);
        String fileName;
        synchronized (lock) {
            fileName = resource + "-" + nextId("") + "-" + original;
            uploads.put(fileName, u);
        }
        JsonObject r = response(OK, "MSG_OK");
        JsonObject file = new JsonObject();
        file.addProperty("fileName", fileName);
        file.addProperty("fileUrl", ServerData.host(call.host) + "/uploads/" + fileName);
        r.add("uploadedFileData", file);
        return r;
    }

    // ---------------------------------------------------------------------------------------
    // placeholder images
    // ---------------------------------------------------------------------------------------

    private byte[] image(String size, String name) {
        String s = size == null ? "medium" : size;
        return imageCache.computeIfAbsent(s + "/" + name, k -> {
            int w = "small".equals(s) ? 160 : ("large".equals(s) ? 640 : 320);
            BufferedImage img = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
            float hue = Math.floorMod(name.hashCode(), 360) / 360f;
            int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }
}
