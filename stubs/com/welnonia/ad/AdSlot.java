/*
 * Stand-in for the ad SDK (not rebuilt): an ad slot to request.
 */
package com.welnonia.ad;

public class AdSlot {
}
