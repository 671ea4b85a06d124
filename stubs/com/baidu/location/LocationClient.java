/*
 * Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served by any
 * registry). Only the members the app calls (CreatePatrolActivity, CreatePatrolEditActivity):
 * new LocationClient(Context), registerLocationListener, setLocOption, start, stop.
 * start() asks Android's LocationManager for its last known fix (GPS provider first, unless
 * setOpenGps(false), then the network provider) and posts it on the main looper to every
 * registered listener as a BDLocation. With no fix the listeners get, as from the real SDK, a
 * BDLocation whose latitude and longitude are Double.MIN_VALUE (4.9E-324). After stop() nothing
 * more is delivered.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private Context context;
	private LocationClientOption option = new LocationClientOption();
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context;
		this.option.setOpenGps(true);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final BDLocation location = lastKnownLocation();
		handler.post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (!started) {
						return;
					}
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation lastKnownLocation() {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		if (option.openGps) {
			fix = lastFix(lm, LocationManager.GPS_PROVIDER);
		}
		if (fix == null) {
			fix = lastFix(lm, LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude());
	}

	/** Last known fix of one provider; null when there is none, the provider does not exist or
	 * location permission is missing (the real SDK reports those as a failed fix too). */
	private static Location lastFix(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
