/*
 * Car-specific subtype of SearchExtras that adds no fields or behavior of its own.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.jalvobex.mobile.model.entities.v4.common.SearchExtras;

public class SearchExtrasCars extends SearchExtras {

    public SearchExtrasCars(){

    }

}
