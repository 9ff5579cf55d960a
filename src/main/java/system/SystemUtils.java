/*
 * Reads two things from the platform: whether a network is connected, and a hex digest of the
 * app's signing certificate.
 */
package system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

import config.AppConfig;

public final class SystemUtils {

    private SystemUtils() {
    }

    /** True when the phone has a connected network (AppConfig's context). */
    public static boolean isNetworkAvailable() {
        // Uses the context AppConfig holds; before one is set, or without a connectivity service
        // or an active network, the answer is false.
        Context context = AppConfig.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The hex digest (algorithm, e.g. "md5") of the app's first signing certificate; "" when none. */
    @SuppressWarnings("deprecation")
    public static String getSignatureHash(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Upper-casing lets "md5" name MD5. Only the first signature is hashed, and an unknown
            // algorithm ends in the catch below.
            byte[] digest = MessageDigest.getInstance(algorithm.toUpperCase()).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so 10 gives "0a" and -1 gives "ff",
                // and MD5's 16 bytes make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
