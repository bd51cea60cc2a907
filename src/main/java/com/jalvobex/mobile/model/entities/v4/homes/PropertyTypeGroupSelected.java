/*
 * Describes a chosen property type group by id, name and a list of id strings, all Gson-exposed.
 * equals compares sorted copies of the lists, so order is ignored but the number of times an entry
 * appears still counts. hashCode hashes the list as a set.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PropertyTypeGroupSelected implements Serializable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private List<String> propertyTypeList = new ArrayList<>();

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

    public List<String> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<String> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    /**
     * For example, lists [b, a] and [a, b] are equal, but [a, a, b] and [a, b] are not. A null
     * list matches only another null list.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PropertyTypeGroupSelected)) {
            return false;
        }
        PropertyTypeGroupSelected that = (PropertyTypeGroupSelected) object;
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
            return false;
        }
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return false;
        }
        // Sorted copies of both lists are compared so that order does not affect the comparison
        List<String> thisList = propertyTypeList != null ? new ArrayList<>(propertyTypeList) : null;
        List<String> thatList = that.propertyTypeList != null ? new ArrayList<>(that.propertyTypeList) : null;
        if (thisList != null) {
            // A null element makes the sort throw NullPointerException.
            Collections.sort(thisList);
        }
        if (thatList != null) {
            Collections.sort(thatList);
        }
        return thisList != null ? thisList.equals(thatList) : thatList == null;
    }

    /**
     * Equal objects always hash alike, because equal sorted lists give equal sets. Lists that
     * differ only in duplicates also share a hash while being unequal.
     */
    @Override
    public int hashCode() {
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getPropertyTypeList() != null ? new HashSet<>(getPropertyTypeList()).hashCode() : 0);
        return result;
    }

    /**
     * Keeps the distinct elements of the first list that also occur in the second, then returns
     * true only when both lists have the same size and that common set is as large as the first
     * list. For example, [a, b] and [b, a] give a common set of size 2 and true. [a, a] and [a, b]
     * give {a}, size 1, and false. A first list with duplicates, such as [a, a] against [a, a],
     * always gives false. Null lists throw NullPointerException.
     */
    private boolean areTheSame(List<String> collection1, List<String> collection2) {
        Collection<String> commonElements = new HashSet<>(collection1);
        commonElements.retainAll(collection2);
        if (collection1.size() != collection2.size()) {
            return false;
        }
        return commonElements.size() == collection1.size();
    }
}
