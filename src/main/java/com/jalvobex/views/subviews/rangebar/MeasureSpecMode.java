package com.jalvobex.views.subviews.rangebar;

import android.view.View;

/**
 * Wraps the View.MeasureSpec mode constants so a mode can be handled as an enum value.
 */
public enum MeasureSpecMode {

    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;


    MeasureSpecMode(int modeValue) {
        this.mModeValue = modeValue;
    }

    /**
     * Get the MeasureSpec value for this {@code MeasureSpec} {@code Mode}.
     */
    public int getModeValue() {
        return this.mModeValue;
    }

    /**
     * Get the mode represented by the given {@code MeasureSpec} {@code measureSpec}.
     * <p></p>
     * <p>Note: If you choose to use a {@code switch} statement, this method
     * <b><i>SHOULD NOT</i></b> be used.  Instead, switch over the return value for
     * {@link View.MeasureSpec#getMode(int)}:</p>
     * <p>
     * <br/><br/>
     * </p>
     * <pre>
     * switch(MeasureSpec.getMode(your_measure_spec)) {
     * // Do stuff
     * }
     * </pre>
     *
     * @param measureSpec the {@code MeasureSpec} from which to extract the {@code MeasureSpecMode}
     * @return the {@code MeasureSpecMode} extract from the given {@code MeasureSpec} {@code measureSpec}<br/>
     * {@code THIS RETURN VALUE MIGHT BE NULL} if the given value does not match any of the {@code MeasureSpecMode}s.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        MeasureSpecMode mode = null;
        // Only the mode bits of the spec are compared, so the size part has no effect on the
        // result. Null is returned only when those bits match none of the three constants.
        int modeValue = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode currentMode : MeasureSpecMode.values()) {
            if (currentMode.getModeValue() == modeValue) {
                mode = currentMode;
                break;
            }
        }
        return mode;
    }
}
