package com.jalvobex.domain;

/**
 * Size caps for persisted recent-item lists. LastCarsUseCaseController also uses
 * MAX_LAST_PROFESSIONS as its per-country car cap.
 */
public class Constants {

    /*
     * Max number of visited listings persisted
     */
    public final static int MAX_USER_LISTING_PERSISTED = 20;

    /*
     * Max number of featured visited listings persisted
     */
    public final static int MAX_USER_LISTING_PERSISTED_FEATURED = 10;

    /**
     * Max list of last searches
     */
    public final static int MAX_LAST_SEARCHES = 10;

    /**
     * Max list of last locations
     */
    public static final int MAX_LAST_LOCATIONS = 8;


    /**
     * Max list of last professions
     */
    public static final int MAX_LAST_PROFESSIONS = 8;

    /**
     * Number of visited listings to send.
     */
    public static final int VISITED_TO_SEND = 2;
}
