package device;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The geocoder of the stand-in phone (a phone's is a network service of the system, which a
 * Robolectric device does not have). It knows the places the phone has been told about (Device
 * "location" step: a position and its address): a position gives its address, and a name gives
 * the places whose address contains it.
 */
@Implements(Geocoder.class)
public class GeocoderOnPhone {

    private static final List<Address> sKnown = new ArrayList<>();

    /** Tells the phone the address of a position; a null address tells it nothing. */
    public static void setAddress(double latitude, double longitude, String addressLine) {
        if (addressLine != null) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAddressLine(0, addressLine);
            sKnown.add(0, address);
        }
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : sKnown) {
            if (found.size() < maxResults && Math.abs(address.getLatitude() - latitude) < 1e-6
                    && Math.abs(address.getLongitude() - longitude) < 1e-6) {
                found.add(address);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : sKnown) {
            if (found.size() < maxResults
                    && address.getAddressLine(0).toLowerCase(Locale.ROOT).contains(locationName.toLowerCase(Locale.ROOT))) {
                found.add(address);
            }
        }
        return found;
    }

    @Resetter
    public static void reset() {
        sKnown.clear();
    }
}
