package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the Play services advertising id: one id, made once per run, as the service keeps
 * one id per device.
 */
public class AdvertisingIdClient {

	private static final String ID = UUID.randomUUID().toString();

	/**
	 * No main-thread check, unlike Play services, which throws.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		return new Info();
	}

	public static final class Info {

		public String getId() {
			return ID;
		}
	}
}
