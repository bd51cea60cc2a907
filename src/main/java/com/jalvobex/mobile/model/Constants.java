/*
 * Shared compile-time constants: build switches, numeric response status codes, candidate server
 * hosts grouped per vertical, protocol prefixes, request header values, and string keys for stored
 * data. Status codes are written partly in hex and partly in decimal, and all of them are
 * distinct.
 */
package com.jalvobex.mobile.model;

public class Constants {

    /**
     * Compile-time boolean switches; code that checks them is compiled against these fixed values.
     */
    public final static boolean RELEASE = true;
    //To force the use of Retrofit logs in any build.
    public final static boolean FORCE_RETROFIT_LOGS = false;

    public static final String DATABASE_VERSION = "V4";

    public final static boolean CHANGE_HOST = false;

    /**
     * Response status codes, compared by value; a new code must not reuse any existing number,
     * including 10 through 13 and 100.
     */
    public final static int STATUS_ERROR = 0x0;
    public final static int STATUS_OK = 0x1;
    public final static int STATUS_RESET_EXPIRATION_PERIOD = 0x2;
    public final static int STATUS_OUTDATED_VERSION_ERROR = 0x3;
    public final static int STATUS_USER_EXISTS_ERROR = 0x4;
    public final static int STATUS_EMAIL_NOT_EXISTS = 0x5;
    public final static int STATUS_SEARCH_NO_RESULTS = 0x6;
    public final static int TIMEOUT_ERROR = 0x7;
    public final static int STATUS_PASSWORD_INVALID_ERROR = 0x8;
    public final static int STATUS_AUTH_TOKEN_EXPIRED_ERROR = 0x9;
    public final static int SERVER_ERROR = 10;
    public final static int CONNECTION_ERROR = 100;
    public final static int CONNECTION_TIMEOUT_ERROR = 13;
    public final static int MAX_SAVED_SEARCH_REACHED = 11;
    public final static int MAX_FAVORITES_REACHED = 12;
    /**
     * Hexadecimal 0x130 is 304 in decimal, the HTTP Not Modified status.
     */
    public final static int HTTP_NOT_MODIFIED = 0x130;


    public static final String JALVOBEX_HOST_PROD = "app.homes.example";
    public static final String JALVOBEX_HOST_DEV_EXTERNAL = "app.homes.example";

    public static final String JALVOBEX_HOST_LOCAL_JAVIS = "192.168.200.253:8080_LOCAL_A";
    public static final String JALVOBEX_HOST_LOCAL_JAVIM = "192.168.200.167_LOCAL_B";
    public static final String JALVOBEX_HOST_DEV = "203.0.113.10:8081_DEV";
    public static final String JALVOBEX_HOST_PRE = "203.0.113.10:8081_PRE";
    public static final String JALVOBEX_HOST_MOCK_JOBS = "jobs-mock.example_MOCK";
    public static final String JALVOBEX_HOST_MOCK_HOMES = "homes-mock.example_MOCK";

    /**
     * Candidate hosts for homes, in which the development host comes first. The production and
     * external-development entries hold equal strings.
     */
    public final static String[] JALVOBEX_IPS_LIST_HOMES = {
            JALVOBEX_HOST_DEV,
            JALVOBEX_HOST_PRE,
            JALVOBEX_HOST_LOCAL_JAVIS,
            JALVOBEX_HOST_LOCAL_JAVIM,
            JALVOBEX_HOST_PROD,
            JALVOBEX_HOST_MOCK_HOMES,
            JALVOBEX_HOST_DEV_EXTERNAL
    };

    /**
     * Jobs list, in which the pre-production host comes first, ahead of development.
     */
    public final static String[] JALVOBEX_IPS_LIST_JOBS = {
            JALVOBEX_HOST_PRE,
            JALVOBEX_HOST_DEV,
            JALVOBEX_HOST_LOCAL_JAVIS,
            JALVOBEX_HOST_LOCAL_JAVIM,
            JALVOBEX_HOST_PROD,
            JALVOBEX_HOST_MOCK_JOBS,
            JALVOBEX_HOST_DEV_EXTERNAL

    };

    /**
     * Holds the same hosts in the same order as the jobs list, including the jobs mock host.
     */
    public final static String[] JALVOBEX_IPS_LIST_CARS = {
            JALVOBEX_HOST_PRE,
            JALVOBEX_HOST_DEV,
            JALVOBEX_HOST_LOCAL_JAVIS,
            JALVOBEX_HOST_LOCAL_JAVIM,
            JALVOBEX_HOST_PROD,
            JALVOBEX_HOST_MOCK_JOBS,
            JALVOBEX_HOST_DEV_EXTERNAL

    };


    /**
     * Scheme prefixes, meant to be joined to a host entry when a full base address is built.
     */
    public final static String HTTP_PROTOCOL = "http://";
    public final static String HTTPS_PROTOCOL = "https://";


    public static final String JALVOBEX_API_VERSION = "4";


    public static final int VERSION_CODE_WERE_NEW_USER_TYPE_ADDED = 115;

    public final static String USER = "user";
    public final static int NUMBER_REQUEST_RETRIES = 1;
    public static final String PLATFORM = "Android";


    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_APP_VERSION_CODE = "122";

    /**
     * String keys for stored data, each one naming a separate entry, so their values must stay
     * unique and unchanged to keep reading earlier saved data.
     */
    public final static String CONFIGURATION = "configuration";
    public final static String LAST_SEARCHES = "lastSearches";
    public final static String LAST_CANDIDATE_SEARCH = "lastCandidateSearch";
    public final static String LAST_LOCATIONS = "lastLocations";
    public final static String LAST_CARS = "lastCars";
    public final static String LAST_PROFESSIONS = "lastProfessions";
    public final static String HEADERS = "headers";
    public final static String COUNTRIES = "countries";

    public final static String SAVED_SHARED = "saved_shared";
    public final static String SHARING = "sharing";
    public final static String SHARED = "shared";
    public final static String VISITED = "visited";
    public final static String FEATURED = "featured";
    public final static String DISCARDED = "discarded";

    /**
     * Header values for requests. ACCEPT_HEADER reuses the JSON content type, so both always
     * match.
     */
    public static final String CONTENT_TYPE_JSON_HEADER = "application/json";
    public static final String CONTENT_TYPE_MULTIPART_HEADER = "multipart/form-data";
    public static final String ACCEPT_ENCONDING_HEADER = "compress, gzip";


    /**
     * Pieces for building paths and file names from parts, joined with "_", "/" and ending in
     * ".json".
     */
    public static final String UNDERSCORE_SEPARATOR = "_";
    public static final String HTTP_SLASH = "/";
    public static final String EXTENSION = ".json";

    public static final String ACCEPT_HEADER = CONTENT_TYPE_JSON_HEADER;


    public static final String PROPERTY_ID_DEBUG = "UA-XXXXXXXX-X";

}
