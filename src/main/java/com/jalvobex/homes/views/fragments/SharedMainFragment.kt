/*
 * Supplies the shared-listings fragment to the base main fragment, returning a new instance on
 * each call.
 */
package com.jalvobex.homes.views.fragments

import com.jalvobex.views.fragments.BaseSharedFragment
import com.jalvobex.views.fragments.BaseSharedMainFragment

class SharedMainFragment : BaseSharedMainFragment() {

    override fun initFragment(): BaseSharedFragment {
        return SharedFragment()
    }

}
