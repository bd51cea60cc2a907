/*
 * Generic empty-state page that shows an image, a title and a subtitle from resource ids. Callers
 * pass the ids to setContent before the view is created. onSaveInstanceState stores them, and
 * onCreateView reads them back on recreation while titleResource is still 0.
 */
package com.jalvobex.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvobex.views.R;

public class EmptyTabFragment extends BaseFragment {

    private int imageResource;
    private int titleResource;
    private int subtitleResource;

    public static EmptyTabFragment newInstance(int sectionNumber) {
        EmptyTabFragment fragment = new EmptyTabFragment();
        Bundle args = new Bundle();
        final String sectionKey = "section_key";
        args.putInt(sectionKey, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the ids; an existing view is not updated, so this must be called before
     * onCreateView.
     */
    public void setContent(int imageResource, int titleResource, int subtitleResource) {
        this.imageResource = imageResource;
        this.titleResource = titleResource;
        this.subtitleResource = subtitleResource;
    }

    public EmptyTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A titleResource of 0 means setContent has not run on this instance, so the saved ids are
        // used; ids set through setContent take priority over saved ones.
        if (savedInstanceState != null && titleResource == 0) {
            imageResource = savedInstanceState.getInt("image_resource");
            titleResource = savedInstanceState.getInt("title_resource");
            subtitleResource = savedInstanceState.getInt("subtitle_resource");
        }
        View view = inflater.inflate(R.layout.fragment_empty_favorites, container, false);
        ButterKnife.bind(this, view);
        ImageView imageView = ButterKnife.findById(view, R.id.imageview_empty_tab);
        imageView.setImageResource(imageResource);
        TextView titleText = ButterKnife.findById(view, R.id.textview_empty_tab_title);
        // getString throws Resources.NotFoundException for an id of 0 or an unknown id, so valid
        // title and subtitle ids must be present by now.
        titleText.setText(getResources().getString(titleResource));
        TextView subtitleText = ButterKnife.findById(view, R.id.textview_empty_tab_subtitle);
        subtitleText.setText(getResources().getString(subtitleResource));
        return view;
    }

    /**
     * Saves the three ids under the same keys that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("image_resource", imageResource);
        outState.putInt("title_resource", titleResource);
        outState.putInt("subtitle_resource", subtitleResource);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
