/*
 * Builds an ordered map of side-menu entries from the R.xml.side_menu resource, which the
 * constructor reads once. parseResource walks the XML pull events: an item start tag opens a
 * MenuItem keyed by its key attribute. The child tags title, icon, navigation, is_section and
 * is_login_item set tagName so their text is captured, and each child end tag copies that text
 * into the open item. The item end tag then files the item into the map, which getItemList hands
 * out.
 */
package com.jalvobex.views.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.jalvobex.mobile.model.entities.v4.common.MenuItem;
import com.jalvobex.views.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A simple object that provides a list of menu items that can be read from
 * static XML resources.
 */
public class StaticSideMenuParser {

    /**
     * Map used to store the items inside the static XML resource
     */
    private LinkedHashMap<String, MenuItem> mItemList;


    /**
     * Constructs and fills a list of menu items taken from a STATIC XML resource
     */

    public StaticSideMenuParser(Context context) {
        // If parsing fails the list stays null, and getItemList returns that null.
        mItemList = parseResource(context);
    }

    /**
     * Returns the list of items created and filled up
     *
     * @return Filled list if it could be filled, null otherwise
     */

    public HashMap<String, MenuItem> getItemList() {
        // Returns the live map, so changes made by a caller affect this instance.
        return mItemList;
    }


    public LinkedHashMap<String, MenuItem> parseResource(Context context) {
        int eventType = -1;
        // LinkedHashMap keeps items in document order; a repeated key replaces the earlier item
        // but keeps its first position.
        LinkedHashMap<String, MenuItem> items = new LinkedHashMap<>();
        String tagName = null;
        String key = null;
        MenuItem mdItem = null;
        String value = null;
        XmlResourceParser rawMenuResource = context.getResources().getXml(R.xml.side_menu);

        try {
            eventType = rawMenuResource.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("Jalvobex", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (!rawMenuResource.getName().equals("side_menu")) {
                        if (rawMenuResource.getName().equals("item")) {
                            key = rawMenuResource.getAttributeValue(null, "key");
                            mdItem = new MenuItem(key);
                        }else if (rawMenuResource.getName().equals("title") ||
                                rawMenuResource.getName().equals("icon")||
                                rawMenuResource.getName().equals("navigation")  ||
                                rawMenuResource.getName().equals("is_section")  ||
                                rawMenuResource.getName().equals("is_login_item")) {
                                tagName = rawMenuResource.getName();
                                if (tagName == null) {
                                    rawMenuResource.close();
                                    return null;
                                }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // A child tag outside any item leaves mdItem null; the resulting exception is
                    // caught below, and the whole parse returns null.
                    if (rawMenuResource.getName().equals("item")) {
                        items.put(key, mdItem);
                        mdItem = null;
                    } else{
                        if (rawMenuResource.getName().equals("title")) {
                            // A child with no text sets null here, because value is reset after
                            // every end tag.
                            mdItem.setTitleDomain(value);
                        } else if (rawMenuResource.getName().equals("icon")) {
                            mdItem.setIconNameDomain(value);
                        } else if (rawMenuResource.getName().equals("navigation")) {
                            mdItem.setNavigateToDomain(value);
                        } else if (rawMenuResource.getName().equals("is_section")) {
                            // Boolean.valueOf is true only for "true" in any case, so missing or
                            // other text gives false.
                            mdItem.setIsSectionDomain(Boolean.valueOf(value));
                        } else if (rawMenuResource.getName().equals("is_login_item")) {
                            mdItem.setIsLoginItemDomain(Boolean.valueOf(value));
                        }
                        tagName = null;
                        value = null;
                    }
                } else if(eventType == XmlPullParser.TEXT) {
                    // Text is kept only inside a recognised child tag, so whitespace between tags
                    // and the text of other elements is ignored.
                    if (tagName != null) {
                        value = rawMenuResource.getText();
                    }
                }
                eventType = rawMenuResource.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success path and the failure path, so the parser is always
            // released.
            rawMenuResource.close();
        }

        Log.d("Jalvobex", "List parsed: " + items);

        return items;
    }
}
