package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;

import java.io.Serializable;

/**
 * Partner listing for homes. Adds price, area, room counts and the operation and property type
 * names to PartnerListing. All fields are boxed, so absent values stay null.
 */
public class PartnerListingHome extends PartnerListing implements Serializable {

    @Expose
    private Double price;

    @Expose
    private Double previousPrice;

    /**
     * Price text already formatted by the server, for example "545.500 €".
     */
    @Expose
    private String displayPrice;

    @Expose
    private String displayPreviousPrice;

    @Expose
    private Integer area;

    @Expose
    private Integer numberOfRooms;

    @Expose
    private Integer numberOfBathrooms;

    @Expose
    private Integer numberOfMultimedias;

    @Expose
    private String operationType;

    @Expose
    private String propertyType;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(Double previousPrice) {
        this.previousPrice = previousPrice;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getDisplayPreviousPrice() {
        return displayPreviousPrice;
    }

    public void setDisplayPreviousPrice(String displayPreviousPrice) {
        this.displayPreviousPrice = displayPreviousPrice;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public Integer getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(Integer numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public Integer getNumberOfBathrooms() {
        return numberOfBathrooms;
    }

    public void setNumberOfBathrooms(Integer numberOfBathrooms) {
        this.numberOfBathrooms = numberOfBathrooms;
    }

    public Integer getNumberOfMultimedias() {
        return numberOfMultimedias;
    }

    public void setNumberOfMultimedias(Integer numberOfMultimedias) {
        this.numberOfMultimedias = numberOfMultimedias;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
