/*
 * Read-only holder for a query, its context and a link; the @Expose fields are the ones Gson
 * includes when it is set to require that annotation.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

public class AdSenseQuery {
	
	@Expose
	private String query;
	@Expose
	private String queryContext;
	@Expose
	private String queryLink;
	
	public String getQueryLink() {
		return this.queryLink;
	}
	
	public String getQueryContext() {
		return this.queryContext;
	}
	
	public String getQuery() {
		return this.query;
	}

}
