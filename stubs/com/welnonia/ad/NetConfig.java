/*
 * Stand-in for the ad SDK (not rebuilt): the network settings: retry rounds over a URL list (null: the SDK's default).
 */
package com.welnonia.ad;

public class NetConfig {
    public static Integer retryRounds;
}
