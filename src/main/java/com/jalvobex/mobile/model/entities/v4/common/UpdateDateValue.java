/*
 * Pairs a name with a Long timestamp for Gson. The constructor and the setter take a primitive
 * long, so the timestamp can only become null through deserialization.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UpdateDateValue implements Serializable {

    @Expose
    private String name;

    @Expose
    private Long timestamp;

    /**
     * The long l is autoboxed into the Long field.
     */
    public UpdateDateValue(String name, long l) {
        this.name = name;
        this.timestamp = l;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Labels the output "UpdateDateValues", not the class name.
        return "UpdateDateValues{" +
                "name=" + name +
                ", timestamp=" + timestamp +
                '}';
    }

}
