/*
 * Serializable holder for a list of text links, replaced as a whole through its setter.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.TextLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeaderLinksConfiguration implements Serializable {

	@Expose private List<TextLink> headerLinks;
	
	/**
	 * Begins with an empty list, so reads before any set return an empty list rather than null.
	 */
	public HeaderLinksConfiguration() {
		headerLinks = new ArrayList<TextLink>();
	}
	
	public List<TextLink> getHeaderLinks() {
		return headerLinks;
	}

	public void setHeaderLinks(List<TextLink> headerLinks) {
		this.headerLinks = headerLinks;
	}

}
