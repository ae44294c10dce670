package com.google.android.gms.common;

/**
 * Stand-in for the Play services failure when the services are missing; the stand-in never throws it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
