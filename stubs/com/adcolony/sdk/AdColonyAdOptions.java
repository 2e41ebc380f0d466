// Stand-in for the AdColony SDK (not the real SDK): request options; the stand-in has none and
// ignores them.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
