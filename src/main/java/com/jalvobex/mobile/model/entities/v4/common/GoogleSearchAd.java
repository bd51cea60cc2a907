package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Settings for one search ad block. It mixes boxed and primitive fields, which behave differently
 * when a value is missing from the data.
 */
public class GoogleSearchAd implements Serializable {

    @Expose
    private String id;
    @Expose
    private String gadsenseUnitId;
    @Expose
    private String gadsenseChannelId;
    /**
     * Primitive int: a missing value becomes 0, not null, so 0 cannot tell an absent setting from
     * an explicit zero.
     */
    @Expose
    private int adsPerBlock;
    /**
     * Colors are kept as raw strings; no parsing or validation happens in this class.
     */
    @Expose
    private String colorTitleLink;
    @Expose
    private String colorDomainLink;
    /**
     * Boxed, so it can be null; unboxing a null into boolean throws NullPointerException.
     */
    @Expose
    private Boolean titleBold;
    @Expose
    private String colorText;
    /**
     * Also a primitive int, with 0 as its default when absent.
     */
    @Expose
    private int fontSizeTitle;

    /**
     * Unique id to identify this gadd
     *
     * @return id unique id
     */
    public String getId() {
        return id;
    }

    /**
     * Unique id to identify this gadd
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gadsense ID for the Ad
     *
     * @return GadsenseUnitId gadsense id
     */

    public String getGadsenseUnitId() {
        return gadsenseUnitId;
    }

    /**
     * Gadsense ID for the Ad
     */
    public void setGadsenseUnitId(String gadsenseUnitId) {
        this.gadsenseUnitId = gadsenseUnitId;
    }

    /**
     * Channel id of gadsense for this ad
     *
     * @return GadsenseChannelId the channel of gadense for this ad
     */
    public String getGadsenseChannelId() {
        return gadsenseChannelId;
    }

    /**
     * Channel id of gadsense for this ad
     */
    public void setGadsenseChannelId(String gadsenseChannelId) {
        this.gadsenseChannelId = gadsenseChannelId;
    }

    /**
     * Number of ads loaded per ad block
     *
     * @return adsPerBlock number of ads loaded
     */
    public int getAdsPerBlock() {
        return adsPerBlock;
    }

    /**
     * Number of ads loaded per ad block.
     */
    public void setAdsPerBlock(int adsPerBlock) {
        this.adsPerBlock = adsPerBlock;
    }

    /**
     * color of the title.
     *
     * @return the color of the title
     */
    public String getColorTitleLink() {
        return colorTitleLink;
    }

    public void setColorTitleLink(String colorTitleLink) {
        this.colorTitleLink = colorTitleLink;
    }

    public String getColorDomainLink() {
        return colorDomainLink;
    }

    public void setColorDomainLink(String colorDomainLink) {
        this.colorDomainLink = colorDomainLink;
    }

    public Boolean getTitleBold() {
        return titleBold;
    }

    public void setTitleBold(Boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    /**
     * Font size of the title.
     *
     * @return font size of the title
     */
    public int getFontSizeTitle() {
        return fontSizeTitle;
    }

    /**
     * Set the font size of the title
     *
     * @param fontSizeTitle the fontSize of the title
     */
    public void setFontSizeTitle(int fontSizeTitle) {
        this.fontSizeTitle = fontSizeTitle;
    }
}
