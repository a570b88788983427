/*
 * Computes hex fingerprints of this app's signing certificates and caches them per algorithm name.
 * getFingerprints reads the signatures of the context's own package, digests each with MD5, SHA1
 * or SHA256 through digestSignature, and stores the list. getSha1Fingerprints joins the SHA1 list
 * with commas.
 */
package com.welnonia.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class SignatureUtils {
    /**
     * The cache is keyed only by algorithm, so the first list computed is returned for every later
     * context.
     */
    public static HashMap<String, ArrayList<String>> signatureCache = new HashMap<>();

    public static String digestSignature(Signature signature, String algorithm) {
        byte[] byteArray = signature.toByteArray();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest == null) {
                return "error!";
            }
            byte[] digest = messageDigest.digest(byteArray);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 256 forces three hex digits and substring keeps the last two; for
                // example, byte 0x0A gives 266, then "10a", then "0A".
                sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3).toUpperCase());
                sb.append(":");
            }
            // Drops the trailing colon, giving a string such as "0A:FF:3C".
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return "error!";
        }
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public static ArrayList<String> getFingerprints(Context context, String algorithm) {
        // This starts as "error!", so an unrecognized algorithm name adds that text once per
        // signature.
        String fingerprint = "error!";
        ArrayList<String> fingerprints = null;
        if (context != null) {
            if (algorithm == null) {
                return null;
            }
            String packageName = context.getPackageName();
            if (packageName == null) {
                return null;
            }
            if (signatureCache.get(algorithm) != null) {
                return signatureCache.get(algorithm);
            }
            fingerprints = new ArrayList<>();
            try {
                for (Signature signature : getSignatures(context, packageName)) {
                    if ("MD5".equals(algorithm)) {
                        fingerprint = digestSignature(signature, "MD5");
                    } else if ("SHA1".equals(algorithm)) {
                        fingerprint = digestSignature(signature, "SHA1");
                    } else if ("SHA256".equals(algorithm)) {
                        fingerprint = digestSignature(signature, "SHA256");
                    }
                    fingerprints.add(fingerprint);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            signatureCache.put(algorithm, fingerprints);
        }
        return fingerprints;
    }

    public static String getSha1Fingerprints(Context context) {
        String result;
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<String> fingerprints = getFingerprints(context, "SHA1");
        // Null or empty results give an empty string; otherwise, for example, two fingerprints
        // become "A,B".
        if (fingerprints == null || fingerprints.size() == 0) {
            result = "";
        } else {
            for (int i = 0; i < fingerprints.size(); i++) {
                stringBuilder.append(fingerprints.get(i));
                if (i < fingerprints.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }
}
