/*
 * Describes a listing's images as a URL pattern containing a size placeholder, the replacement
 * text for each size, and a list of file names, and builds a full image URL from them.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumImageSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListingImages implements Serializable{

	@Expose
	private Pattern patternSize;
	@Expose
	private String sizeKey;
	@Expose
	private String patternUrl;
	@Expose
	private ArrayList<String> imageFileNames;

	public Pattern getPatternSize() {
		return patternSize;
	}

	public String getSizeKey() {
		return sizeKey;
	}

	public String getPatternUrl() {
		return patternUrl;
	}

	public List<String> getImageFileNames() {
		return imageFileNames;
	}

	public void setImageFileNames(ArrayList<String> imageFileNames) {
		this.imageFileNames = imageFileNames;
	}
	
	/**
	 * Picks the replacement text for the requested size; a null size, or an enum value that is not
	 * listed, leaves it empty, which strips the placeholder from the URL.
	 */
	public String getUrlForImageFileAtPosition(int position, EnumImageSize size) {
		String url= null;
		
		String replace = "";
		
		if(size!=null){
			switch (size) {
			case SMALL:
				replace = patternSize.getSmall();
				break;
			case MEDIUM:
				replace = patternSize.getMedium();
				break;
			case LARGE:
				replace = patternSize.getLarge();
				break;
			default:
				break;
			}
		}
		
		// Replaces every sizeKey occurrence in patternUrl, then appends the chosen file name. For
		// example, pattern "img/SIZE/", key "SIZE", small "s" and names ["a.jpg"] at position 0
		// with SMALL give "img/s/a.jpg". A null list or an out-of-range position returns null,
		// while a negative position throws.
		if(imageFileNames!=null && imageFileNames.size() > position){
			url = patternUrl.replace(sizeKey, replace);
			url += imageFileNames.get(position);
		}
		
		return url;
	}

}
