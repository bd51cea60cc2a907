package device;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The Play services app of the stand-in phone, as its availability check sees it. The library
 * asks the package manager for Play services' own app and checks Google's signature on it, which
 * no package on a Robolectric device can carry; this shadow of that check answers with the state
 * of the phone instead: installed and up to date unless a test says otherwise.
 */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
public class PlayServicesOnPhone {

    private static int sStatus = ConnectionResult.SUCCESS;

    /**
     * A ConnectionResult code: SUCCESS, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED...
     */
    public static void setStatus(int status) {
        sStatus = status;
    }

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return sStatus;
    }

    @Resetter
    public static void reset() {
        sStatus = ConnectionResult.SUCCESS;
    }
}
