/*
 * Formats listing prices for the selected country. Some countries get Indian-rupee formatting
 * scaled into lakhs and crores. The rest use the country's own decimal pattern with its locale's
 * language, or the raw number plus the currency symbol when no pattern exists.
 */
package com.jalvobex.views.utils;

import android.text.TextUtils;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Country;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ListingViewsUtils {

    public static String getPriceFormatted(CountriesUseCaseController countriesUseCaseController, double price,
                                           String formatter) {
        Country country = countriesUseCaseController.obtainSelectedCountry();
        // The rupee path is taken for the symbol "Rs" or for either of two country IDs.
        if (country.getCurrencySymbol().equals("Rs") || country.getCountryID().equals("11") || country.getCountryID().equals("36")) {
            return getPriceFormattedUsingRupee(price);
        }

        return applyFormatter(price, country);
    }

    private static String getPriceFormattedUsingRupee(double price) {
        if (price < 100000) {
            return applyRupeeFormatter(price);
        } else if (price >= 100000 && price < 10000000) {
            // For example, 250000 becomes 2.5 and is printed with "lakhs"; exactly 100000 becomes
            // 1 and takes the singular "lakh".
            price = price / 100000;
            if (price == 1) {
                return applyRupeeFormatter(price) + " lakh";
            }

            return applyRupeeFormatter(price) + " lakhs";
        } else if (price >= 10000000) {
            price = price / 10000000;
            if (price == 1) {
                return applyRupeeFormatter(price) + " crore";
            }

            return applyRupeeFormatter(price) + " crores";
        }

        // Only NaN fails all three range checks and reaches this return.
        return null;
    }

    private static String applyRupeeFormatter(double price) {
        NumberFormat rupeeFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));


        return rupeeFormat.format(price);
    }

    private static String applyFormatter(double price, Country mCountry) {

        if (mCountry.getCurrencyFormatter() == null) {
            // Without a pattern the double prints in Java's default string form, so 1500 becomes
            // 1500.0 followed directly by the symbol.
            return price + (TextUtils.isEmpty(mCountry.getCurrencySymbol()) ? "" : mCountry.getCurrencySymbol());
        }

        String country = mCountry.getLocale().substring(0, 2);
        NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(country));
        DecimalFormat defaultFormat = (DecimalFormat) formatter;
        defaultFormat.applyPattern(mCountry.getCurrencyFormatter());


        return defaultFormat.format(price);
    }

}
