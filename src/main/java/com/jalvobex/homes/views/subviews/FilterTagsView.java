/*
 * Keeps a row of filter tags in step with a homes filter, adding, replacing or removing one tag
 * per filter field, keyed by its EnumFilterTypes value. The six-parameter overload first runs the
 * five-parameter override, which in turn runs the base class build. It then handles the
 * property-type tag, which needs the full property-type list to decide which names to show. A
 * field that is null removes its tag, so calling again with a changed filter clears tags that no
 * longer apply.
 */
package com.jalvobex.homes.views.subviews;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvobex.homes.views.utils.FilterUtils;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.views.listeners.OnFilterTagsListener;
import com.jalvobex.views.subviews.BaseFilterTagsView;

import java.util.List;

public class FilterTagsView extends BaseFilterTagsView {

  public FilterTagsView(final ViewGroup layoutContainer,
      final OnFilterTagsListener onFilterTagsListener) {
    super(layoutContainer, onFilterTagsListener);
  }

  /**
   * Use this entry point when the full property-type list is available. A null filter leaves every
   * tag as it is.
   */
  public void buildFilterTag(final Context context, final Filters filters,
      final List<PropertyType> propertyTypeFull, final Country country,
      final boolean withAnimation, boolean isBrowseMode) {
    if (filters != null) {
      buildFilterTag(context, filters, country, withAnimation, isBrowseMode);

      // The cast assumes the Filters instance is a FilterHomes; any other subtype throws
      // ClassCastException.
      FilterHomes filterHomes = (FilterHomes) filters;
      if (filterHomes.getPropertyTypeGroup() != null
          && filterHomes.getPropertyTypeGroup().getPropertyTypeChildren() != null) {
        // The map can come back empty, for example when every property type is selected, and it is
        // still passed to addFilterTagMap rather than treated as a removal.
        addFilterTagMap(FilterUtils.getPropertyTypesDescriptionAsMap(propertyTypeFull,
            filterHomes.getPropertyTypeGroup().getPropertyTypeChildren(), context),
            mLayoutContainer, EnumFilterTypes.PROPERTY_TYPES, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.PROPERTY_TYPES));
      }
    }
  }

  @Override
  public void buildFilterTag(Context context, Filters filters, Country country,
      boolean withAnimation, boolean isBrowseMode) {
    // The base class builds the tags common to all filters before the homes-specific ones below.
    super.buildFilterTag(context, filters, country, withAnimation, isBrowseMode);

    if (filters != null) {
      FilterHomes filterHomes = (FilterHomes) filters;
      // Each field below follows the same rule: non-null adds or replaces its tag, and null
      // removes it. A non-null field can still yield an empty description, such as a price whose
      // selected bounds equal their defaults.
      if (filterHomes.getPrice() != null) {
        addFilterTag(FilterUtils.getPriceDescription(filterHomes, country), mLayoutContainer,
            EnumFilterTypes.PRICE, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.PRICE));
      }

      if (filterHomes.getArea() != null) {
        addFilterTag(FilterUtils.getAreaDescription(filterHomes, country), mLayoutContainer,
            EnumFilterTypes.AREA, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.AREA));
      }

      if (filterHomes.getBedroomNumber() != null) {
        addFilterTag(FilterUtils.getBedroomFilterDescription(filterHomes, context),
            mLayoutContainer, EnumFilterTypes.BEDROOM, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.BEDROOM));
      }

      if (filterHomes.getBathroomNumber() != null) {
        addFilterTag(FilterUtils.getBathroomDescription(filterHomes, context), mLayoutContainer,
            EnumFilterTypes.BATHROOM, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.BATHROOM));
      }

      if (filterHomes.getOnlyWithPhotos() != null) {
        addFilterTag(FilterUtils.getOnlyPhotosDescription(filterHomes, context), mLayoutContainer,
            EnumFilterTypes.ONLY_PHOTOS, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.ONLY_PHOTOS));
      }

      if (filterHomes.getOnlySales() != null) {
        addFilterTag(FilterUtils.getOnlySalesDescription(filterHomes, context), mLayoutContainer,
            EnumFilterTypes.ONLY_SALES, withAnimation);
      } else {
        removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.ONLY_SALES));
      }
    }
  }
}
