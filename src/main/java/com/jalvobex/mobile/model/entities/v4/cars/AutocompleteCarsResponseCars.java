package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteCarsResponseCars {

    @Expose
    private Status status;

    /**
     * Starts as an empty list: LastCars adds to it directly. A null in the JSON or through the
     * setter overrides this.
     */
    @Expose
    private List<Car> cars = new ArrayList<>();

    public List<Car> getCars() {
        return cars;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
