package com.jalvobex.mobile.model.entities.v4.jobs;

import com.jalvobex.mobile.model.entities.v4.common.SearchExtras;

/**
 * Adds no state of its own to SearchExtras.
 */
public class SearchExtrasJobs extends SearchExtras {

    public SearchExtrasJobs(){

    }

}
