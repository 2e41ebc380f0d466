// Stand-in for the ironSource mediation SDK (not the real SDK): the placement of a rewarded
// video; it carries nothing here.
package com.ironsource.mediationsdk.model;

public class Placement {
}
