package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * An operation type (for example sale or rent) identified by id and name.
 */
public class OperationType implements Serializable {

    @Expose
    private String id;
    @Expose
    private String name;

    public OperationType() {
    }

    /**
     * Copies id and name. A null argument throws NullPointerException.
     */
    public OperationType(OperationType operationType) {
        id = operationType.id;
        name = operationType.name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OperationType that = (OperationType) object;
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
