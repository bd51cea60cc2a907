/*
 * Homes search form that collects a property type group from a spinner and an operation type from
 * a radio group, then hands the pair to the search listener to search, open filters or count
 * results. The lists arrive through showPropertyTypes and setOperationTypeSelector, and each
 * restores the selection from the listener's last search parameters, defaulting to index 0. Every
 * selection change rebuilds the summary title, which calls onFilterChanged. The form can collapse
 * into a summary row with a rotating arrow, and resetFragmentFields clears both selections.
 */
package com.jalvobex.homes.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvobex.homes.R;
import com.jalvobex.homes.views.utils.PropertyTypeSelectionUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.fragments.BaseSearchFragment;
import com.jalvobex.views.utils.RemoteConfigTests;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseSearchFragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.summary_title_textView)
    TextView mSummaryTitleTextView;
    @BindView(R.id.summary_location_textView)
    TextView mSummaryLocationTextView;

    @BindView(R.id.layout_search_view)
    ViewGroup mLayoutSearchView;
    @BindView(R.id.layout_summary_view)
    ViewGroup mSearchSummaryView;
    @BindView(R.id.search_button)
    ViewGroup mSearchButton;

    @BindView(R.id.spinner_property_types)
    Spinner mPropertySpinner;

    @BindView(R.id.operation_type)
    RadioGroup mOperationTypeSelector;

    @BindView(R.id.radio_sell)
    RadioButton mOperationTypeSellButton;

    @BindView(R.id.radio_rent)
    RadioButton mOperationTypeRentButton;

    @BindView(R.id.arrow_imageView)
    AppCompatImageView mExpandButton;


    /**
     * Kept so that loadLastOperationTypeSelectedPosition can look up indices;
     * setOperationTypeSelector assigns it before that lookup.
     */
    private List<OperationType> mOperationTypes;
    private PropertyTypeGroup mPropertyTypeGroupSelected;
    private OperationType mSelectedOperationType;
    private List<PropertyTypeGroup> mPropertyTypeGroups;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view, so no bound field may be
        // used before onCreateView returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The service banner loads only when the remote config A/B test enables it.
        if (RemoteConfigTests.showServiceAdBannerTestAB(getContext())) {
            loadServiceView();
        }
    }

    @Override
    public void updateSummary() {
        updateSummaryTitle();
        updateSummaryLocation();
    }

    /**
     * false always shows the full form and hides the summary. true toggles the form: a hidden form
     * expands, the arrow turns to 0 and the listener hears true; a visible form collapses, the
     * arrow turns to 180 and the listener hears false.
     */
    @Override
    public void collapseExtendList(boolean showList) {
        if (!showList) {
            mLayoutSearchView.setVisibility(View.VISIBLE);
            mSearchSummaryView.setVisibility(View.GONE);
        } else {
            if (mLayoutSearchView.getVisibility() == View.GONE) {
                AnimationUtils.expandView(mLayoutSearchView);
                AnimationUtils.animateView180degrees(mExpandButton, 0);
                mSearchListener.onOpenSearchSummary(true, showList);
            } else {
                AnimationUtils.collapse(mLayoutSearchView);
                mSearchListener.onOpenSearchSummary(false, showList);
                AnimationUtils.animateView180degrees(mExpandButton, 180);
            }
        }
    }

    /**
     * Without animation the views are set directly (showList true hides the form and shows the
     * summary). With animation showList is ignored and the form toggles; collapsing also makes the
     * summary visible, and the listener receives the animated flag as its second argument.
     */
    @Override
    public void collapseExtendList(boolean showList, boolean animated) {
        if (!animated) {
            mLayoutSearchView.setVisibility(showList ? View.GONE : View.VISIBLE);
            mSearchSummaryView.setVisibility(showList ? View.VISIBLE : View.GONE);
        } else {
            if (mLayoutSearchView.getVisibility() == View.GONE) {
                AnimationUtils.expandView(mLayoutSearchView);
                AnimationUtils.animateView180degrees(mExpandButton, 0);
                mSearchListener.onOpenSearchSummary(true, animated);
            } else {
                mSearchSummaryView.setVisibility(View.VISIBLE);
                AnimationUtils.collapse(mLayoutSearchView);
                mSearchListener.onOpenSearchSummary(false, animated);
                AnimationUtils.animateView180degrees(mExpandButton, 180);
            }
        }
    }



    @OnClick(R.id.layout_summary_view)
    public void onSummaryPressed(){
        // A tap on the summary row toggles the form through the one-argument variant.
        collapseExtendList(true);
    }

    @OnClick(R.id.search_button)
    public void onSearchPressed() {
        // A search needs a selected property group; the operation type may still be null when
        // fewer than two types were offered.
        if (mSearchListener != null && mPropertyTypeGroupSelected != null) {
            mSearchListener.onPerformSearch(mPropertyTypeGroupSelected, mSelectedOperationType);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner holds only names, so the group is found again by name in
        // mPropertyTypeGroups.
        String selectedItemName = (String) mPropertySpinner.getItemAtPosition(i);
        PropertyTypeGroup previousPropertyTypeGroup = mPropertyTypeGroupSelected;
        mPropertyTypeGroupSelected = PropertyTypeSelectionUtils.getPropertyTypeGroupForName(selectedItemName, mPropertyTypeGroups);
        updateSummaryTitle();
        // An event is tracked only for a real change. During the initial fill the group is already
        // set before setSelection, so that callback finds an equal name and sends no event.
        if (previousPropertyTypeGroup != null && !selectedItemName.equals(previousPropertyTypeGroup.getPropertyType().getName())) {
            TrackingUtils.trackEvent(getActivity(), "home_interaction", "CHANGE_PROPERTY_TYPE", mPropertyTypeGroupSelected.getPropertyType().getName());
        }
    }

    @OnClick(R.id.filters_button)
    public void onFiltersPressed() {
        if (mSearchListener != null && mPropertyTypeGroupSelected != null) {
            mSearchListener.onOpenFilters(mPropertyTypeGroupSelected, mSelectedOperationType);
        }
    }

    /**
     * Runs only when both selections exist. The operation type name is looked up as a string
     * resource in the app package, and its text starts the title only if found. The property type
     * name is appended after a space, so a resolved "Rent" plus "Flat" gives "Rent Flat", and with
     * no resource the title is " Flat".
     */
    public void updateSummaryTitle() {
        if (mPropertyTypeGroupSelected != null && mSelectedOperationType != null) {
            String summaryTitle = "";
            String operationTypeTitle = mSelectedOperationType.getName();
            String propertyTypeTitle = mPropertyTypeGroupSelected.getPropertyType().getName();
            if (operationTypeTitle != null) {
                int stringId = getActivity().getResources().getIdentifier(operationTypeTitle, "string", BaseApplication.PACKAGE_NAME);
                if (stringId != 0) {
                    operationTypeTitle = getActivity().getResources().getString(stringId);
                    summaryTitle += operationTypeTitle;
                }
            }
            if (propertyTypeTitle != null) {
                summaryTitle += " " + propertyTypeTitle;
            }
            mSummaryTitleTextView.setText(summaryTitle);
            onFilterChanged();
        }
    }


    public void showPropertyTypes(final List<PropertyTypeGroup> propertyTypeGroupList) {
        // The stored list is replaced when none is stored yet or when the new list is not equal to
        // it; an equal list leaves the spinner and selection untouched.
        if (isPropertyListEmpty() || (!isPropertyListEmpty() && !mPropertyTypeGroups.equals(propertyTypeGroupList))) {
            mPropertyTypeGroups = propertyTypeGroupList;
            if (!isPropertyListEmpty()) {
                // The selection is set before the spinner fill, so the fill's selection callback
                // sees an unchanged name.
                int propertySelected = lastPropertyTypeSelectedPosition();
                mPropertyTypeGroupSelected = propertyTypeGroupList.get(propertySelected);
                fillPropertyTypesList(propertyTypeGroupList, propertySelected);
            }
        }
    }

    public boolean isPropertyListEmpty() {
        return mPropertyTypeGroups == null || mPropertyTypeGroups.size() == 0;
    }

    private void fillPropertyTypesList(List<PropertyTypeGroup> propertyTypeGroupList, int propertyTypeIndex) {
        // The listener is attached before setSelection, so that selection arrives in
        // onItemSelected.
        mPropertySpinner.setOnItemSelectedListener(this);
        // Only the names (keys) reach the spinner. Because the LinkedHashMap is keyed by name,
        // groups sharing a name appear once, at their first position.
        Map<String, String> propertyTypeMap = new LinkedHashMap<>();
        for (PropertyTypeGroup propertyTypeGroup : propertyTypeGroupList) {
            propertyTypeMap.put(propertyTypeGroup.getPropertyType().getName(), propertyTypeGroup.getPropertyType().getId());
        }
        ArrayAdapter<String> dataAdapterSpinner = new ArrayAdapter<>(getActivity(),
                R.layout.simple_home_spinner_item_left, new ArrayList<>(propertyTypeMap.keySet()));
        dataAdapterSpinner.setDropDownViewResource(R.layout.spinner_item_home_black_text);
        mPropertySpinner.setAdapter(dataAdapterSpinner);
        mPropertySpinner.setSelection(propertyTypeIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void setOperationTypeSelector(final List<OperationType> operationTypes) {
        mOperationTypes = operationTypes;
        // With zero or one operation type the radio buttons and mSelectedOperationType are left
        // unchanged.
        if (operationTypes != null && operationTypes.size() > 1) {
            CharSequence[] operationTypeNames = new CharSequence[operationTypes.size()];
            boolean[] operationTypeCheckedValues = new boolean[operationTypes.size()];

            for (int i = 0; i < operationTypes.size(); i++) {
                // Every operation type name must match a string resource, because getString throws
                // Resources.NotFoundException when getIdentifier returns 0.
                int stringId = getContext().getResources().getIdentifier(operationTypes.get(i).getName(), "string", BaseApplication.PACKAGE_NAME);
                CharSequence operationTypeName = getContext().getResources().getString(stringId).toUpperCase();
                operationTypeNames[i] = operationTypeName;
                operationTypeCheckedValues[0] = false;
            }
            int operationTypeSelected = loadLastOperationTypeSelectedPosition();
            mSelectedOperationType = operationTypes.get(operationTypeSelected);
            operationTypeCheckedValues[operationTypeSelected] = true;
            setOperationTypesButtons(operationTypeNames, operationTypeCheckedValues);

            // The checked button's child position is used as the index into operationTypes, so
            // radio children must follow the list order.
            mOperationTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    View checkedRadioButton = mOperationTypeSelector.findViewById(checkedId);
                    int idx = mOperationTypeSelector.indexOfChild(checkedRadioButton);
                    mSelectedOperationType = operationTypes.get(idx);
                    updateSummaryTitle();
                }
            });
        }
    }

    /**
     * Texts and checked states are applied by child index, so the group must not have more
     * children than there are operation types; children that are not RadioButtons are skipped.
     */
    private void setOperationTypesButtons(CharSequence[] operationTypeNames, boolean[] operationTypeCheckedValues) {
        if (mOperationTypeSelector.getChildCount() > 0) {
            for (int i = 0; i < mOperationTypeSelector.getChildCount(); i++) {
                View child = mOperationTypeSelector.getChildAt(i);
                if (child instanceof RadioButton) {
                    RadioButton button = (RadioButton) child;
                    button.setText(operationTypeNames[i]);
                    button.setChecked(operationTypeCheckedValues[i]);
                }
            }
        }
    }

    /**
     * Matches the last search's operation type by id with TextUtils.equals, which treats two nulls
     * as equal. The filters are cast to FilterHomes, and the first match wins; with no last search
     * or no match the result is 0.
     */
    private int loadLastOperationTypeSelectedPosition() {
        SearchParameters searchParametersFromLastSearch = mSearchListener.getSearchParametersFromLastSearch(); //Check lastSearchParam
        if (searchParametersFromLastSearch != null && searchParametersFromLastSearch.getFilters() != null) {
            FilterHomes filterHomes = (FilterHomes) searchParametersFromLastSearch.getFilters();
            OperationType operationType = filterHomes.getOperationType();
            if (operationType != null && mOperationTypes != null) {
                for (int i = 0; i < mOperationTypes.size(); i++) {
                    if (TextUtils.equals(mOperationTypes.get(i).getId(), operationType.getId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup for property type groups, skipping entries on either side that have no property
     * type; the fallback is index 0.
     */
    private int lastPropertyTypeSelectedPosition() {
        SearchParameters searchParametersFromLastSearch = mSearchListener.getSearchParametersFromLastSearch();
        if (searchParametersFromLastSearch != null && searchParametersFromLastSearch.getFilters() != null) {
            FilterHomes filterHomes = (FilterHomes) searchParametersFromLastSearch.getFilters();
            PropertyTypeGroup propertyTypeGroup = filterHomes.getPropertyTypeGroup();
            if (propertyTypeGroup != null && mPropertyTypeGroups != null) {
                for (int i = 0; i < mPropertyTypeGroups.size(); i++) {
                    if (mPropertyTypeGroups.get(i).getPropertyType() != null && propertyTypeGroup.getPropertyType() != null) {
                        if (TextUtils.equals(mPropertyTypeGroups.get(i).getPropertyType().getId(),
                                propertyTypeGroup.getPropertyType().getId())) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void requestNumberOfResults() {
        // Uses the same guard as search, so no count is requested without a property group.
        if (mSearchListener != null && mPropertyTypeGroupSelected != null) {
            mSearchListener.requestNumberOfResults(mPropertyTypeGroupSelected, mSelectedOperationType);
        }
    }

    @Override
    protected View getSearchButton() {
        return mSearchButton;
    }

    @Override
    public void resetFragmentFields() {
        // With both selections cleared, search, filters and count requests do nothing until a new
        // selection is made.
        mPropertyTypeGroupSelected = null;
        mSelectedOperationType = null;
    }
}
