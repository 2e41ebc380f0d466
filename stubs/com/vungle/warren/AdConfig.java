// Stand-in for the Vungle SDK (not the real SDK): play options; the stand-in has none and ignores it.
package com.vungle.warren;

public class AdConfig {
}
