/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served by any registry).
 * Only the members the app calls: getLatitude(), getLongitude(). As with the real SDK, a failed
 * fix carries Double.MIN_VALUE (prints "4.9E-324") as latitude and longitude, which
 * CreatePatrolActivity / CreatePatrolEditActivity reject on submit.
 */
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
