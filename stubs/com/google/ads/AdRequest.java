/*
 * Stand-in for the ad SDK (com.google.ads), which no registry serves: not the real service.
 * A request for an ad; the stand-in needs nothing from it.
 */
package com.google.ads;

/**
 * Holds no targeting options, and ErrorCode has no values, unlike the SDK's.
 */
public class AdRequest {
	/** Why no ad came; the stand-in always serves its placeholder, so none is ever given. */
	public enum ErrorCode {
	}
}
