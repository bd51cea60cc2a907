/*
 * Completes the common filters in filters1 from filters2. A missing radius, keyword or update-date
 * filter is copied from filters2 with its selection set to a default, and an existing one is kept.
 */
package com.jalvobex.mobile.model.entities.merger.filters;

import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.KeywordsFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.filter.UpdateDateFilter;

import java.util.ArrayList;

public class FilterMerger {

    public static void mergeRadius(Filters filters1, Filters filters2) {
        if (filters1.getRadiusSearch() == null) {
            // filters2 must have a radius filter whenever filters1 lacks one, because its defaults
            // are read without a null check.
            RadiusSearchFilter radius = new RadiusSearchFilter(filters2.getRadiusSearch());
            // The location default applies only when filters1 has a user location and filters2
            // supplies defLocation. Example: with a user location and defLocation 5, sel becomes
            // 5; without a location, sel becomes def.
            if (filters1.getLocation() != null && filters1.getLocation().getUserLocation() != null && filters2.getRadiusSearch().getDefLocation() != null) {
                radius.setSel(filters2.getRadiusSearch().getDefLocation());
            } else {
                radius.setSel(filters2.getRadiusSearch().getDef());
            }
            filters1.setRadiusSearch(radius);
        }
    }

    public static void initKeywordfilter(Filters filters1, Filters filters2) {
        if (filters1.getKeywords() == null) {
            KeywordsFilter keywords = new KeywordsFilter(filters2.getKeywords());
            // A new keyword filter starts with no selected keywords, whatever filters2 had
            // selected.
            keywords.setElemsSel(new ArrayList<String>());
            filters1.setKeywords(keywords);
        }

        // This check runs even when filters1 already had keywords, so filters2's keyword filter
        // must exist whenever maxElems is null.
        if (filters1.getKeywords().getMaxElems() == null) {
            filters1.getKeywords().setMaxElems(filters2.getKeywords().getMaxElems());
        }
    }

    public static void mergeUpdatedDate(Filters filters1, Filters filters2) {
        if (filters1.getUpdateDate() == null) {
            UpdateDateFilter updatedDate = new UpdateDateFilter(filters2.getUpdateDate());
            // The selection starts at filters2's default update date.
            updatedDate.setSel(filters2.getUpdateDate().getDef());
            filters1.setUpdateDate(updatedDate);
        }
    }
}
