/*
 * Two sort criteria, CLICK and SCORE, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumRecommenderSortingType {
    CLICK,
    SCORE
}
