/*
 * Checks the fingerprints of the app's signing certificates, as seen through the package manager
 * shadow. sign empties the static cache and installs two fixed signatures before each test, so no
 * result carries over between tests. Each fingerprint is uppercase hex in colon-separated pairs,
 * one entry per signature in signature order; an unsupported algorithm name yields the text
 * "error!" in place of a fingerprint.
 */
package com.welnonia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureUtilsTest {
    private Application app;

    @Before
    public void sign() {
        SignatureUtils.signatureCache.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("c0ffee"), new Signature("0a0b")};
    }

    @Test
    public void fingerprintsAreColonSeparatedUpperHex() {
        assertEquals("5F:80:E2:31:38:27:69:B0:10:2B:11:64:CF:72:2D:83",
                SignatureUtils.getFingerprints(app, "MD5").get(0));
        assertEquals("error!", SignatureUtils.getFingerprints(app, "CRC").get(1));
    }

    @Test
    public void sha1ListIsJoinedByCommasAndCached() {
        // The two SHA1 fingerprints are joined by a comma in signature order.
        assertEquals("1C:83:5D:EB:84:3E:64:21:E5:D8:72:16:F9:7C:FA:A4:C3:2C:52:64,"
                + "E2:6E:7B:99:35:70:E3:5E:A1:7C:3C:E9:EF:34:4C:FD:0A:C5:5C:62", SignatureUtils.getSha1Fingerprints(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
        // Even with the signatures removed, SHA1 returns the very list object cached earlier, so
        // the package info is not read again while the cache holds it.
        assertSame(SignatureUtils.signatureCache.get("SHA1"), SignatureUtils.getFingerprints(app, "SHA1"));
        SignatureUtils.signatureCache.clear();
        // Once the cache is cleared and there are no signatures, the joined result is the empty
        // string.
        assertEquals("", SignatureUtils.getSha1Fingerprints(app));
    }
}
