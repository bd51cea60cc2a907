package com.google.android.gms.location;

/**
 * Stand-in for Play services' fused location client (play-services-location needs the Play
 * services app of a phone). The app only declares a field of this type and never asks it for
 * anything.
 */
public class FusedLocationProviderClient {
}
