/*
 * Stand-in for the ad SDK (com.google.ads), which no registry serves: not the real service.
 * The size of a banner, in dp.
 */
package com.google.ads;

/**
 * Only BANNER exists here; the SDK offers other sizes too.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
