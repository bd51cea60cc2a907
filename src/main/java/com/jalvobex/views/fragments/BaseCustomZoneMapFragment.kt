/*
 * Lets the user outline a freehand zone on a Google map and hand it to the hosting
 * BaseLocationsActivity. The draw button turns drawing on. Touches on the overlay frame are then
 * converted from screen pixels to LatLng through the map projection, and each move adds a point
 * and a short polyline segment. Lifting the finger closes the path into a simplified filled
 * polygon, with a cancel marker at its northernmost vertex. The OK button passes the polygon's
 * vertices as Coordinates to setCustomZone, and tapping the marker discards them. isMapDrawable
 * decides whether the overlay takes touches or lets them reach the map, and finalPolyline holds
 * the last closed polygon, which is redrawn whenever the map is cleared.
 */
package com.jalvobex.views.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.jalvobex.mobile.model.entities.v4.common.Coordinates
import com.jalvobex.views.R
import com.jalvobex.views.activities.BaseLocationsActivity
import com.jalvobex.views.utils.Utils

import java.io.IOException

class BaseCustomZoneMapFragment : Fragment(), OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener, View.OnTouchListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener {

    var mMapContainer: FrameLayout? = null
    var mDrawButton: Button? = null
    var mOkButton: RelativeLayout? = null
    var mDrawFrameLayout: FrameLayout? = null
    var mMap: GoogleMap? = null
    /**
     * Holds the last touch position converted to map coordinates; it is null when the map or its
     * projection is not yet available, and then actionMove adds no point.
     */
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    /**
     * When true the overlay takes touches and draws; when false onTouch returns false, so gestures
     * reach the map for panning and zooming.
     */
    var isMapDrawable = false
    var location: LatLng? = null
    private var mView: BaseLocationsActivity? = null
    /**
     * Toggled by the draw button; editMode reads it to either start a fresh path or discard the
     * current zone.
     */
    protected var isDrawing = false
    var drawToast: Toast? = null
    /**
     * Raw path of the current stroke, replaced by a new list each time drawing mode starts.
     */
    private var points: ArrayList<LatLng>? = null
    /**
     * source and destination are the indices in points of the next segment DrawMap draws; they
     * stay one apart and are reset to 0 and 1 at the end of each stroke.
     */
    internal var source = 0
    internal var destination = 1
    /**
     * Vertices of the last closed polygon as string Coordinates; null means no zone.
     */
    private var finalPolyline: List<Coordinates>? = null
    private var mCountry: String? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val mView = inflater.inflate(R.layout.fragment_map_custom_zone, container,
            false)
        mMapContainer = mView.findViewById<View>(R.id.framelayout_map_container) as FrameLayout
        mDrawButton = mView.findViewById<View>(R.id.imageview_customzone_draw_button) as Button
        mDrawButton?.setOnClickListener(this)
        mDrawButton?.visibility = View.VISIBLE
        mOkButton = mView.findViewById<View>(R.id.layout_customzone_ok_container) as RelativeLayout
        mOkButton?.setOnClickListener(this)
        // The OK button stays hidden until actionUp finishes a stroke.
        mOkButton?.visibility = View.GONE
        isMapDrawable = false
        setUpDrawFrameLayout(mView)
        return mView
    }

    override fun onStart() {
        super.onStart()
        setUpMapIfNeeded()
    }

    private fun setUpMapIfNeeded() {
        // The map is requested only while none is held; the geocoded location is applied to the
        // camera only in onMapReady.
        if (mMap == null) {
            val mapFragment = childFragmentManager
                .findFragmentById(R.id.fragment_customzone_map) as SupportMapFragment?
            mapFragment!!.getMapAsync(this)
        }
        if (!TextUtils.isEmpty(mCountry)) {
            location = getCountryLocation(mCountry!!)
        }
    }

    /**
     * Asks Geocoder for at most two matches for the name and uses the first. A null context, an
     * IOException or no match all give LatLng(0.0, 0.0). The lookup blocks the thread that calls
     * onStart.
     */
    private fun getCountryLocation(country: String): LatLng {
        val context = context
        val geoCoder = context?.let { Geocoder(it) }
        var addressList: MutableList<Address>? = null
        try {
            addressList = geoCoder?.getFromLocationName(country, 2)
        } catch (e: IOException) {
        }
        if (addressList.isNullOrEmpty()) return LatLng(0.0, 0.0)

        val location = addressList[0]

        return LatLng(location.latitude, location.longitude)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Registered so that a tap on the cancel marker can discard the zone.
        mMap!!.setOnMarkerClickListener(this)
        if (location != null && mMap != null) {
            val position = location
            // Centers on the geocoded point at a fixed zoom of 6, without animation.
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(position!!, 6f))
        }
    }

    override fun onCameraIdle() {
        TODO("not implemented")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseLocationsActivity; any other host makes this cast throw
        // ClassCastException.
        mView = context as BaseLocationsActivity
    }

    /**
     * Toggles the map container, and hides the soft keyboard only when the map becomes visible.
     */
    fun switchMapVisibility() {
        if (mMapContainer!!.visibility == View.VISIBLE) {
            mMapContainer!!.visibility = View.GONE
        } else {
            mMapContainer!!.visibility = View.VISIBLE
            Utils.hideSoftKeyboard(mView)
        }
    }

    /**
     * Each event is converted to a map position first, so actionMove uses the coordinates of the
     * same event. Returning true keeps the drawing gesture from also panning the map.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (isMapDrawable) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val point = Point(x, y)
            val pos = mMap?.projection?.fromScreenLocation(point)
            latitude = pos?.latitude
            longitude = pos?.longitude
            when (event.action) {
                MotionEvent.ACTION_DOWN -> actionDown()
                MotionEvent.ACTION_UP -> actionUp()
                MotionEvent.ACTION_MOVE -> actionMove()
            }
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        if (v === mDrawButton) {
            drawArea()
            mDrawButton?.visibility = View.GONE
            // The toast is created only while drawToast is null, so it is shown once per fragment
            // instance.
            if (drawToast == null) {
                drawToast =
                    Toast.makeText(context, getString(R.string.customzone_draw_warning), Toast.LENGTH_LONG)
                drawToast?.show()
            }
        } else if (v === mOkButton) {
            // Hands over the zone before drawing mode is reset; with the draw button back, the
            // next tap starts a new path.
            acceptPolygon()
            isDrawing = false
            mDrawButton?.visibility = View.VISIBLE
            mOkButton?.visibility = View.GONE
        }
    }

    /**
     * The cancel marker is the only marker this code adds, so any marker tap discards the zone:
     * with isDrawing false, editMode calls stopDrawingPolyline, which drops finalPolyline and
     * clears the map. Returning true suppresses the map's default marker handling.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (mMap != null) {
            isDrawing = false
            mOkButton?.visibility = View.GONE
            mDrawButton?.visibility = View.VISIBLE
            editMode()
        }
        return true
    }

    private fun actionDown() {
        // ACTION_DOWN adds no point; the stroke starts at the first move event.
        drawToast?.cancel()
    }

    private fun actionMove() {
        if (points != null && latitude != null && longitude != null) {
            points?.add(LatLng(latitude!!, longitude!!))
        }
        DrawMap()
    }

    /**
     * Drawing ends after a single stroke; the indices are reset for the next path, and OK appears
     * so the user can accept.
     */
    private fun actionUp() {
        isMapDrawable = false
        source = 0
        destination = 1
        drawFinalPolygon()
        mOkButton?.visibility = View.VISIBLE
    }

    /**
     * Draws only the newest segment instead of the whole path. Example: after the first move there
     * is one point and nothing is drawn; after the second, segment 0–1 is drawn and the indices
     * become 1 and 2, the next pair.
     */
    private fun DrawMap() {
        if (points!!.size > 1 && context != null) {
            if (mMap != null) {
                val polylineOptions = PolylineOptions()
                polylineOptions.add(points!![source], points!![destination])
                mMap!!.addPolyline(polylineOptions.width(4f).color(ContextCompat.getColor(requireContext(), R.color.primary_dark_translucent)))
            }
            source++
            destination++
        }
    }

    /**
     * A missing or empty polygon turns drawing back on instead of reporting a zone; the map is
     * cleared in every case.
     */
    private fun acceptPolygon() {
        if (finalPolyline != null) {
            if (finalPolyline!!.isNotEmpty()) {
                mView!!.setCustomZone(finalPolyline)
            } else {
                isMapDrawable = true
            }
        } else {
            isMapDrawable = true
        }
        mMap?.clear()
    }

    private fun setUpDrawFrameLayout(mView: View?) {
        // This overlay frame receives the touches that become the path.
        mDrawFrameLayout = ButterKnife.findById(mView!!, R.id.frame_map)
        mDrawFrameLayout!!.setOnTouchListener(this)
    }

    private fun drawFinalPolygon() {
        if (points!!.size > 0 && context != null) {
            // Appending the first point closes the ring, so the simplified list still ends at the
            // start point even though simplifyPolygon skips index 0.
            points!!.add(points!![0])
            mMap?.clear()
            val polygonOptions = PolygonOptions()
            polygonOptions.addAll(simplifyPolygon(points!!,50))
            polygonOptions.strokeColor(ContextCompat.getColor(requireContext(), R.color.primary_dark_translucent))
            polygonOptions.strokeWidth(4f)
            polygonOptions.fillColor(ContextCompat.getColor(requireContext(), R.color.primary_dark_very_translucent))
            val polygon = mMap?.addPolygon(polygonOptions)
            // Read back from the polygon as drawn, so it holds the simplified vertices, not the
            // raw path.
            finalPolyline = getCoordinatesFromPolyline(polygon!!)
            // Uses points, which is the raw path unless simplifyPolygon returned that same list
            // and removed from it.
            addCloseButtonToPolygon(points)
        }
    }

    // Places the close marker on the northernmost point of the polygon
    private fun addCloseButtonToPolygon(points: ArrayList<LatLng>?) {
        var itemPosition = LatLng(
            points?.get(0)?.latitude ?: 0.0,
            points?.get(0)?.longitude ?: 0.0
        )
        points?.forEach {
            // The strict comparison keeps the earliest vertex when several share the highest
            // latitude.
            if (itemPosition.latitude < it.latitude) {
                itemPosition = it
            }
        }
        showCloseButtonAtPosition(itemPosition)
    }

    private fun showCloseButtonAtPosition(position: LatLng) {
        val options = MarkerOptions()
        options.position(LatLng(position.latitude, position.longitude))
        options.icon(
            BitmapDescriptorFactory.fromBitmap(
                getBitmapFromVectorDrawable(
                    requireContext(),
                    R.drawable.ic_cancel
                )
            )
        )
        mMap?.addMarker(options)
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap of its intrinsic size, since the marker icon is
     * built from a bitmap.
     */
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    // Reduces the drawn path to roughly maxNumberOfNodes points
    private fun simplifyPolygon(points: ArrayList<LatLng>, maxNumberOfNodes: Int): MutableIterable<LatLng> {
        // Paths of three points or fewer are returned as they are.
        if (points.size <= 3) return points
        var simplifiedPointList: ArrayList<LatLng> = arrayListOf()
        val pointList = points
        if ( pointList.size > maxNumberOfNodes){
            // The first pass keeps every simplifier-th point from index 1, plus the last point.
            // Example: 200 points and a maximum of 50 give simplifier 4, indices 1, 5, … 197 (50
            // points), plus the last, 51 in all.
            val simplifier = pointList.size / maxNumberOfNodes
            if ( simplifier != 1){
                for (i in 1 until pointList.size-1 step simplifier) {
                    simplifiedPointList.add(pointList[i])
                }
                simplifiedPointList.add(pointList.last())
            }
            else{
                // When the ratio rounds down to 1 (51 to 99 points), the caller's own list is
                // used, so the removals below also shrink it.
                simplifiedPointList = pointList
            }
        }
        else{
            simplifiedPointList = pointList
        }
        // The second pass removes points from the back so that earlier indices stay valid, and it
        // keeps the first and last. Example: 51 points give one deletion with step 51, removing
        // index 49 to reach 50. 80 points give 30 deletions with step 2, removing indices 78 down
        // to 2 and leaving 41.
        if (simplifiedPointList.size > maxNumberOfNodes){
            val nodesToBeDeleted = simplifiedPointList.size - maxNumberOfNodes
            val step = simplifiedPointList.size / nodesToBeDeleted
            for (i in simplifiedPointList.size-2 downTo 1 step step)
                simplifiedPointList.removeAt(i)
            simplifiedPointList.trimToSize()
        }
        return simplifiedPointList
    }

    private fun getCoordinatesFromPolyline(polygon: Polygon): MutableList<Coordinates> {
        val coordinates = mutableListOf<Coordinates>()
        val points = polygon.points
        for (coordinate in points){
            coordinates.add(Coordinates(coordinate.latitude.toString(), coordinate.longitude.toString()))
        }
        return coordinates
    }

    private fun drawArea() {
        // Each tap on the draw button flips drawing on or off.
        isDrawing = !isDrawing
        editMode()
    }


    private fun editMode() {
        if (isDrawing) {
            drawPolylineMode()
        } else {
            stopDrawingPolyline()
        }
    }

    /**
     * Starts a new path but keeps finalPolyline, so clearMapItems redraws the previous zone under
     * the new stroke.
     */
    fun drawPolylineMode() {
        isMapDrawable = true
        points = ArrayList()
        clearMapItems()
    }

    fun stopDrawingPolyline() {
        isMapDrawable = false
        // The zone is dropped before clearing, so nothing is redrawn.
        finalPolyline = null
        clearMapItems()

    }

    /**
     * Clearing removes every shape and marker, including the cancel marker; only the saved polygon
     * is put back.
     */
    fun clearMapItems() {
        mMap?.clear()
        drawPolyline()
    }

    /**
     * Rebuilds the saved polygon with the same colors as drawFinalPolygon, but without the cancel
     * marker.
     */
    private fun drawPolyline() {
        if (finalPolyline != null && context != null) {
            val polygonOptions = PolygonOptions()
            polygonOptions.strokeColor(ContextCompat.getColor(requireContext(), R.color.primary_dark_translucent))
            polygonOptions.strokeWidth(4f)
            polygonOptions.fillColor(ContextCompat.getColor(requireContext(), R.color.primary_dark_very_translucent))
            for (i in finalPolyline!!) {
                polygonOptions.add(LatLng(i.latitude.toDouble(), i.longitude.toDouble()))
            }
            mMap?.addPolygon(polygonOptions)
        }
    }

    /**
     * Used at the next onStart, where the name is geocoded into location.
     */
    fun setCountry(country:String){
        mCountry = country
    }

}
