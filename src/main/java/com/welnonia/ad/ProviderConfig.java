/*
 * Holds the provider package and authority URI. The initializers set defaults, then the static
 * block and any later refreshAuthority call rebuild both from the SDK context's package name when
 * a context exists.
 */
package com.welnonia.ad;

public class ProviderConfig {
    public static String providerPackage = "com.welnonia.sdk";
    public static String providerAuthority = ("content://" + providerPackage + ".BirdMultiProvider");

    static {
        refreshAuthority();
    }

    public static void refreshAuthority() {
        if (AdSdk.getContext() != null) {
            providerPackage = AdSdk.getContext().getPackageName();
            providerAuthority = "content://" + providerPackage + ".BirdMultiProvider";
        }
    }
}
