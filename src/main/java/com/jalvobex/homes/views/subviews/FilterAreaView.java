package com.jalvobex.homes.views.subviews;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.homes.AreaFilter;
import com.jalvobex.views.listeners.FilterChangeListener;
import com.jalvobex.views.subviews.RangeBarView;
import com.jalvobex.views.subviews.rangebar.CustomRangeBar;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Area range filter on a range bar with evenly spaced steps: tick i stands for min + i * step,
 * and the last tick for max. The labels show the selected bounds with the country's area symbol;
 * the top bound is shown as "+max".
 */
public class FilterAreaView extends RangeBarView {

	/**
	 * Number of bar steps used when the filter has no step of its own.
	 */
	private static final int DEFAULT_STEPS = 50;

	private AreaFilter mAreaFilter;
	private Country mCountry;

	public FilterAreaView(ViewGroup rootView, AreaFilter areaFilter, Country country, FilterChangeListener listener) {
		super(rootView, R.layout.filter_area, listener, R.layout.filter_area, false);
		mCountry = country;
		mMinTextView = (TextView) mView.findViewById(R.id.area_min_value);
		mMaxTextView = (TextView) mView.findViewById(R.id.area_max_value);
		mSeekBar = (CustomRangeBar) mView.findViewById(R.id.area_range_bar);
		setListenerEventActionUp(mSeekBar, listener);

		setFilterViewValues(areaFilter);
	}

	/**
	 * Binds the view to areaFilter, replacing the previous one. The thumbs go to the selection,
	 * or to the defaults while nothing is selected, and the selection is then written back from
	 * the thumbs.
	 */
	public void setFilterViewValues(AreaFilter areaFilter) {
		mAreaFilter = areaFilter;
		int min = areaFilter.getMin();
		int max = areaFilter.getMax();
		Integer minSelected = areaFilter.getMinSel() != null ? areaFilter.getMinSel() : areaFilter.getMinDef();
		Integer maxSelected = areaFilter.getMaxSel() != null ? areaFilter.getMaxSel() : areaFilter.getMaxDef();

		setUpFilter(min, max, minSelected != null ? minSelected : min, maxSelected != null ? maxSelected : max, getStep());

		onRangeChangeListener(mSeekBar, mSeekBar.getLeftIndex(), mSeekBar.getRightIndex(),
				String.valueOf(getAreaForIndex(mSeekBar.getLeftIndex())), String.valueOf(getAreaForIndex(mSeekBar.getRightIndex())));
	}

	@Override
	public void onRangeChangeListener(CustomRangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
		super.onRangeChangeListener(rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue);
		int minArea = getAreaForIndex(mSeekBar.getLeftIndex());
		int maxArea = getAreaForIndex(mSeekBar.getRightIndex());

		mAreaFilter.setMinSel(minArea);
		mAreaFilter.setMaxSel(maxArea);
		mMinTextView.setText(getAreaFormatted(minArea));
		mMaxTextView.setText(getAreaFormatted(maxArea));
	}

	/**
	 * The bar is linear, so the value of a step is worked out exactly instead of through a
	 * coefficient.
	 */
	@Override
	protected Long applyProgressionCoefficient(int iSelectedIndex, long iIndexTickValue) {
		return (long) getAreaForIndex(iSelectedIndex);
	}

	@Override
	public double getCoefficientPerStep(int stepIndex) {
		return (double) getAreaForIndex(stepIndex) / mAreaFilter.getMax();
	}

	private int getStep() {
		if (mAreaFilter.getStep() != null && mAreaFilter.getStep() > 0) {
			return mAreaFilter.getStep();
		}
		return Math.max(1, (mAreaFilter.getMax() - mAreaFilter.getMin()) / DEFAULT_STEPS);
	}

	private int getAreaForIndex(int index) {
		return Math.min(mAreaFilter.getMax(), mAreaFilter.getMin() + index * getStep());
	}

	/**
	 * For example 1500 with symbol "m²" gives "1.500 m²" in Spanish, and max gives "+" before it.
	 */
	private String getAreaFormatted(int area) {
		String sumSymbol = area == mAreaFilter.getMax() ? "+" : "";
		// Only the first two characters of the country locale are used, as a language.
		Locale locale = new Locale(mCountry.getLocale().substring(0, 2));
		String areaSymbol = mCountry.getAreaSymbol() != null ? " " + mCountry.getAreaSymbol() : "";
		return sumSymbol + NumberFormat.getNumberInstance(locale).format(area) + areaSymbol;
	}
}
