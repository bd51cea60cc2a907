/*
 * A serializable, Gson-exposed menu entry: an item ID, string fields for the icon name, navigation
 * target and title, and two nullable Boolean markers for whether it is a section and whether it is
 * a login item.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MenuItem implements Serializable {

	@Expose
	private String itemID;
	@Expose
	private String iconNameDomain;
	@Expose
	private String navigateToDomain;
	@Expose
	private String titleDomain;
	/**
	 * These two markers are boxed Booleans returned unconverted by their getters, so a missing
	 * value comes back as null, and unboxing it throws NullPointerException.
	 */
	@Expose
	private Boolean isSectionDomain;
	@Expose
	private Boolean isLoginItemDomain;

	/**
	 * Sets only the ID. The no-argument constructor below leaves every field null for Gson or the
	 * setters to fill.
	 */
	public MenuItem(String id) {
		itemID = id;
	}
	public MenuItem() {
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getIconNameDomain() {
		return iconNameDomain;
	}

	public void setIconNameDomain(String iconNameDomain) {
		this.iconNameDomain = iconNameDomain;
	}

	public String getNavigateToDomain() {
		return navigateToDomain;
	}

	public void setNavigateToDomain(String navigateToDomain) {
		this.navigateToDomain = navigateToDomain;
	}

	public String getTitleDomain() {
		return titleDomain;
	}

	public void setTitleDomain(String titleDomain) {
		this.titleDomain = titleDomain;
	}

	public Boolean getIsSectionDomain() {
		return isSectionDomain;
	}

	public void setIsSectionDomain(Boolean isSectionDomain) {
		this.isSectionDomain = isSectionDomain;
	}
	public Boolean getIsLoginItemDomain() {
		return isLoginItemDomain;
	}

	public void setIsLoginItemDomain(Boolean isLoginItemDomain) {
		this.isLoginItemDomain = isLoginItemDomain;
	}
}
