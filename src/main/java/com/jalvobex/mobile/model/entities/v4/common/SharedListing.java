package com.jalvobex.mobile.model.entities.v4.common;

import java.io.Serializable;

/**
 * Marker entity kept in local persistence (file "saved_shared") by SharedListingUseCaseController.
 * No caller reads or writes any member of it.
 */
public class SharedListing implements Serializable {

    public SharedListing() {
    }
}
