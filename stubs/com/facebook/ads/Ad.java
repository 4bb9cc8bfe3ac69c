// Stand-in for the Facebook Audience Network SDK: no ad service is reachable here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
