/*
 * Serializable thresholds and switches for when to offer app rating. Each field carries a built-in
 * default that stays in place unless a setter or deserialization replaces it.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RateAppConfiguration implements Serializable {

    /**
     * These initializers run when the constructor is used. A deserializer that calls the no-arg
     * constructor therefore keeps the default for any key missing from the input, for example 2
     * days here.
     */
    @Expose
    private int minDaysAppOpened = 2;

    @Expose
    private int minNumberOfSearches = 3;

    @Expose
    private int minFavoritesAdded = 2;

    @Expose
    private int ratingUIPosition = 6;

    @Expose
    private int maxTimesPerDay = 2;

    @Expose
    private int numberOfSearchesToShowAgain = 4;

    /**
     * Primitive flags default to true and false respectively; only the listing flag has a getter
     * in this class.
     */
    @Expose
    private boolean ratingOnListingEnabled = true;

    @Expose
    private boolean ratingOnFavoritesEnabled = false;

    /**
     * Explicit no-arg constructor, so an instance can be built with every default field value in
     * place.
     */
    public RateAppConfiguration() {
        super();
    }

    public int getMinNumberOfSearches() {
        return minNumberOfSearches;
    }

    public void setMinNumberOfSearches(int numberOfSearches) {
        this.minNumberOfSearches = numberOfSearches;
    }

    public int getMinFavoritesAdded() {
        return minFavoritesAdded;
    }

    public void setMinFavoritesAdded(int minFavoritesAdded) {
        this.minFavoritesAdded = minFavoritesAdded;
    }

    public int getMinDaysAppOpened() {
        return minDaysAppOpened;
    }

    public void setMinDaysAppOpened(int minDaysAppOpened) {
        this.minDaysAppOpened = minDaysAppOpened;
    }

    public int getRatingUIPosition() {
        return ratingUIPosition;
    }

    public void setRatingUIPosition(int ratingUIPosition) {
        this.ratingUIPosition = ratingUIPosition;
    }

    public int getNumberOfSearchesToShowAgain() {
        return numberOfSearchesToShowAgain;
    }

    public void setNumberOfSearchesToShowAgain(int numerOfSearchesToShowAgain) {
        this.numberOfSearchesToShowAgain = numerOfSearchesToShowAgain;
    }

    public int getMaxTimesPerDay() {
        return maxTimesPerDay;
    }

    public void setMaxTimesPerDay(int maxTimesPerDay) {
        this.maxTimesPerDay = maxTimesPerDay;
    }

    public boolean isRatingOnListingEnabled() {
        return ratingOnListingEnabled;
    }
}
