/*
 * Declares no members and adds nothing to BaseFragment.
 */
package com.jalvobex.views.fragments;

public class BaseMapFragment extends BaseFragment {}
