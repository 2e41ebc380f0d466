// Stand-in for the AdColony SDK (not the real SDK): the zone reported with a request that was not
// filled. Every zone here is an interstitial zone, type 0.
package com.adcolony.sdk;

public class AdColonyZone {
	private final String zoneId;

	AdColonyZone(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneID() {
		return zoneId;
	}

	public int getZoneType() {
		return 0;
	}
}
