/*
 * Builds the text shown on filter tags from a FilterHomes, and maps between property-type lists,
 * ids and names. Each description method starts from an empty StringBuilder and appends only when
 * its part of the filter is set, so callers get an empty builder rather than null when there is
 * nothing to show. Price and area text appear only when a selected bound differs from its default.
 * Area values are formatted in the country's language.
 */
package com.jalvobex.homes.views.utils;

import android.content.Context;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.mobile.model.entities.v4.homes.AreaFilter;
import com.jalvobex.mobile.model.entities.v4.homes.BathroomNumberFilter;
import com.jalvobex.mobile.model.entities.v4.homes.BedroomNumberFilter;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.views.utils.BaseFilterUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FilterUtils extends BaseFilterUtils {

  /**
   * Appends the text only when the selection is Boolean true; null or false gives an empty
   * builder.
   */
  public static StringBuilder getOnlyPhotosDescription(final FilterHomes filterHomes,
      final Context context) {

    final StringBuilder onlyPhotosDescription = new StringBuilder();
    if (filterHomes.getOnlyWithPhotos() != null
        && filterHomes.getOnlyWithPhotos().getSel() != null
        && filterHomes.getOnlyWithPhotos().getSel()) {
      onlyPhotosDescription.append(context.getString(R.string.text_only_photo_filter));
    }
    return onlyPhotosDescription;
  }

  public static StringBuilder getOnlySalesDescription(final FilterHomes filterHomes,
      final Context context) {

    final StringBuilder onlySalesDescription = new StringBuilder();
    if (filterHomes.getOnlySales() != null
        && filterHomes.getOnlySales().getSel() != null
        && filterHomes.getOnlySales().getSel()) {
      onlySalesDescription.append(context.getString(R.string.text_only_sales_filter));
    }
    return onlySalesDescription;
  }

  /**
   * Gives the selected count, a plus sign and the short label; for example, a selection of 2
   * yields "2+ " followed by the bathrooms label.
   */
  public static StringBuilder getBathroomDescription(final FilterHomes filterHomes,
      final Context context) {

    final StringBuilder bathroomDescription = new StringBuilder();
    BathroomNumberFilter bathroomNumberFilter = filterHomes.getBathroomNumber();

    if (bathroomNumberFilter != null && bathroomNumberFilter.getSel() != null) {
      bathroomDescription.append(String.valueOf(bathroomNumberFilter.getSel()));
      bathroomDescription.append("+ ");
      bathroomDescription.append(context.getString(R.string.short_text_toilets_filter));
    }
    return bathroomDescription;
  }

  public static StringBuilder getBedroomFilterDescription(final FilterHomes filterHomes,
      final Context context) {

    final StringBuilder bedroomDescription = new StringBuilder();
    BedroomNumberFilter bedroomNumberFilter = filterHomes.getBedroomNumber();

    if (bedroomNumberFilter != null && bedroomNumberFilter.getSel() != null) {
      bedroomDescription.append(String.valueOf(bedroomNumberFilter.getSel()));
      bedroomDescription.append("+ ");
      bedroomDescription.append(context.getString(R.string.short_text_rooms_filter));
    }
    return bedroomDescription;
  }

  /**
   * Shown only when at least one bound is set and differs from its default. For example, a min of
   * 100 with a default of 100 and no max selected gives an empty builder. The min and max parts
   * come from the base class helpers.
   */
  public static StringBuilder getPriceDescription(final FilterHomes filterHomes, Country country) {
    final StringBuilder priceDescription = new StringBuilder();
    final PriceFilter priceFilter = filterHomes.getPrice();
    if (priceFilter != null && ((priceFilter.getMaxSel() != null && !priceFilter.getMaxSel()
        .equals(priceFilter.getMaxDef())) || (priceFilter.getMinSel() != null && !priceFilter
        .getMinSel()
        .equals(priceFilter.getMinDef())))) {

      setMinPrice(priceDescription, country, priceFilter);
      priceDescription.append(" - ");
      setMaxPrice(priceDescription, country, priceFilter);
    }

    return priceDescription;
  }

  public static StringBuilder getAreaDescription(final FilterHomes filterHomes, Country country) {
    final StringBuilder areaDescription = new StringBuilder();
    final AreaFilter areaFilter = filterHomes.getArea();

    if (areaFilter != null && ((areaFilter.getMaxSel() != null && !areaFilter.getMaxSel()
        .equals(areaFilter.getMaxDef())) || (areaFilter.getMinSel() != null && !areaFilter
        .getMinSel()
        .equals(areaFilter.getMinDef())))) {
      getMinArea(areaDescription, country, areaFilter);
      areaDescription.append(" - ");
      getMaxArea(areaDescription, country, areaFilter);
    }
    return areaDescription;
  }

  private static void getMaxArea(final StringBuilder areaDescription, final Country country,
      final AreaFilter areaFilter) {
    // A max that is unset or equal to the upper limit is shown as "+" and the limit, so a limit of
    // 500 reads "+500" followed by the area symbol.
    if (areaFilter.getMaxSel() != null && !areaFilter.getMaxSel().equals(areaFilter.getMax())) {
      areaDescription.append(getAreaFormatted(areaFilter.getMaxSel().intValue(), country));
      areaDescription.append(" ");
      areaDescription.append(country.getAreaSymbol());
    } else {
      areaDescription.append("+");
      areaDescription.append(getAreaFormatted(areaFilter.getMax().intValue(), country));
      areaDescription.append(" ");
      areaDescription.append(country.getAreaSymbol());
    }
  }

  private static void getMinArea(final StringBuilder areaDescription, final Country country,
      final AreaFilter areaFilter) {
    // An unset minimum is shown as 0.
    if (areaFilter.getMinSel() != null) {
      areaDescription.append(getAreaFormatted(areaFilter.getMinSel().intValue(), country));
      areaDescription.append(" ");
      areaDescription.append(country.getAreaSymbol());
    } else {
      areaDescription
          .append(getAreaFormatted(0, country));
      areaDescription.append(" ");
      areaDescription.append(country.getAreaSymbol());
    }
  }

  private static String getAreaFormatted(final double areaValue, final Country country) {
    // Only the first two characters of the country locale are used as the language, so "es_ES"
    // gives "es". A locale shorter than two characters throws StringIndexOutOfBoundsException.
    String locale =
        country.getLocale().substring(0, 2);
    // Grouping separators follow that language's number format, and the whole-number values passed
    // in print without decimals.
    DecimalFormat decimalFormat =
        (DecimalFormat) NumberFormat.getNumberInstance(new Locale(locale));
    return decimalFormat.format(areaValue);
  }

  public static LinkedHashMap<String, String> generateHashMapPropertyTypesList(
      final List<PropertyType> propertyTypesList) {
    LinkedHashMap<String, String> hashMapNamePropertyTypes = new LinkedHashMap<>();
    // Keys are ids in list order; a repeated id keeps its first position and its last name.
    for (PropertyType type : propertyTypesList) {
      hashMapNamePropertyTypes.put(type.getId(), type.getName());
    }
    return hashMapNamePropertyTypes;
  }

  public static ArrayList<String> getPropertyTypeIdList(
      final List<PropertyType> propertyTypeFull) {
    // The map is a LinkedHashMap, so the returned ids keep the list order with duplicates dropped.
    final HashMap<String, String> propertyIdFull = generateHashMapPropertyTypesList(propertyTypeFull);
    final ArrayList<String> idList = new ArrayList<>();
    idList.addAll(propertyIdFull.keySet());
    return idList;
  }

  public static HashMap<String, String> getPropertyTypesDescriptionAsMap(final List<PropertyType> propertyTypeFull,
      final List<PropertyType> selectedPropertyTypes, final Context context) {

    final HashMap<String, String> propertyNameList = new HashMap<>();
    // Returns an empty map when there is at most one type, no selection, or a selection as large
    // as the full list, which counts as all selected. For example, 5 types with 2 selected gives
    // those 2 as id to name.
    if (propertyTypeFull != null && propertyTypeFull.size() > 1 && selectedPropertyTypes != null
        && propertyTypeFull.size() != selectedPropertyTypes.size()) {
      for (PropertyType propertyType : selectedPropertyTypes) {
        propertyNameList.put(propertyType.getId(), propertyType.getName());
      }
    }
    return propertyNameList;
  }
}
