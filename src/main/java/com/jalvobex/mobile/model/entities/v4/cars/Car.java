/*
 * Holds one vehicle selection with up to five ids and names, a type and free text, and turns it
 * into display text. Equality and hashing look only at the five ids and the free text, so two cars
 * with different names or types can be equal. FilterCars calls the copy constructor when it clones
 * a filter.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumCarFilterType;

import java.io.Serializable;

public class Car implements Serializable {

    @Expose
    private String id;
    @Expose
    private String id1;
    @Expose
    private String id2;
    @Expose
    private String id3;
    @Expose
    private String id4;
    @Expose
    private String name;
    @Expose
    private String name1;
    @Expose
    private String name2;
    @Expose
    private String name3;
    @Expose
    private String name4;
    /**
     * Picks the branch in getDisplayName: MODEL and MAKE build the text from name1 to name4, while
     * any other type, including null, uses freeText or name.
     */
    @Expose
    private EnumCarFilterType type;
    @Expose
    private String freeText;


    public Car() {
    }

    /**
     * Copies field by field. The values are Strings and an enum, which are immutable, so sharing
     * them keeps the copy independent of the source. A null argument throws NullPointerException
     * on the first field read.
     */
    public Car(Car car){
        this.name = car.name;
        this.name1 = car.name1;
        this.name2 = car.name2;
        this.name3 = car.name3;
        this.name4 = car.name4;

        this.id = car.id;
        this.id1 = car.id1;
        this.id2 = car.id2;
        this.id3 = car.id3;
        this.id4 = car.id4;

        this.type = car.getType();
        this.freeText = car.getFreeText();


    }



    public String getId() {
        return id;
    }

    public String getId1() {
        return id1;
    }

    public String getId2() {
        return id2;
    }

    public String getId3() {
        return id3;
    }

    public String getId4() {
        return id4;
    }

    public String getName() {
        return name;
    }

    public EnumCarFilterType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public String getFreeText() {
        return freeText;
    }



    /**
     * Example for MODEL: name1 "Seat", name2 "  ", name3 "Ibiza" and name4 null give "Seat Ibiza",
     * because blank and null parts are skipped and the trailing space is trimmed. For other types,
     * freeText " golf " gives "golf". A blank freeText falls back to name, and a null name yields
     * an empty string. The field name is never read in the MODEL/MAKE branch.
     */
    public String getDisplayName(){
        String displayName = "";

        if (this.type == EnumCarFilterType.MODEL || this.type == EnumCarFilterType.MAKE) {
            if(this.name1!=null && !this.name1.trim().equals("")){
                displayName = displayName+this.name1+" ";
            }
            if(this.name2!=null && !this.name2.trim().equals("")){
                displayName = displayName+this.name2+" ";
            }
            if(this.name3!=null && !this.name3.trim().equals("")){
                displayName = displayName+this.name3+" ";
            }
            if(this.name4!=null && !this.name4.trim().equals("")){
                displayName = displayName+this.name4+" ";
            }
            // Returns here, so the null check at the end only guards the freeText/name branch.
            // When all four parts are blank the result is an empty string.
            return displayName.trim();
        } else {
            if(freeText != null && !freeText.trim().equals("")){
                displayName = freeText;
            } else {
                displayName = name;
            }
        }
        return (displayName) != null ? displayName.trim() : "";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Car car = (Car) o;

        // Handles nulls: two null ids count as equal, but one null and one set id do not.
        if (getId() != null ? !getId().equals(car.getId()) : car.getId() != null) return false;
        if (getId1() != null ? !getId1().equals(car.getId1()) : car.getId1() != null) return false;
        if (getId2() != null ? !getId2().equals(car.getId2()) : car.getId2() != null) return false;
        if (getId3() != null ? !getId3().equals(car.getId3()) : car.getId3() != null) return false;
        if (getId4() != null ? !getId4().equals(car.getId4()) : car.getId4() != null) return false;
        return getFreeText() != null ? getFreeText().equals(car.getFreeText()) : car.getFreeText() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal cars always hash alike. Starting from 0
        // means a car with all six fields null hashes to 0.
        int result = 0;
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        result = 31 * result + (getId1() != null ? getId1().hashCode() : 0);
        result = 31 * result + (getId2() != null ? getId2().hashCode() : 0);
        result = 31 * result + (getId3() != null ? getId3().hashCode() : 0);
        result = 31 * result + (getId4() != null ? getId4().hashCode() : 0);
        result = 31 * result + (getFreeText() != null ? getFreeText().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Car{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", id1='" + id1 + '\'' +
                ", id2='" + id2 + '\'' +
                ", id3='" + id3 + '\'' +
                ", id4='" + id4 + '\'' +
                ", name='" + name + '\'' +
                ", name1='" + name1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", name3='" + name3 + '\'' +
                ", name4='" + name4 + '\'' +
                ", freeText='" + freeText + '\'' +
                '}';
    }
}
