package com.jalvobex.views.utils;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.jalvobex.mobile.model.entities.v4.common.LanguageItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A simple object that provides a list of languages and their locales that can be read from
 * static XML resources.
 */
public class StaticLanguages {

    /**
     * Map used to store the items inside the static XML resource
     */
    private LinkedHashMap<String, String> mItemList;


    /**
     * Constructs and fills a list of static items taken from a STATIC XML resource
     *
     * @param settings The xml parser
     */

    public StaticLanguages(XmlResourceParser   settings) {
        mItemList = parseResource(settings);
    }

    /**
     * Returns the list of items created and filled up
     *
     * @return Filled list if it could be filled, null otherwise
     */

    public HashMap<String, String> getItemList() {
        return mItemList;
    }


    /**
     * Builds a map from each item's key attribute to its locale text, in document order. Any parse
     * error returns null rather than a partial map. A repeated key keeps its first position but
     * takes the last locale.
     */
    public LinkedHashMap<String, String> parseResource(XmlResourceParser rawMenuResource) {
        int eventType = -1;
        LinkedHashMap<String, String> items = new LinkedHashMap<>();
        String tagName = null;
        String key = null;
        LanguageItem liItem = null;
        String value = null;

        try {
            eventType = rawMenuResource.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("Jalvobex", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    // The root element carries no data.
                    if (!rawMenuResource.getName().equals("languages")) {
                        if (rawMenuResource.getName().equals("item")) {
                            key = rawMenuResource.getAttributeValue(null, "key");
                            liItem = new LanguageItem();
                        }else if (rawMenuResource.getName().equals("locale")) {
                                // Only locale text is captured. Text inside other elements is
                                // ignored because tagName stays null there.
                                tagName = rawMenuResource.getName();
                                if (tagName == null) {
                                    rawMenuResource.close();
                                    return null;
                                }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // The locale has already been set by its own closing tag, so it is read here.
                    // An item without a locale maps to null.
                    if (rawMenuResource.getName().equals("item")) {
                        items.put(key, liItem.getLocale());
                        liItem = null;
                    } else{
                        if (rawMenuResource.getName().equals("locale")) {
                            liItem.setLocale(value);
                        }
                        // Cleared after every other closing tag so text from one element never
                        // carries into the next.
                        tagName = null;
                        value = null;
                    }
                } else if(eventType == XmlPullParser.TEXT) {
                    if (tagName != null) {
                        value = rawMenuResource.getText();
                    }
                }
                eventType = rawMenuResource.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Log.d("Jalvobex", "List parsed: " + items);

        return items;
    }
}
