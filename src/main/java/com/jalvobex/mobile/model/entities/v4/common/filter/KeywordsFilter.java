/*
 * Holds the selected keywords and a maxElems value. Equality compares the selection as a set,
 * ignoring order, and ignores maxElems. hashCode uses a HashSet of the selection so that it stays
 * consistent with equals.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class KeywordsFilter implements Serializable {
    @Expose
    private Integer maxElems;
    @Expose
    private List<String> elemsSel = new ArrayList<>();

    public KeywordsFilter() {
    }

    /**
     * The argument must be non-null. The selection is copied into a new list, so later edits on
     * either filter do not affect the other, and a null source list becomes an empty list.
     */
    public KeywordsFilter(KeywordsFilter keywordsFilter) {
        this.maxElems = keywordsFilter.maxElems;
        this.elemsSel = keywordsFilter.elemsSel != null ? new ArrayList<>(keywordsFilter.elemsSel) : new ArrayList<String>();
    }

    /**
     * Keeps the caller's list itself, not a copy, and accepts null.
     */
    public KeywordsFilter(List<String> elemsSel) {
        this.elemsSel = elemsSel;
    }

    public Integer getMaxElems() {
        return maxElems;
    }

    public void setMaxElems(Integer maxElems) {
        this.maxElems = maxElems;
    }

    public List<String> getElemsSel() {
        return elemsSel;
    }

    public void setElemsSel(List<String> elemsSel) {
        this.elemsSel = elemsSel;
    }

    /*
    * Methods
    * */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        KeywordsFilter filter = (KeywordsFilter) obj;

        // Both null is equal, and exactly one null is unequal. Otherwise the sizes must match and
        // every element of each list must appear in the other. So [a,b] equals [b,a], and [a,a,b]
        // also equals [a,b,b], because repeat counts are not checked.
        if (filter != null && getElemsSel() != null && filter.getElemsSel() != null) {
            if (getElemsSel().size() != filter.getElemsSel().size()) {
                return false;
            }
            // Two empty lists skip both loops and are equal.
            if ( getElemsSel() != null && filter.getElemsSel() != null
                    && getElemsSel().size() > 0 && filter.getElemsSel().size() > 0) {
                for (String elem : elemsSel) {
                    if (!filter.getElemsSel().contains(elem)) {
                        return false;
                    }
                }
                for (String elem : filter.getElemsSel()) {
                    if (!getElemsSel().contains(elem)) {
                        return false;
                    }
                }
            }
            return true;
        } else if (filter != null && getElemsSel() == null && filter.getElemsSel() == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the distinct elements, so order and repeats do not change the result, matching
        // equals: [a,b] and [b,a,a] give the same hash.
        return getElemsSel() != null ? new HashSet<>(getElemsSel()).hashCode() : 0;
    }

    @Override
    public String toString() {
        return "KeywordsFilter{" +
                "maxElems=" + maxElems +
                ", elemsSel=" + elemsSel +
                '}';
    }
}
