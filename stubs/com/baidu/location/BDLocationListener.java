/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK, not served by any
 * registry). Only onReceiveLocation is declared: the app's listeners mark it @Override. Their
 * onReceivePoi(BDLocation) methods carry no @Override and nothing calls them (the stand-in does
 * no POI search), so the interface leaves that method out.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
