// Stand-in for the Facebook Audience Network SDK (not the real SDK): the ad handed to listener
// callbacks; it carries nothing here.
package com.facebook.ads;

public interface Ad {
}
