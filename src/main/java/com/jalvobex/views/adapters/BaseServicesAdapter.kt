/*
 * Shows a list of text links as service rows, each with a title, a click target for its URL and an
 * icon. The icon does not depend on the row but on which app package is running. Every row in the
 * homes, jobs or cars app gets that app's icon, and any other package gets the default one.
 */
package com.jalvobex.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvobex.mobile.model.entities.v4.common.TextLink
import com.jalvobex.views.R
import com.jalvobex.views.adapters.viewholders.BaseServicesViewHolder
import com.jalvobex.views.application.BaseApplication

open class BaseServicesAdapter(protected var mContext: Context, protected var mTexts: List<TextLink>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val HOMES_PACKAGE_NAME = "com.jalvobex.homes"
    private val JOBS_PACKAGE_NAME = "com.jalvobex.jobs"
    private val CAR_PACKAGE_NAME = "com.jalvobex.cars"

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseServicesViewHolder) {
            // The position indexes straight into mTexts, whose size getItemCount reports, so the
            // list must not change without the adapter being notified.
            val text = mTexts[position]
            holder.setTitle(text.name)
            holder.setUrl(text.url)
            val icon: Int
            // Package names must match exactly, so a package name with any suffix added falls
            // through to the default icon.
            when {
                isHomesApp(BaseApplication.PACKAGE_NAME) ->
                    icon = R.drawable.about_flats
                isJobsApp(BaseApplication.PACKAGE_NAME) ->
                    icon = R.drawable.about_jobs
                isCarsApp(BaseApplication.PACKAGE_NAME) ->
                    icon = R.drawable.about_cars
                else ->
                    icon = R.drawable.drawer_jalvobex
            }
            holder.setIcon(icon)
        }
    }

    private fun isHomesApp(appID: String): Boolean {
        return appID == HOMES_PACKAGE_NAME
    }

    private fun isJobsApp(appID: String): Boolean {
        return appID == JOBS_PACKAGE_NAME
    }

    private fun isCarsApp(appID: String): Boolean {
        return appID == CAR_PACKAGE_NAME
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_services, parent, false)
        return BaseServicesViewHolder(itemView, mContext)
    }


    override fun getItemCount(): Int {
        return mTexts.size
    }
}
