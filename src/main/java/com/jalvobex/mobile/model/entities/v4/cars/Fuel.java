/*
 * One fuel option with a type, id, name and selected flag, which FilterCars copies when it clones
 * or rebuilds its fuel list. Equality and hashing include the selected flag, so the same fuel
 * selected and unselected compares unequal.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumCarFilterType;

import java.io.Serializable;

public class Fuel implements Serializable{

    @Expose
    private EnumCarFilterType type;
    @Expose
    private String id;
    @Expose
    private String name;
    private boolean selected;

    /**
     * Copies all four fields, including selected. A null argument throws NullPointerException.
     */
    public Fuel( Fuel fuel) {
        this.type = fuel.type;
        this.id = fuel.id;
        this.name = fuel.name;
        this.selected = fuel.selected;

    }

    public EnumCarFilterType getType() {
        return type;
    }

    public void setType(EnumCarFilterType type) {
        this.type = type;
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
     * Copies the argument, not this object. FilterCars calls f.clone(f), passing the same fuel for
     * both.
     */
    public Fuel clone(Fuel other) {
        return new Fuel(other);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Fuel fuel = (Fuel) o;

        if (getId() != null ? !getId().equals(fuel.getId()) : fuel.getId() != null) return false;
        if (getType() != null ? !getType().equals(fuel.getType()) : fuel.getType() != null)
            return false;
        if (getName() != null ? !getName().equals(fuel.getName()) : fuel.getName() != null)
            return false;
        return isSelected() == fuel.isSelected();

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so a fuel's hash changes when setSelected flips it.
        // A Fuel kept in a HashSet must not change its selection while stored.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (isSelected() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Fuel{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                '}';
    }
}
