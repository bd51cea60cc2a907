/*
 * Builds an expandable checklist of filter options from a key-to-label map, headed by an
 * "indifferent" row that stands for no selection. Every row routes its clicks to this view's
 * onClick, which toggles the row and then keeps the indifferent row exclusive with the real
 * choices. The button and the subtitle both expand or collapse the list. On collapse, the
 * subclass's buildSubtitle can summarise the selection through getItemsChecked and
 * setSubtitleText. Checked rows are found by walking the view tree and reading each row's tag,
 * which holds the option's key.
 */
package com.jalvobex.views.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvobex.views.R;
import com.jalvobex.views.utils.UI.AnimationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ListMultichoiceView implements View.OnClickListener {

    protected ViewGroup mRootView,mViewLayout;
    private TextView mTitle;
    protected TextView mSubtitle;
    protected ImageButton mButton;
    protected LinearLayout mListLayout;
    /**
     * Tag of the no-preference row. It is checked with == and !=, which match the row that was
     * tagged with this very constant in setUpFilter.
     */
    private final static String INDIFFERENT_ID = "-1";


    public ListMultichoiceView(final ViewGroup realRootView, int rootviewId, int idViewLayout, int idListLayout, int idTitle, String title,  int idSubTitle, int idButton) {

        // With attachToRoot true, inflate returns realRootView itself, so mRootView is the outer
        // container and the lookups below reach the newly inflated layout.
        mRootView = (ViewGroup) LayoutInflater.from(realRootView.getContext()).inflate(rootviewId, realRootView,true);
        mViewLayout = (ViewGroup) realRootView.findViewById(idViewLayout);
        mButton = (ImageButton) realRootView.findViewById(idButton);
        mListLayout=(LinearLayout) realRootView.findViewById(idListLayout);
        mSubtitle = (TextView) realRootView.findViewById(idSubTitle);
        mTitle = (TextView) realRootView.findViewById(idTitle);
        mTitle.setText(title);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseExtendList();
            }
        });
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseExtendList();
            }
        });
    }


    public void setViewsVisibility(int visibility) {
        mViewLayout.setVisibility(visibility);
        mTitle.setVisibility(visibility);
        mButton.setVisibility(visibility);
        mSubtitle.setVisibility(visibility);
    }

    /**
     * Rebuilds the list from scratch. The indifferent row comes first and is checked only when
     * selectedFilter is empty. Then there is one row per map entry in insertion order, checked
     * when its key is in selectedFilter. Example: values {1:A, 2:B} with selected [2] give
     * indifferent off, A off, B on.
     */
    public void setUpFilter(LinkedHashMap<String, String> valuesFilter, List<String> selectedFilter) {

        mListLayout.removeAllViews();
        final boolean isIndifferent = selectedFilter.size() == 0;
        buildCheckedView(isIndifferent, INDIFFERENT_ID, mRootView.getResources().getString(R.string.filter_empty_option));
        for (Map.Entry<String, String> e : valuesFilter.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            boolean isChecked = selectedFilter.contains(key);
            buildCheckedView(isChecked, key, value);
        }
    }

    private void buildCheckedView(boolean isChecked, String tag, String value) {
        LayoutInflater vi = (LayoutInflater) mRootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with mRootView as the parent, but not attaching, gives the row proper layout
        // params. The row is then added to mListLayout instead.
        View viewToAdd = vi.inflate(R.layout.simple_list_item_multiple_choice, mRootView, false);
        CheckedTextView chktext = (CheckedTextView) viewToAdd.findViewById(R.id.checked_textView);
        chktext.setText(value);
        chktext.setTag(tag);
        chktext.setChecked(isChecked);
        // All rows share this class's onClick, which enforces the rule between the indifferent row
        // and the others.
        chktext.setOnClickListener(this);
        mListLayout.addView(viewToAdd);
    }

    /**
     * The list's current visibility decides the direction. Expanding hides the subtitle.
     * Collapsing first lets the subclass rebuild the subtitle from the checked rows, so the text
     * that fades in matches the selection.
     */
    private void collapseExtendList() {
        if (mListLayout.getVisibility() == View.GONE) {
            AnimationUtils.expandView(mListLayout);
            AnimationUtils.animateView180degrees(mButton, 0);
            mSubtitle.setVisibility(View.GONE);
        } else {
            buildSubtitle();
            AnimationUtils.collapse(mListLayout);
            AnimationUtils.fadeIn(mSubtitle);
            AnimationUtils.animateView180degrees(mButton,180);
        }
    }

    protected abstract void buildSubtitle();

    /**
     * An empty list falls back to the same empty-option label used by the indifferent row;
     * otherwise the entries are joined with ", ".
     */
    protected void setSubtitleText(ArrayList<String> outText) {
        if (outText.size() > 0) {
            mSubtitle.setText(TextUtils.join(", ", outText));
        } else {
            mSubtitle.setText(mRootView.getResources().getString(R.string.filter_empty_option));
        }
    }

    /**
     * Returns the tags of checked rows in list order, including INDIFFERENT_ID when that row is
     * checked.
     */
    protected ArrayList<String> getItemsChecked() {
        ArrayList<String> outText = new ArrayList<>();
        getCheckedSubviews(mListLayout,outText);
        return outText;
    }

    /**
     * Any child that is not a CheckedTextView is descended into as a ViewGroup, so every such
     * child must be one. This is how the walk reaches the CheckedTextView in each inflated row.
     */
    private void getCheckedSubviews(ViewGroup rootView, ArrayList<String> positions) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof CheckedTextView){
                if (((CheckedTextView)rootView.getChildAt(i)).isChecked()){
                    if (rootView.getChildAt(i).getTag()!=null){
                        positions.add((String)rootView.getChildAt(i).getTag());
                    }
                }
            }else if (rootView.getChildCount()>0){
                getCheckedSubviews((ViewGroup)rootView.getChildAt(i),positions);
            }
        }
    }

    private void checkIndifferentSubview(ViewGroup rootView, boolean checked) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof CheckedTextView){
                if (rootView.getChildAt(i).getTag()== INDIFFERENT_ID){
                    ((CheckedTextView) rootView.getChildAt(i)).setChecked(checked);
                }
            }else if (rootView.getChildCount()>0){
                checkIndifferentSubview((ViewGroup)rootView.getChildAt(i),checked);
            }
        }
    }

    private void checkSubviews(ViewGroup rootView, boolean checked) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof CheckedTextView){
                if (rootView.getChildAt(i).getTag()!= INDIFFERENT_ID){
                    ((CheckedTextView) rootView.getChildAt(i)).setChecked(checked);
                }
            }else if (rootView.getChildCount()>0){
                checkSubviews((ViewGroup)rootView.getChildAt(i),checked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click itself only toggles the row, and the rest keeps the indifferent row exclusive.
        // Clicking the indifferent row, or unchecking the last real choice, checks it and clears
        // all the others; checking a real choice unchecks it. Example: with indifferent on,
        // tapping A gives checked [-1, A], so indifferent is turned off and A stays checked.
        // Tapping the indifferent row while it is already checked toggles it off, and then this
        // rule checks it again.
        if (v instanceof  CheckedTextView){
            CheckedTextView chktext = (CheckedTextView) v;
            chktext.setChecked(!chktext.isChecked());
            ArrayList<String> checkedItems = getItemsChecked();

            if (v.getTag() == INDIFFERENT_ID || checkedItems.size() == 0) {
                checkIndifferentSubview(mListLayout, true);
                checkSubviews(mListLayout, false);
            }else{
                checkIndifferentSubview(mListLayout, false);
            }
        }

    }
}
