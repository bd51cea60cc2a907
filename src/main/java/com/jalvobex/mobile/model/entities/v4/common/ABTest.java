/*
 * Holds a title string paired with a value string; both are set together by the constructor and
 * can be read or replaced afterwards.
 */
package com.jalvobex.mobile.model.entities.v4.common;

/**
 * Simple class to store ABTest information and the test title.
 */
public class ABTest {

	public ABTest(String aBTestTitle, String aBTestValue) {
		super();
		mABTestTitle = aBTestTitle;
		mABTestValue = aBTestValue;
	}

	private String mABTestTitle;
	private String mABTestValue;

	public String getmABTestTitle() {
		return mABTestTitle;
	}

	public void setmABTestTitle(String aBTestTitle) {
		mABTestTitle = aBTestTitle;
	}

	/**
	 * Despite the is-prefix, this returns the stored value string rather than a boolean, and it
	 * may be null.
	 */
	public String ismABTestValue() {
		return mABTestValue;
	}

	public void setmABTestValue(String aBTestValue) {
		mABTestValue = aBTestValue;
	}
}
