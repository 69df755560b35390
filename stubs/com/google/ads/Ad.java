/*
 * Stand-in for the ad SDK (com.google.ads), which no registry serves: not the real service.
 * Ad is what an AdListener is told about; here the AdView itself.
 */
package com.google.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares loadAd and isReady.
 */
public interface Ad {
}
