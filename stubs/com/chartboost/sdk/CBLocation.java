// Stand-in for the Chartboost SDK (not the real SDK): the location name used when no other is given.
package com.chartboost.sdk;

public class CBLocation {
	public static final String LOCATION_DEFAULT = "Default";
}
