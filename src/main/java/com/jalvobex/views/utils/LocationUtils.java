/*
 * Turns Location entities into display strings and picks the most precise name or coordinates. It
 * also wraps device helpers for country detection, number formatting, flag emoji and a
 * GPS-settings prompt. The name builders share one precedence: a non-empty geoposition address
 * from the user location wins, otherwise the name4 to name1 fields are used in that order. All
 * methods are static and keep no state. The name and coordinate getters tolerate a null Location,
 * while isGeolocationAddress and locationWithCoordinates expect a non-null one.
 */
package com.jalvobex.views.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileListingFields;
import com.jalvobex.views.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Precedence is the geoposition address, then the display name (only for GOOGLE_PLACES_API
     * locations), then the non-empty name fields from name4 down to name1 joined by ", ". Example:
     * name4 "A", name3 empty, name2 "B", name1 "C" gives "A, B, C". A null location gives "".
     */
    public static String getLocationName(Location location) {
        if (location != null) {
            if (isGeolocationAddress(location)) {
                return location.getUserLocation().getGeopositionAddress();
            }

            if (location.getType() != null
                    && location.getType() == EnumMobileListingFields.GOOGLE_PLACES_API
                    && !TextUtils.isEmpty(location.getDisplayName())) {
                return location.getDisplayName();
            }

            ArrayList<String> names = new ArrayList<>();
            if (!TextUtils.isEmpty(location.getName4()))
                names.add(location.getName4());
            if (!TextUtils.isEmpty(location.getName3())) {
                names.add(location.getName3());
            }
            if (!TextUtils.isEmpty(location.getName2())) {
                names.add(location.getName2());
            }
            if (!TextUtils.isEmpty(location.getName1())) {
                names.add(location.getName1());
            }

            return TextUtils.join(", ", names);
        }

        return "";
    }

    /**
     * Joins each location's names with the platform line separator, so an entry renders on several
     * lines. A location with no names falls back to its geoposition address and is left out when
     * that is empty too, so the result can be shorter than the input and positions need not match.
     * A null list returns null.
     */
    public static ArrayList<String> getLocationNamesList(ArrayList<Location> locations) {

        if (locations != null) {

            ArrayList<String> rv = new ArrayList<>(locations.size());

            for (Location location : locations) {
                List<String> names = new ArrayList<>();
                if (!TextUtils.isEmpty(location.getName4())) {
                    names.add(location.getName4());
                }
                if (!TextUtils.isEmpty(location.getName3())) {
                    names.add(location.getName3());
                }
                if (!TextUtils.isEmpty(location.getName2())) {
                    names.add(location.getName2());
                }
                if (!TextUtils.isEmpty(location.getName1())) {
                    names.add(location.getName1());
                }

                String displayName = TextUtils.join(System.getProperty("line.separator"), names);

                if (!TextUtils.isEmpty(displayName)) {
                    rv.add(displayName.toString());
                } else {
                    if (location.getUserLocation() != null && !TextUtils.isEmpty(location.getUserLocation().getGeopositionAddress())) {
                        rv.add(location.getUserLocation().getGeopositionAddress());
                    }
                }
            }

            return rv;
        }

        return null;
    }

    /**
     * Returns one field rather than a joined string: the geoposition address, else the first
     * non-empty of name4, name3, name2, name1. Returns null when the location is null or every
     * field is empty.
     */
    public static String getMostAccurateLocationName(Location location) {
        if (location != null) {
            if (isGeolocationAddress(location)) {
                return location.getUserLocation().getGeopositionAddress();
            }

            if (location.getName4() != null && !TextUtils.isEmpty(location.getName4())) {
                return location.getName4();
            }

            if (location.getName3() != null && !TextUtils.isEmpty(location.getName3())) {
                return location.getName3();
            }

            if (location.getName2() != null && !TextUtils.isEmpty(location.getName2())) {
                return location.getName2();
            }

            if (location.getName1() != null && !TextUtils.isEmpty(location.getName1())) {
                return location.getName1();
            }
        }

        return null;
    }

    /**
     * User-location coordinates take priority; otherwise the location's own coordinates are
     * returned, which may be null.
     */
    public static Coordinates getMostAccurateCoordinates(Location location) {
        if (location != null) {
            if (location.getUserLocation() != null && location.getUserLocation().getCoordinates() != null) {
                return location.getUserLocation().getCoordinates();
            } else {
                return location.getCoordinates();
            }
        }

        return null;
    }

    public static boolean locationHasCustomAreaSelected(Location location) {
        return location != null && location.getPolygonalLocation() != null && location.getPolygonalLocation().getPolyline() != null;
    }

    /**
     * Spaces and newlines become '-' before commas are dropped, so "Gran Via 1, Centro" turns into
     * "Gran-Via-1,-Centro" and then "Gran-Via-1-Centro". A null or empty name comes back
     * unchanged.
     */
    public static String getMostAccurateLocationsWithoutSpaces(Location location) {
        String locationString = getMostAccurateLocationName(location);

        if (!TextUtils.isEmpty(locationString)) {
            locationString = locationString.replace(' ', '-')
                    .replace('\n', '-')
                    .replace(",", "");
        }

        return locationString;
    }

    /**
     * OK opens the system location source settings; cancel only closes the dialog.
     */
    public static void promptForEnablingGPS(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.prompt_message_enable_gps))
                .setPositiveButton(activity.getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent gpsOptionsIntent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(gpsOptionsIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });

        builder.create();

        // Skips showing while the activity is finishing, so no window is added for an activity
        // that is closing.
        if (activity != null && !activity.isFinishing()) {
            builder.show();
        }

    }

    /**
     * @return the Country code to which the SIM is attached or registered to
     */
    public static String getTelephonyManagerCountry(Context context) {
        // Tries the SIM country first, then the network country, which is read only when the phone
        // type is not CDMA. Only two-letter codes are accepted, and they are uppercased with
        // Locale.US so the result does not vary with the device language.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toUpperCase(Locale.US);
            }


            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, is logged and the method returns
            // null.
            Log.e("LocationUtils", e.getMessage() + "Exception");
        }
        return null;
    }

    /**
     * A telephony code such as "ES" passes through new Locale("", code).getCountry() unchanged.
     * Otherwise the default locale's country is used, which is empty when that locale has no
     * region.
     */
    public static String getUserCountryCode(Context context) {
        String countryCode = getTelephonyManagerCountry(context);
        if (countryCode != null) {
            // Get the Country from the telephony manager abbreviation
            return new Locale("", countryCode).getCountry();
        }
        // Or get the country from the default because the telephony SIM is not available or there is not telephony manager
        else {
            return Locale.getDefault().getCountry();
        }
    }

    /**
     * Returns the part after the first underscore: "es_ES" gives "ES". Input without an underscore
     * comes back unchanged, and so does "es_", because split drops the trailing empty token. The
     * argument must be non-null.
     */
    public static String getCountryCodeFromLocale(String languageLocale) {
        if (languageLocale.contains("_")) {
            String[] codes = languageLocale.split("_");
            if (codes.length > 1) {
                return codes[1];
            }
        }

        return languageLocale;
    }

    /**
     * Groups digits for the configuration locale: 1234567 becomes "1,234,567" in English and
     * "1.234.567" in Spanish.
     */
    public static String formatNumber(Context context, int number) {
        return NumberFormat.getNumberInstance(context.getResources()
                .getConfiguration().locale)
                .format(number);
    }

    public static boolean isGeolocationAddress(Location location) {
        return location.getUserLocation() != null && !TextUtils.isEmpty(location.getUserLocation().getGeopositionAddress());
    }

    /**
     * True when either the location or its user location has a non-null latitude; longitude is not
     * checked.
     */
    public static boolean locationWithCoordinates(Location location) {
        return (location.getCoordinates() != null && location.getCoordinates().getLatitude() != null)
                || (location.getUserLocation() != null
                && location.getUserLocation().getCoordinates() != null
                && location.getUserLocation().getCoordinates().getLatitude() != null);
    }

    /**
     * Shifts each of the first two characters from 'A' (0x41) onto Unicode regional indicator A
     * (0x1F1E6). Example: "ES" gives 0x1F1EA and 0x1F1F8, which render together as one flag. The
     * input needs two uppercase ASCII letters.
     */
    public static String countryCodeToFlagEmoji(String countryCode){
        int flagEmoji = Character.codePointAt(countryCode,0) - 0x41 + 0x1F1E6;
        int flagEmoji2 = Character.codePointAt(countryCode,1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(flagEmoji)).concat(new String( Character.toChars(flagEmoji2)));
    }

    /**
     * Both coordinates are strings parsed with Double.parseDouble, so they must be numeric text. A
     * null Coordinates gives null.
     */
    public static LatLng getLatLngFromCoordinates(Coordinates coordinates) {
        if(coordinates != null) {
            return new LatLng(Double.parseDouble(coordinates.getLatitude()), Double.parseDouble(coordinates.getLongitude()));
        }
        return null;
    }
}
