/*
 * Turns the selections in a Filters object into short readable summaries: radius, joined keywords,
 * a localized update-date label, and min/max prices. Each public method returns a new
 * StringBuilder or map that stays empty when nothing is selected, so callers can test its length.
 * The protected price helpers instead append into a builder the caller passes in. Both price
 * helpers send their numbers through one formatter that combines the country's pattern with its
 * locale's language.
 */
package com.jalvobex.views.utils;

import android.content.Context;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.UpdateDateValue;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class BaseFilterUtils {

    public static StringBuilder getRadiusDescription(Filters filters, Context context, Country country) {
        StringBuilder description = new StringBuilder();

        if (filters.getRadiusSearch() != null) {

            // A selection equal to the minimum counts as no radius filter and yields an empty
            // result.
            if (filters.getRadiusSearch().getSel() != null && !filters.getRadiusSearch().getSel().equals(filters
                    .getRadiusSearch().getMin())) {

                description.append(context.getString(R.string.filter_radius_title).toLowerCase());
                description.append(":  ");
                // The number and the country's distance symbol are joined with no space; a missing
                // country or symbol leaves just the number.
                description.append(filters.getRadiusSearch().getSel());

                String distanceSymbol = "";
                if (country != null) {
                    if (country.getDistanceSymbol() != null) {
                        distanceSymbol = country.getDistanceSymbol();
                    }
                }

                description.append(distanceSymbol);
            }
        }

        return description;
    }

    public static StringBuilder getKeywordsDescription(Filters filters) {
        StringBuilder description = new StringBuilder();

        if (filters.getKeywords() != null && filters.getKeywords().getElemsSel() != null && filters.getKeywords
                ().getElemsSel().size() > 0) {
            for (String entry : filters.getKeywords().getElemsSel()) {
                // A separator goes before every entry except the first, so the entries a, b, c
                // become "a, b, c".
                if (description.length() > 0) {
                    description.append(", ");
                }
                description.append(entry);
            }
        }
        return description;
    }

    public static HashMap<String, String> getKeywordsDescriptionAsMap(Filters filters) {
        HashMap<String, String> keywords = new HashMap<>();

        if (filters.getKeywords() != null && filters.getKeywords().getElemsSel() != null && filters.getKeywords
                ().getElemsSel().size() > 0) {
            for (String entry : filters.getKeywords().getElemsSel()) {
                // Each keyword is both key and value, so duplicate keywords collapse to one entry.
                keywords.put(entry, entry);
            }
        }
        return keywords;
    }

    public static StringBuilder getUpdateDateDescription(Filters filters, Context context) {
        StringBuilder description = new StringBuilder();
        if (filters.getUpdateDate() != null) {

            if (filters.getUpdateDate().getSel() != null && filters.getUpdateDate().getUpdateDateValues() != null) {
                long timestampSelectedValue = filters.getUpdateDate().getSel();

                int resourceId = 0;
                // Only the first value whose timestamp matches the selection is used; its name is
                // looked up as a string resource in the app package.
                for (UpdateDateValue o : filters.getUpdateDate().getUpdateDateValues()) {
                    if (o.getTimestamp() == timestampSelectedValue) {
                        resourceId = context.getResources().getIdentifier(o.getName(), "string", BaseApplication
                                .PACKAGE_NAME);
                        break;
                    }
                }

                // getIdentifier returns 0 when no such resource exists, and 0 also remains when no
                // timestamp matched; either way nothing is appended.
                if (resourceId != 0) {
                    description.append(context.getString(resourceId).toLowerCase());
                }
            }
        }
        return description;
    }

    protected static void setMaxPrice(StringBuilder description, Country country, PriceFilter priceFilter) {
        // A maximum left at its default is shown as the overall maximum prefixed with "+", marking
        // the range as open-ended.
        if (priceFilter.getMaxSel() != null && !priceFilter.getMaxSel().equals(priceFilter.getMaxDef())) {
            description.append(getPriceFormatted(priceFilter.getMaxSel(), country.getCurrencyFormatter(), country));
        } else {
            description.append("+");
            description.append(getPriceFormatted(priceFilter.getMax(), country
                    .getCurrencyFormatter(), country));
        }
    }

    protected static void setMinPrice(StringBuilder description, Country country, PriceFilter priceFilter) {
        // An unset minimum is shown as a formatted 0.
        if (priceFilter.getMinSel() != null) {
            description.append
                    (getPriceFormatted(priceFilter.getMinSel(), country.getCurrencyFormatter(), country));
        } else {
            description.append
                    (getPriceFormatted(0, country.getCurrencyFormatter(), country));
        }
    }

    private static String getPriceFormatted(double price, String formatter, Country country) {
        // Only the first two characters of the locale pick the language for separators, so "de_AT"
        // becomes "de"; the locale must have at least two characters.
        String localeString = country.getLocale().substring(0, 2);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale(localeString));
        DecimalFormat df = new DecimalFormat(formatter, symbols);
        return df.format(price);
    }
}
