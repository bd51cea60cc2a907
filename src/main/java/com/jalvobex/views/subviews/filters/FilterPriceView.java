/*
 * Builds a price filter panel with two modes. In the first, a range bar's pin indices map to
 * prices through a table of coefficients; in the second, a custom mode, the user types the minimum
 * and maximum into two edit fields. setFilterViewValues picks the mode from the PriceFilter and
 * fills the widgets, and the checkbox switches modes afterwards. The pins, the edit fields and the
 * checkbox all write the chosen bounds back into the shared mPriceFilter and then call the
 * FilterChangeListener. The constructor must set divider before calling setFilterViewValues,
 * because every value handed to the bar is divided by it.
 */
package com.jalvobex.views.subviews.filters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.FilterChangeListener;
import com.jalvobex.views.subviews.RangeBarView;
import com.jalvobex.views.subviews.rangebar.CustomRangeBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FilterPriceView extends RangeBarView {
    private PriceFilter mPriceFilter;
    /**
     * Scale applied to the prices handed to the range bar; it stays 1 unless the maximum price
     * exceeds the int range.
     */
    private int divider = 1;
    private final int dividerWhenMaxValueExceeded = 1000;
    private Country mCountry;

    /**
     * Fraction of the maximum price for each range bar step index, ascending from 0.0 to 1.0; read
     * by getCoefficientPerStep and isRangeBarStep.
     */
    private double[] coefficients = new double[] {
            0.0, 0.006666666667, 0.01333333333, 0.02, 0.02666666667,
            0.03333333333, 0.04, 0.04666666667, 0.05333333333, 0.06, 0.06666666667,
            0.07333333333, 0.08, 0.08666666667, 0.09333333333, 0.1, 0.1066666667,
            0.1133333333, 0.12, 0.1266666667, 0.1333333333, 0.15, 0.1666666667,
            0.1833333333, 0.2, 0.2166666667, 0.2333333333, 0.25, 0.2666666667,
            0.2833333333, 0.3, 0.3166666667, 0.3333333333, 0.3666666667, 0.4,
            0.4333333333, 0.4666666667, 0.5, 0.5333333333, 0.5666666667, 0.6,
            0.6333333333, 0.6666666667, 0.7, 0.7333333333, 0.7666666667, 0.8,
            0.8333333333, 0.8666666667, 0.9333333333, 1.0
    };

    public FilterPriceView(final ViewGroup rootView, PriceFilter priceFilter, Country country, final FilterChangeListener listener) {
        super(rootView, R.layout.filter_price, listener, R.layout.filter_price, true);
        mCountry = country;
        mMinTextView = (TextView) mView.findViewById(R.id.price_min_value);
        mMaxTextView = (TextView) mView.findViewById(R.id.price_max_value);

        mSeekBar = (CustomRangeBar) mView.findViewById(R.id.price_range_bar);
        mCustomPriceCheckbox = (CheckBox) mView.findViewById(R.id.price_custom_checkout);
        mMinCustomPriceEditTextView = (EditText) mView.findViewById(R.id.price_min_edittext);
        mMaxCustomPriceEditTextView = (EditText) mView.findViewById(R.id.price_max_edittext);
        setListenerEventActionUp(mSeekBar, listener);
        // Bar values are parsed into Integer, so a maximum above Integer.MAX_VALUE is scaled down:
        // 3,000,000,000 becomes 3,000,000 with the divider of 1000.
        if(priceFilter.getMax() != null && priceFilter.getMax() > Integer.MAX_VALUE) {
            divider = dividerWhenMaxValueExceeded;
        }
        // Runs before any listener below is attached, so the setChecked and setText calls it makes
        // do not fire them here; on later calls they do.
        setFilterViewValues(rootView.getContext(), priceFilter);
        mCustomPriceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMinTextView.setEnabled(false);
                    mMinTextView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey));
                    mMaxTextView.setEnabled(false);
                    mMaxTextView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey));
                    mSeekBar.setEnabled(false);
                    // Pins go back to the full range so the bar carries no stale selection while
                    // the typed bounds apply.
                    mSeekBar.setRangePinsByIndices(0, mSeekBar.getTickCount() - 1);
                    listener.onFilterChanged();
                    ((LinearLayout) mView.findViewById(R.id.price_container_linearlayout)).setVisibility(View.VISIBLE);
                    mMinCustomPriceEditTextView.setEnabled(true);
                    mMaxCustomPriceEditTextView.setEnabled(true);
                } else {
                    mMinTextView.setEnabled(true);
                    mMinTextView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
                    mMaxTextView.setEnabled(true);
                    mMaxTextView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
                    mSeekBar.setEnabled(true);
                    // Recomputes minSel and maxSel from the current pin positions before the
                    // change is reported.
                    onRangeChangeListener(mSeekBar, mSeekBar.getLeftIndex(), mSeekBar.getRightIndex(), String.valueOf(Math.round(mSeekBar.getTickStart())), String.valueOf(Math.round(mSeekBar.getTickEnd())));
                    listener.onFilterChanged();
                    ((LinearLayout) mView.findViewById(R.id.price_container_linearlayout)).setVisibility(View.GONE);
                    // Clearing a field that held text fires its text watcher, which sets that
                    // bound to null and reports another change after the pin values were written.
                    mMinCustomPriceEditTextView.setText(null);
                    mMinCustomPriceEditTextView.setEnabled(false);
                    mMaxCustomPriceEditTextView.setText(null);
                    mMaxCustomPriceEditTextView.setEnabled(false);
                    unsetFocus();
                }
            }
        });

        mMinCustomPriceEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field means no lower bound; any other text must parse as a long or
                // parseLong throws.
                if (!TextUtils.isEmpty(s)) {
                    mPriceFilter.setMinSel(Long.parseLong(s.toString()));
                } else {
                    mPriceFilter.setMinSel(null);
                }
                listener.onFilterChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mMaxCustomPriceEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the minimum field: empty clears maxSel, other text must parse as a
                // long.
                if (!TextUtils.isEmpty(s)) {
                    mPriceFilter.setMaxSel(Long.parseLong(s.toString()));
                } else {
                    mPriceFilter.setMaxSel(null);
                }
                listener.onFilterChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private String getNumberWithFormat(CharSequence value) {
        // Only the first two characters of the country locale are used, as a language code; the
        // value is parsed as a double and grouped by that language's number rules.
        String languageCountry = mCountry.getLocale().substring(0, 2);
        Locale locale = new Locale(languageCountry);
        return NumberFormat.getNumberInstance(locale).format(Double.valueOf(value.toString()));
    }

    public void setFilterViewValues(Context ctx, PriceFilter priceFilter) {
        mPriceFilter = priceFilter;
        // Range bar mode when nothing is selected or the selection matches range bar steps, custom mode otherwise.
        if ((mPriceFilter.getMinSel() == null && mPriceFilter.getMaxSel() == null) || (isRangeBarStep(mPriceFilter.getMinSel(), mPriceFilter.getMax()) && isRangeBarStep(mPriceFilter.getMaxSel(), mPriceFilter.getMax()))) {
            // Out-of-range selections are clamped to the filter bounds before they reach the bar.
            if (mPriceFilter.getMaxSel() != null && mPriceFilter.getMaxSel() > mPriceFilter.getMax()) {
                mPriceFilter.setMaxSel(mPriceFilter.getMax());
            }
            if (mPriceFilter.getMinSel() != null && mPriceFilter.getMinSel() < mPriceFilter.getMin()) {
                mPriceFilter.setMinSel(mPriceFilter.getMin());
            }

            // Arguments are the bar minimum, the scaled maximum, the selected or default start and
            // end, and the tick interval max / (divider * 50); a maximum of 1500 with divider 1
            // gives an interval of 30.
            setUpFilter(Integer.valueOf(mPriceFilter.getMin().toString()), Integer.valueOf(Long.toString(mPriceFilter.getMax() / divider)),
                    Integer.valueOf(Long.toString(((mPriceFilter.getMinSel() != null) ? mPriceFilter.getMinSel() : mPriceFilter.getMinDef()) / divider)),
                    Integer.valueOf(Long.toString(((mPriceFilter.getMaxSel() != null) ? mPriceFilter.getMaxSel() : mPriceFilter.getMaxDef()) / divider)),
                    Integer.valueOf(String.valueOf((mPriceFilter.getMax() / (divider * 50)))));

            // Fills the labels and writes minSel and maxSel back from the pin positions the bar
            // ended up at.
            onRangeChangeListener(mSeekBar, mSeekBar.getLeftIndex(), mSeekBar.getRightIndex(), String.valueOf(Math.round(mSeekBar.getTickStart())), String.valueOf(Math.round(mSeekBar.getTickEnd())));
            ((LinearLayout) mView.findViewById(R.id.price_container_linearlayout)).setVisibility(View.GONE);
            mCustomPriceCheckbox.setChecked(false);
        } else {
            mMinTextView.setEnabled(false);
            mMaxTextView.setEnabled(false);
            if(ctx != null) {
                mMinTextView.setTextColor(ContextCompat.getColor(ctx, R.color.grey));
                mMaxTextView.setTextColor(ContextCompat.getColor(ctx, R.color.grey));
            }
            mSeekBar.setEnabled(false);
            // In custom mode the bar is disabled and spans the whole range, the labels show the
            // raw bounds, and the typed values live in the edit fields.
            setUpFilter(Integer.valueOf(mPriceFilter.getMin().toString()), Integer.valueOf(Long.toString(mPriceFilter.getMax() / divider)),
                    Integer.valueOf(mPriceFilter.getMin().toString()), Integer.valueOf(Long.toString(mPriceFilter.getMax() / divider)),
                    Integer.valueOf(String.valueOf((mPriceFilter.getMax() / (divider * 50)))));
            mMinTextView.setText(mPriceFilter.getMin().toString());
            mMaxTextView.setText(mPriceFilter.getMax().toString());

            ((LinearLayout) mView.findViewById(R.id.price_container_linearlayout)).setVisibility(View.VISIBLE);
            mCustomPriceCheckbox.setChecked(true);
            mMinCustomPriceEditTextView.setEnabled(true);
            mMaxCustomPriceEditTextView.setEnabled(true);

            mMinCustomPriceEditTextView.setText((mPriceFilter.getMinSel() != null) ? mPriceFilter.getMinSel().toString() : "");
            mMaxCustomPriceEditTextView.setText((mPriceFilter.getMaxSel() != null) ? mPriceFilter.getMaxSel().toString() : "");
            unsetFocus();

        }
    }

    private void unsetFocus() {
        // Moves focus onto the price_view_unfocus view so neither edit field keeps the cursor.
        mView.findViewById(R.id.price_view_unfocus).requestFocus();
    }

    /**
     * True when value equals one of the prices the bar can produce for this maximum. Each
     * coefficient times max is rounded and passed through calculateRounded, so with max 1500 the
     * coefficient 0.02 is tested as calculateRounded(30, 1500). A null value is compared as 0.
     */
    private boolean isRangeBarStep(Long value, Long max) {
        for (int x = 0; x < coefficients.length; x++) {
            if (calculateRounded(Math.round(max * Math.abs(coefficients[x])), max) == ((value != null) ? value : 0l)) {
                return true;
            }
        }
        return false;
    }

    private void validateMinSelectedValue(PriceFilter priceFilter) {
        // A missing or above-maximum minimum resets to 0, not to the filter minimum.
        if (priceFilter.getMinSel() == null || priceFilter.getMinSel() > priceFilter.getMax()) {
            priceFilter.setMinSel(0L);
        }
    }

    private void validateMaxSelectedValue(PriceFilter priceFilter) {
        // A missing or above-maximum selection becomes the maximum itself.
        if (priceFilter.getMaxSel() == null || priceFilter.getMaxSel() > priceFilter.getMax()) {
            priceFilter.setMaxSel(priceFilter.getMax());
        }
    }

    private String getPriceFormattedWithCurrency(Long value) {
        String currencyLocale = "";
        // The top price gets a "+ " prefix, marking it as that amount or more.
        String sumSymbol = value.equals(mPriceFilter.getMax()) ? "+ " : "";
        // Without a country formatter the raw number is followed by the currency symbol, so 300
        // with symbol "$" gives "300$", and 1500 equal to the maximum gives "+ 1500$".
        if (mCountry.getCurrencyFormatter() == null) {
            if (!TextUtils.isEmpty(mCountry.getCurrencySymbol())) {
                currencyLocale= mCountry.getCurrencySymbol();
            }
            return sumSymbol + value + currencyLocale;
        } else {
            // Otherwise the country's pattern is applied to a number format for the language taken
            // from the first two characters of its locale.
            String languageCountry = mCountry.getLocale().substring(0, 2);
            Locale locale = new Locale(languageCountry);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(locale);
            formatter.applyPattern(mCountry.getCurrencyFormatter());
            return sumSymbol + formatter.format(value);
        }
    }

    @Override
    public void onRangeChangeListener(CustomRangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        super.onRangeChangeListener(rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue);
        // Pin values arrive as strings in bar units, already divided by divider.
        int leftVal = Integer.parseInt(leftPinValue);
        int rightVal = Integer.parseInt(rightPinValue);
        // When both pins lie within min to scaled max, prices come from the pin indices through
        // applyProgressionCoefficient against the unscaled maximum, not from the pin values
        // themselves.
        if (leftVal >= mPriceFilter.getMin() && leftVal <=(mPriceFilter.getMax() / divider) && rightVal >= mPriceFilter.getMin() && rightVal <= (mPriceFilter.getMax() / divider)) {
            mMinTextView.setText(getPriceFormattedWithCurrency(applyProgressionCoefficient(leftPinIndex, mPriceFilter.getMax())));
            mPriceFilter.setMinSel(applyProgressionCoefficient(leftPinIndex, mPriceFilter.getMax()));

            mMaxTextView.setText(getPriceFormattedWithCurrency(applyProgressionCoefficient(rightPinIndex, mPriceFilter.getMax())));
            mPriceFilter.setMaxSel(applyProgressionCoefficient(rightPinIndex, mPriceFilter.getMax()));
        } else {
            // Otherwise each pin is clamped on its own. A pin below the minimum sets minSel and
            // the minimum label to min, and a pin above the scaled maximum sets maxSel and the
            // maximum label to max, even for the left pin.
            if (leftVal < mPriceFilter.getMin()) {
                mMinTextView.setText(getPriceFormattedWithCurrency(mPriceFilter.getMin()));
                mPriceFilter.setMinSel(mPriceFilter.getMin());
            } else if (leftVal > (mPriceFilter.getMax() / divider)) {
                mMaxTextView.setText(getPriceFormattedWithCurrency(mPriceFilter.getMax()));
                mPriceFilter.setMaxSel(mPriceFilter.getMax());
            }

            if (rightVal < mPriceFilter.getMin()) {
                mMinTextView.setText(getPriceFormattedWithCurrency(mPriceFilter.getMin()));
                mPriceFilter.setMinSel(mPriceFilter.getMin());
            } else if (rightVal > (mPriceFilter.getMax() / divider)) {
                mMaxTextView.setText(getPriceFormattedWithCurrency(mPriceFilter.getMax()));
                mPriceFilter.setMaxSel(mPriceFilter.getMax());
            }
        }
    }

    @Override
    public double getCoefficientPerStep(int step) {
        // Step indices greater than the table length give 1.0, the full maximum.
        if (step > coefficients.length) {
            return 1.0;
        }
        return coefficients[step];
    }
}
