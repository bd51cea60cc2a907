/*
 * Configures and launches Chrome Custom Tabs for a listing and manages the binding to the Custom
 * Tabs service. bindCustomTabsService hands over a ServiceConnection that calls back into this
 * helper, which stores the client, warms it up and lazily creates a session in getSession;
 * unbindCustomTabsService releases all three. Listing pages are opened by styling a builder,
 * adding favorite, share, report and discard actions whose broadcasts carry an action source
 * number, launching the URL, and then recording ecommerce and screen tracking.
 */
package com.jalvobex.views.utils.chromeCustomTabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;

public class CustomTabActivityHelper implements ServiceConnectionCallback {
    /**
     * Set only while the service is connected; null before binding, after a disconnect and after
     * unbinding.
     */
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;
    /**
     * Created from mClient on the first getSession call and reused until the client is dropped.
     */
    private CustomTabsSession mCustomTabsSession;

    /**
     * Context for every PendingIntent, Intent and string built by the action helpers; it is
     * separate from the activity passed to open, bind and unbind.
     */
    private Activity mActivity;

    public CustomTabActivityHelper( @NonNull Activity activity ) {
        mActivity = activity;
    }

    @Override
    public void onServiceConnected( @NonNull CustomTabsClient client ) {
        mClient = client;
        // Warms the browser process as soon as the connection exists, so a later launch starts
        // faster; 0L passes no flags.
        mClient.warmup( 0L );
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
        // Dropping the session together with the client makes getSession return null until a new
        // connection arrives.
        mCustomTabsSession = null;
    }

    public void openChromeCustomTab(@NonNull CustomTabsIntent.Builder builder, Activity activity, Listing listing,
                                    boolean trackDetail ) {
        // Styling must be added before build, because the built intent no longer reflects later
        // builder changes.
        addCommonCustomTabsSetUp( builder, activity );
        CustomTabsIntent customTabsIntent = builder.build();
        openCustomTab( activity, customTabsIntent, Uri.parse( listing.getPartnerListing().getListingURL() ) );

        // Tracking runs after launchUrl returns, so it records the open request rather than the
        // page load.
        trackEcommerce( listing, activity, trackDetail );

        TrackingUtils.trackScreen( activity, "LISTING_DETAIL_CHROME" );

    }

    public static void openCustomTab( @NonNull final Activity activity, @NonNull final CustomTabsIntent customTabsIntent,
                                      @NonNull final Uri uri ) {
        final String packageName = CustomTabsHelper.getPackageNameToUse( activity );
        // Pins the intent to the package CustomTabsHelper chooses; a null name leaves the intent
        // open to any handler.
        customTabsIntent.intent.setPackage( packageName );
        customTabsIntent.launchUrl( activity, uri );
    }

    public void unbindCustomTabsService( Activity activity ) {
        // No-op when nothing was bound; clearing mConnection afterwards makes a second call a
        // no-op too.
        if ( mConnection == null ) return;
        activity.unbindService( mConnection );
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }

    /**
     * Creates or retrieves an exiting CustomTabsSession.
     *
     * @return a CustomTabsSession.
     */
    public CustomTabsSession getSession() {
        if ( mClient == null ) {
            // Without a connected client no session can exist, so any stale session is discarded
            // and null is returned.
            mCustomTabsSession = null;
        } else if ( mCustomTabsSession == null ) {
            mCustomTabsSession = mClient.newSession( null );
        }
        return mCustomTabsSession;
    }

    public void bindCustomTabsService( @NonNull final Activity activity ) {
        // Returns without binding when a client is already connected, or when CustomTabsHelper
        // finds no package to use.
        if ( mClient != null ) return;

        String packageName = CustomTabsHelper.getPackageNameToUse( activity );
        if ( packageName == null ) return;

        // The connection holds this helper weakly, so its callbacks stop once the helper is
        // collected.
        mConnection = new ServiceConnection( this );
        CustomTabsClient.bindCustomTabsService( activity, packageName, mConnection );
    }

    private void trackEcommerce( Listing listing, Activity activity, boolean trackDetail ) {
        // Tracks when trackDetail is set, or when the intermediate detail flag is null or false.
        // Example: trackDetail false with the flag true skips both tracking calls.
        if ( trackDetail ||
                ( listing.getPartnerListing().getIntermediateDetail() == null
                        || !listing.getPartnerListing().getIntermediateDetail() ) ) {
            TrackingUtils.trackEcommerceListingClick( activity, listing );
            TrackingUtils.trackEcommerceCrashlytics( activity, listing );
        }
    }

    public void addCommonCustomTabsSetUp( CustomTabsIntent.Builder builder, Activity activity ) {
        builder.setToolbarColor( ContextCompat.getColor( activity, R.color.primary ) );
        // Start animations play when the tab opens; exit animations play when it closes back to
        // the activity.
        builder.setStartAnimations( activity, R.anim.slide_in_right, R.anim.slide_out_left );
        builder.setExitAnimations( activity, R.anim.slide_in_left, R.anim.slide_out_right );
        builder.setCloseButtonIcon(
            BitmapFactory.decodeResource( activity.getResources(), R.drawable.ic_arrow_back ) );

    }

    public void addShareMenuItem( Intent shareIntent, CustomTabsIntent.Builder builder ) {
        // Request codes 1 to 4 match the ACTION_SOURCE extra of each intent: 1 favorite, 2 share,
        // 3 report, 4 discard. FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same
        // code and a matching intent, so the new extras are used.
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                2, shareIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String menuItemTitle = mActivity.getString( R.string.share_item_title );
        builder.addMenuItem( menuItemTitle, pendingIntent );
    }

    public void addReportListingMenuItem( Intent reportIntent, CustomTabsIntent.Builder builder ) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                3, reportIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String menuItemTitle = mActivity.getString( R.string.report_listing_menu_item );
        builder.addMenuItem( menuItemTitle, pendingIntent );
    }

    public void addDiscardListingMenuItem( Intent discardIntent, CustomTabsIntent.Builder builder ) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                4, discardIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String menuItemTitle = mActivity.getString( R.string.discard_listing_menu_item );
        builder.addMenuItem( menuItemTitle, pendingIntent );
    }

    public void addFavoriteMenuItem( Intent favoriteIntent, CustomTabsIntent.Builder builder ) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                1, favoriteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String menuItemTitle = mActivity.getString( R.string.add_favorite );
        builder.addMenuItem( menuItemTitle, pendingIntent );
    }

    public void addFavoriteActionButtom( Intent favoriteIntent, CustomTabsIntent.Builder builder ) {
        // The builder keeps one action button, so this method and addShareActionButtom replace
        // each other and whichever runs last wins.
        Bitmap icon = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.ic_favorite_filled );
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                1, favoriteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String title = mActivity.getString( R.string.add_favorite );
        builder.setActionButton( icon,  title, pendingIntent );
    }

    public void addShareActionButtom( Intent shareIntent, CustomTabsIntent.Builder builder ) {
        Bitmap icon = BitmapFactory.decodeResource( mActivity.getResources(), R.drawable.ic_share_24dp );
        PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity,
                2, shareIntent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        String title = mActivity.getString( R.string.share_item_title );
        builder.setActionButton(icon, title, pendingIntent );
    }

    public Intent buildFavoriteIntent( Class dstClass, Listing listing ) {
        Intent favIntent = new Intent( mActivity, dstClass );
        // ACTION_SOURCE tells the receiving class which action fired; 1 means favorite, matching
        // the request code used for this intent.
        favIntent.putExtra( "com.jalvobex.ACTION_SOURCE", 1 );
        favIntent.putExtra( "listing", listing );
        return favIntent;
    }

    public Intent buildShareIntent( Class dstClass, String text, Listing listing ) {
        Intent shareIntent = new Intent( mActivity, dstClass );
        shareIntent.putExtra( Intent.EXTRA_TEXT, text );
        shareIntent.putExtra( "listing", listing );
        shareIntent.putExtra( "com.jalvobex.ACTION_SOURCE", 2 );
        return shareIntent;
    }

    public Intent buildReportIntent( Class dstClass, Listing listing, int position ) {
        Intent reportIntent = new Intent( mActivity, dstClass );
        reportIntent.putExtra( "com.jalvobex.ACTION_SOURCE", 3 );
        reportIntent.putExtra( "listing", listing );
        // Position is -1 when the caller used the overload without a position.
        reportIntent.putExtra( "listing_position", position );
        return reportIntent;
    }

    public Intent buildDiscardIntent( Class dstClass ) {
        Intent discardIntent = new Intent( mActivity, dstClass );
        discardIntent.putExtra( "com.jalvobex.ACTION_SOURCE", 4 );
        return discardIntent;
    }

    /**
     * Favorite, report and discard go into the overflow menu while share becomes the toolbar
     * action button; all four broadcasts target dstClass.
     */
    public void setCustomTabListingActions( Listing listing, CustomTabsIntent.Builder customTabIntent, Class dstClass,
                                            int position, String shareText) {
        addFavoriteMenuItem( buildFavoriteIntent( dstClass, listing ), customTabIntent );
        addShareActionButtom( buildShareIntent( dstClass, shareText, listing ), customTabIntent);
        addReportListingMenuItem( buildReportIntent( dstClass, listing, position ), customTabIntent );
        addDiscardListingMenuItem( buildDiscardIntent( dstClass ), customTabIntent );
    }

    public void setCustomTabListingActions( Listing listing, CustomTabsIntent.Builder customTabIntent, Class dstClass,
                                            String shareText ) {
        setCustomTabListingActions( listing, customTabIntent, dstClass, -1, shareText );
    }

}
