/*
 * Wraps a list of VelrezaKey entries; the list is stored and returned as the same reference, never
 * copied.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class VelrezaEventTracking implements Serializable {

    @Expose
    private List<VelrezaKey> keysList;

    public List<VelrezaKey> getKeysList() {
        return keysList;
    }

    public void setKeysList(List<VelrezaKey> keysList) {
        this.keysList = keysList;
    }
}
