/*
 * Base for filter controls on a CustomRangeBar whose tick indices map to values through a per-step
 * coefficient that subclasses supply. setUpFilter configures the ticks, turns min and max into pin
 * indices via calculateStep, and then registers this object so onRangeChangeListener can clamp
 * stray pins. applyProgressionCoefficient turns an index into a value, optionally rounded by
 * calculateRounded, and revertProgessionCoefficient and regenerateProgressionCoefficient go the
 * other way. Lifting a finger off the bar notifies the FilterChangeListener.
 */
package com.jalvobex.views.subviews;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvobex.views.listeners.FilterChangeListener;
import com.jalvobex.views.subviews.rangebar.CustomRangeBar;
import com.jalvobex.views.utils.TrackingUtils;

public abstract class RangeBarView implements CustomRangeBar.OnRangeBarChangeListener{
    protected ViewGroup mView;
    protected TextView mMinTextView;
    protected TextView mMaxTextView;
    protected Integer mResIdPrice;
    protected FilterChangeListener mListener;
    protected CustomRangeBar mSeekBar;
    protected CheckBox mCustomPriceCheckbox;
    protected EditText mMinCustomPriceEditTextView;
    protected EditText mMaxCustomPriceEditTextView;
    private Boolean mAvoidZeroValueOnRangeBar;
    private int mTag;
    private boolean mRound;

    public RangeBarView(ViewGroup container, int viewId, FilterChangeListener listener, Integer resIdPrice, boolean round) {
        super();
        mListener = listener;
        // With attachToRoot true, inflate returns the container itself, so mView and the tag set
        // next refer to the container rather than to the inflated layout.
        mView = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(viewId, container, true);
        mView.setTag(viewId);
        mResIdPrice = resIdPrice;
        mTag = viewId;
        mRound = round;
    }

    public void updateAvoidZeroValue(Boolean avoidZeroValue){
        mAvoidZeroValueOnRangeBar = avoidZeroValue;
    }

    protected void setListenerEventActionUp(CustomRangeBar seekbar, final FilterChangeListener listener) {
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the bar still moves its pins.
                // Only ACTION_UP notifies, which gives one callback per gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    listener.onFilterChanged();
                    trackRangeBarSelectedFilter();
                }
                return false;
            }
        });
    }

    protected void trackRangeBarSelectedFilter() {

    }

    private void trackPriceFilter() {
        TrackingUtils.trackEvent((Activity) mListener, "filter_interaction", "CHANGE_PRICE", mMinTextView.getText().toString() + " - "  +  mMaxTextView.getText().toString());
    }

    private void trackAreaFilter() {
        TrackingUtils.trackEvent((Activity) mListener, "filter_interaction", "CHANGE_AREA", mMinTextView.getText().toString() + " - "  +  mMaxTextView.getText().toString());

    }


    /**
     * A subclass must assign mSeekBar before this runs. max, and for a range bar also min, are
     * unboxed, so they must not be null. The tick end is set before the start, and the interval
     * after both.
     */
    public void setUpFilter(Integer startMin, Integer startMax, Integer min, Integer max, final Integer stepValue){

        mSeekBar.setDefaultTickInterval();

        if (startMax != null){
            mSeekBar.setTickEnd(startMax);
        }

        if (startMin != null){
            mSeekBar.setTickStart(startMin);
        }

        mSeekBar.setTickInterval(stepValue);
        long end = startMax != null ? startMax : (long) mSeekBar.getTickEnd();

        int iLeftSelectedIndexParam, iRightSelectedIndexParam;

        if(mSeekBar.isRangeBar() == false){

            // A single pin goes to max's tick index minus the tick start. For example, max 500,
            // step 50 and start 0 give index 10. Outside 0..tick count it falls back to end /
            // stepValue.
            if(stepValue > 0 && max / stepValue >= 0 && max / stepValue <= mSeekBar.getTickCount()){
                mSeekBar.setSeekPinByIndex(max/stepValue - (int) mSeekBar.getTickStart());
            }
            else{
                mSeekBar.setSeekPinByIndex((int) (end / stepValue));
            }
        } else{

            // calculateStep returns 99 when no step reaches the value, so the right index is
            // capped at the last tick below. Negative results become 0.
            int leftStep = calculateStep(min, stepValue, end);
            iLeftSelectedIndexParam =  leftStep >= 0 ? calculateStep(min, stepValue, end) : 0;

            int rightStep = calculateStep(max, stepValue, end);
            iRightSelectedIndexParam =  rightStep >= 0 ? rightStep : 0;

            if(iRightSelectedIndexParam >= mSeekBar.getTickCount())
                iRightSelectedIndexParam = mSeekBar.getTickCount() -1 ;

            mSeekBar.setRangePinsByIndices(iLeftSelectedIndexParam, iRightSelectedIndexParam);
        }
        mSeekBar.setOnRangeBarChangeListener(this);
    }

    @Override
    public void onRangeChangeListener(CustomRangeBar rangeBar, int leftPinIndex,
            int rightPinIndex, String leftPinValue, String rightPinValue) {


        // Only out-of-range indices are handled here: each is clamped into 0..tickCount-1 and
        // written back to the bar. In-range moves pass through untouched.
        if (leftPinIndex < 0 || leftPinIndex >= mSeekBar.getTickCount() || rightPinIndex < 0 || rightPinIndex >= mSeekBar.getTickCount()){

            Log.d("Jalvobex" , "Out of range!!!");
            if (leftPinIndex < 0)
                leftPinIndex = 0;
            else
            if (leftPinIndex >= mSeekBar.getTickCount())
                leftPinIndex = mSeekBar.getTickCount() - 1;

            if (rightPinIndex < 0)
                rightPinIndex = 0;
            else
            if (rightPinIndex >= mSeekBar.getTickCount())
                rightPinIndex = mSeekBar.getTickCount() - 1;

            if(mSeekBar.isRangeBar() == false)
                mSeekBar.setSeekPinByIndex(rightPinIndex);
            else
                rangeBar.setRangePinsByIndices(leftPinIndex,rightPinIndex);
        }
    }

    /**
     * With rounding, the absolute coefficient is used, and a zero result becomes 1 when avoid-zero
     * is on (null counts as off). The tick value is passed as the cap for rounding. Without
     * rounding, the signed coefficient is applied and the product is truncated.
     */
    protected Long applyProgressionCoefficient(int iSelectedIndex, long iIndexTickValue){
        if (mRound)
        {
            long value = (long)(iIndexTickValue * Math.abs(getCoefficientPerStep(iSelectedIndex)));
            return calculateRounded(mAvoidZeroValueOnRangeBar != null && mAvoidZeroValueOnRangeBar && value == 0 ? 1 : value, iIndexTickValue);
        }
        else{
            return (long)(iIndexTickValue * getCoefficientPerStep(iSelectedIndex));
        }

    }

    /**
     * Rounds up to a multiple of one tenth of the band's lower power of ten, and values of 100 or
     * less are unchanged. For example, 1234 becomes (1234+99)/100*100 = 1300, but if that exceeds
     * startPrice the unrounded 1234 is returned.
     */
    protected Long calculateRounded(Long value, Long startPrice){
        Long x = value;
        if (value > 100 && value <= 1000){
            x = (value+9)/10 * 10;
        }
        else if (value > 1000 && value <= 10000){
            x = (value+99)/100 * 100;
        }
        else if (value > 10000 && value <= 100000)
        {
            x = (value+999)/1000 * 1000;
        }
        else if (value > 100000 && value <= 1000000)
        {
            x = (value+9999)/10000 * 10000;
        }
        else if (value > 1000000 && value <= 10000000)
        {
            x = (value+99999)/100000 * 100000;
        }
        else if (value > 10000000 )
        {
            x = (value+999999)/1000000 * 1000000;
        }

        if (x>startPrice){
            return value;
        }
        else
            return x;
    }

    public abstract double getCoefficientPerStep(int stepIndex);

    /**
     * Returns the first index from 0 to maxValue / stepInterval - 1 whose progressed value reaches
     * currentValue. A value equal to maxValue maps straight to maxValue / stepInterval, so 1000
     * with step 100 gives 10, and 99 means no index qualified.
     */
    protected int calculateStep(long currentValue, int stepInterval, long maxValue)
    {
        if(currentValue == maxValue)
            return (int)(maxValue / stepInterval);

        for(int stepIndex = 0; stepIndex < maxValue / stepInterval; ++stepIndex)
        {
            if(applyProgressionCoefficient(stepIndex,maxValue) >= currentValue)
                return stepIndex;
        }

        return 99;
    }

    protected Long revertProgessionCoefficient(long value, int stepIndex){

        // Divides by the absolute coefficient of that step and rounds to the nearest whole number.
        return  Math.round(value / Math.abs(getCoefficientPerStep(stepIndex)));
    }

    /*Method that reinstates the tick out of the value and basic tick and the coefficient*/
    protected Long regenerateProgressionCoefficient(long value, int stepInterval, long maxValue ){
        // A step interval of 1 returns the found step index itself. Otherwise the value is divided
        // by the coefficient of that index.
        if (stepInterval == 1 )
            return (long) calculateStep(value, stepInterval, maxValue);
        else
        {
            return  revertProgessionCoefficient(value, calculateStep(value, stepInterval, maxValue));
        }
    }
}
