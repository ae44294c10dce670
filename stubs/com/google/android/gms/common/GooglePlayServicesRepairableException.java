package com.google.android.gms.common;

/**
 * Stand-in for the Play services failure that the user can repair; the stand-in never throws it.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
