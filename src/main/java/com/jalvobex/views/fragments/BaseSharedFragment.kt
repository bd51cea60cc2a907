/*
 * Shows a list of shared listings in a RecyclerView, with a progress bar, for subclasses to
 * specialise. onCreateView inflates and binds the layout, then initRecyclerView sets a linear
 * layout and installs whatever adapter the subclass's initAdapter placed in mAdapter. The host
 * activity must implement both listener interfaces: one is told when the fragment is ready, the
 * other answers isRedesign. Data arrives through showSharedItems, and swipeFirstItem can open and
 * close the first row's swipe layout.
 */
package com.jalvobex.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.daimajia.swipe.SwipeLayout
import com.jalvobex.mobile.model.entities.v4.common.Listing
import com.jalvobex.mvp.presenters.BaseListingPresenter
import com.jalvobex.views.R
import com.jalvobex.views.adapters.BaseListingRecyclerAdapter
import com.jalvobex.views.listeners.OnListingDetailListener
import com.jalvobex.views.listeners.OnRedesignListener
import com.jalvobex.views.utils.UI.AutoSwipeUtils
import java.util.ArrayList

abstract class BaseSharedFragment : BaseFragment() {

    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mProgressBar: ProgressBar

    protected var mAdapter: RecyclerView.Adapter<*>? = null
    protected var mListener: OnListingDetailListener? = null
    protected var mRedesignListener: OnRedesignListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_favorites, container, false)
        ButterKnife.bind(this, rootView)
        mRecyclerView = ButterKnife.findById<RecyclerView>(rootView, R.id.recycler_view)
        mProgressBar = ButterKnife.findById<ProgressBar>(rootView, R.id.search_progress)
        initRecyclerView()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs again once the view exists, before the listener is told the fragment is
        // ready.
        initRecyclerView()

        mListener?.onFragmentReady(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The first failing cast ends the block, so if the activity lacks
            // OnListingDetailListener neither listener is set before the exception.
            mListener = activity as OnListingDetailListener
            mRedesignListener = activity as OnRedesignListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnListingListener and OnRedesignListener")
        }

    }

    fun showSharedItems(sharedList: ArrayList<Listing>, presenter: BaseListingPresenter) {
        if (mAdapter != null) {
            // The list is loaded only into an existing, empty adapter; a call while rows are shown
            // is ignored. The cast assumes initAdapter created a BaseListingRecyclerAdapter.
            if ((mAdapter as BaseListingRecyclerAdapter).itemCount == 0) {
                (mAdapter as BaseListingRecyclerAdapter).setData(sharedList, presenter, true)
            }
        }
    }

    protected fun swipeFirstItem() {
        // The cast relies on initRecyclerView having set a LinearLayoutManager.
        val manager = mRecyclerView.layoutManager as LinearLayoutManager

        AutoSwipeUtils.autoSwipeFirstItem(activity, mRecyclerView, "favorites_auto_swipe_done",
                Runnable {
                    // Row 0 is looked up only when the action runs; if it is not laid out, nothing
                    // is opened.
                    val view = manager.findViewByPosition(0)
                    view?.let {
                        (mAdapter as BaseListingRecyclerAdapter).openFirstItem(it.findViewById<View>(R.id.swipe) as SwipeLayout)
                    }

                }, Runnable {
            val view = manager.findViewByPosition(0)
            view?.let {
                (mAdapter as BaseListingRecyclerAdapter).closeFirstItem(it.findViewById<View>(R.id.swipe) as SwipeLayout)
            }
        })
    }

    abstract fun notifySharingItem(isSharing: Boolean, position: Int)

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // initAdapter must fill mAdapter here, or the list is given a null adapter.
        initAdapter()
        mRecyclerView.adapter = mAdapter
    }

    protected abstract fun initAdapter()

    /**
     * Read from the listener on every access; reading it before onAttach throws because the
     * listener is still null.
     */
    protected val isRedesign: Boolean
        get() = mRedesignListener!!.onGetRedesign()
}
