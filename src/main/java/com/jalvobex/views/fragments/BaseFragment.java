package com.jalvobex.views.fragments;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments. Hosts receive it in onFragmentReady(BaseFragment), which
 * each subclass calls itself once its views are ready.
 */
public abstract class BaseFragment extends Fragment {
}
