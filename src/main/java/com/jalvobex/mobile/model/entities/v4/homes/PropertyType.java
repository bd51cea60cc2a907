/*
 * Identifies a property type by id and name, both Gson-exposed, with a selected flag that is kept
 * out of exposed serialization, equality and hashing.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PropertyType implements Serializable {

    @Expose
    private String id;
    @Expose
    private String name;
    private boolean selected;

    public PropertyType() {
    }

    public PropertyType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copies id and name but not selected, so the copy always starts unselected. A null source
     * throws NullPointerException.
     */
    public PropertyType(PropertyType subPropertyType) {
        id = subPropertyType.id;
        name = subPropertyType.name;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares id and name only. Two instances that differ only in selected are equal, which lets
     * the hash sets of children in PropertyTypeGroup match regardless of selection.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PropertyType that = (PropertyType) object;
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

    /**
     * Includes selected even though equals ignores it.
     */
    @Override
    public String toString() {
        return "PropertyType{" +
                "id='" + id + '\'' +
                ", name=" + name +
                ", selected=" + selected +
                '}';
    }
}
