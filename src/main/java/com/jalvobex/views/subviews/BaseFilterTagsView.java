/*
 * Shows the active search filters as removable chips inside one container, and keeps those chips
 * in step with a Filters object. buildFilterTag decides, for keywords, radius and update date,
 * whether to add or update chips or to remove them. The add paths build a tag string and pass it
 * to addTagToView, which either reuses the existing chip or inflates a new one with a clear
 * button. findViewByTag is the single lookup that every add and remove path relies on. Chips are
 * matched by their View tag, which is either the filter type alone or the type followed by " - "
 * and a detail key.
 */
package com.jalvobex.views.subviews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnFilterTagsListener;
import com.jalvobex.views.utils.BaseFilterUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFilterTagsView {

    /**
     * Every chip is a direct child of this container and is identified only by its View tag
     * string.
     */
    protected ViewGroup mLayoutContainer;
    private LayoutTransition mTransition;
    private OnFilterTagsListener mListener;

    public BaseFilterTagsView(ViewGroup layoutContainer, OnFilterTagsListener listener) {
        super();

        mLayoutContainer = layoutContainer;
        // The transition is kept in a field so that setupAnimation, which runs last in the
        // constructor, can hand it to AnimationUtils together with the listener.
        mTransition = new LayoutTransition();
        mLayoutContainer.setLayoutTransition(mTransition);
        mListener = listener;

        setupAnimation();
    }

    private void setupAnimation() {
        AnimationUtils.setupTagsAnimations(mTransition, mLayoutContainer, mListener);
    }

    /**
     * Null filters leave the container unchanged. Each of the three types is either refreshed or
     * has all of its chips removed, so calling this again after the filters change brings the
     * chips back in line. radiusDisabled removes the radius chip even when a radius is set.
     */
    public void buildFilterTag(Context context, Filters filters, Country country, boolean forceHide, boolean radiusDisabled) {
        if (filters != null) {
            if (filters.getKeywords() != null && filters.getKeywords().getElemsSel() != null && !filters.getKeywords().getElemsSel().isEmpty()) {
                addFilterTagMap(BaseFilterUtils.getKeywordsDescriptionAsMap(filters), mLayoutContainer, EnumFilterTypes.KEYWORDS, forceHide);
            } else {
                removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.KEYWORDS));
            }
            if (filters.getRadiusSearch()!=null && !radiusDisabled) {
                addFilterTag(BaseFilterUtils.getRadiusDescription(filters, context, country), mLayoutContainer, EnumFilterTypes.RADIUS, forceHide);
            }else{
                removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.RADIUS));
            }
            if (filters.getUpdateDate() != null && filters.getUpdateDate().getUpdateDateValues() != null && filters.getUpdateDate().getSel() != null) {
                addFilterTag(BaseFilterUtils.getUpdateDateDescription(filters, context), mLayoutContainer, EnumFilterTypes.UPDATE_DATE, forceHide);
            } else {
                removeFilterTag(mLayoutContainer, String.valueOf(EnumFilterTypes.UPDATE_DATE));
            }
        }
    }

    /**
     * A null or empty map goes to addFilterTag with empty text, and addTagToView then removes
     * every chip of this type. Otherwise stale detail chips are dropped first, and then each entry
     * is added or updated, keyed by its map key.
     */
    protected void addFilterTagMap(HashMap<String, String> valueMap, ViewGroup layoutContainer, EnumFilterTypes tag, boolean forceHide) {
        if (valueMap != null && valueMap.size() != 0) {
            removeFilterTagsNotInMap(valueMap, layoutContainer, tag);
            for (Map.Entry<String, String> e : valueMap.entrySet()) {
                addFilterTag(e.getKey(), e.getValue(), layoutContainer, tag, forceHide);
            }
        } else {
            addFilterTag("", layoutContainer, tag, forceHide);
        }
    }

    protected void addFilterTag(String tagDetail, CharSequence text, ViewGroup layoutContainer, EnumFilterTypes tag, boolean forceHide) {
        String fullTag = getTag(tag, tagDetail);
        addTagToView(fullTag, text, layoutContainer, tag, forceHide);
    }

    protected void addFilterTag(CharSequence text, ViewGroup layoutContainer, EnumFilterTypes tag, boolean forceHide) {
        String fullTag = getTag(tag, "");
        addTagToView(fullTag, text, layoutContainer, tag, forceHide);
    }

    /**
     * A chip tag without " - " (the bare type) is removed. A "TYPE - key" chip is removed when its
     * key is no longer in the map. Example: with map keys {a}, the chip "KEYWORDS - a" stays and
     * "KEYWORDS - b" is removed.
     */
    private void removeFilterTagsNotInMap(HashMap<String, String> valueMap, ViewGroup layoutContainer, EnumFilterTypes tag) {
        ArrayList<View> positions = findViewByTag(layoutContainer, String.valueOf(tag));
        for (View tv : positions) {
            String[] parts = ((String) tv.getTag()).split(" - ");
            if (parts.length == 1 || (parts.length > 1 && !valueMap.containsKey(parts[1]))) {
                removeFilterTag(layoutContainer, (String) tv.getTag());
            }
        }
    }


    private void addTagToView(final String tag, CharSequence text, final ViewGroup rootView, final EnumFilterTypes typeTag, boolean forceHide) {

        if (!TextUtils.isEmpty(text)) {
            final View finalTagView;
            ArrayList<View> views = findViewByTag(rootView, tag);
            // When findViewByTag finds an exact match, it puts it last. If the last view is only a
            // prefix match, no chip exists for this exact tag and a new one has to be inflated.
            if (!views.isEmpty() && !tag.equals(views.get(views.size() - 1).getTag())) {
                views.clear();
            }
            if (views != null && views.size() != 0) {
                finalTagView = views.get(views.size() - 1);
            } else {

                // The chip is inflated without a parent and then added with wrap-content params,
                // so it is only as wide as its text.
                final View tagView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.filter_tag_view, null);
                tagView.setTag(tag);
                finalTagView = tagView;
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootView.addView(tagView, lp);

                ImageButton buttonClear = (ImageButton) tagView.findViewById(R.id.filter_tag_button);
                // The clear button reports the full tag, detail included, and then removes only
                // this chip from the container.
                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onRemoveFilter(tag);
                        rootView.removeView(tagView);
                    }
                });
            }

            ((TextView) finalTagView.findViewById(R.id.filter_tag_text)).setText(text);
            // forceHide holds back only a chip created in this call. Updating an existing chip
            // still makes the container visible.
            if (forceHide && (views == null || views.size() <= 0)) {
                // A newly added tag stays hidden when forced
            } else {
                rootView.setVisibility(View.VISIBLE);
                // After the change, the container is measured again and its layout height is fixed
                // to the measured height.
                rootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootView.getLayoutParams().height = rootView.getMeasuredHeight();
            }
        } else {
            // Empty text removes the chips of the whole type, not just the chip for this detail.
            removeFilterTag(rootView, String.valueOf(typeTag));
        }
    }

    /**
     * Example: KEYWORDS with detail "abc" gives "KEYWORDS - abc", and an empty detail gives just
     * "KEYWORDS". The " - " separator is what removeFilterTagsNotInMap splits on.
     */
    private String getTag(EnumFilterTypes tag, CharSequence tagDetail) {
        String finalTag;
        finalTag = String.valueOf(tag);
        if (!TextUtils.isEmpty(tagDetail)) {
            finalTag = finalTag + " - " + tagDetail;
        }
        return finalTag;
    }

    /**
     * Removes every view that findViewByTag returns. A bare type string therefore also removes
     * that type's detail chips, up to the first child whose tag equals it exactly.
     */
    protected void removeFilterTag(ViewGroup rootView, String tag) {
        ArrayList<View> positions = findViewByTag(rootView, tag);
        if (positions != null && positions.size() > 0) {
            for (View pos : positions) {
                rootView.removeView(pos);
            }
        }
    }

    /**
     * Scans the children in order and collects those whose tag starts with the given string. An
     * exact match is appended and ends the scan at once, so when one is found it is always the
     * last element, and children after it are never returned.
     */
    private ArrayList<View> findViewByTag(ViewGroup rootView, String tag) {
        ArrayList<View> out = new ArrayList<>();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i).getTag() != null) {
                if (rootView.getChildAt(i).getTag().equals(tag)) {
                    out.add(rootView.getChildAt(i));
                    return out;
                } else if (String.valueOf(rootView.getChildAt(i).getTag()).startsWith(tag)) {
                    out.add(rootView.getChildAt(i));
                }
            }
        }
        return out;
    }

}
