/*
 * The install guard. check() decides once per process whether this install is signed by the app's
 * own certificate: the SHA-256 digest of each signing certificate, masked the way ChannelHelper
 * masks its security bytes ((i * 11 + 47) & 255), is compared with the two masked digests
 * ChannelHelper keeps (spareBlockFirst, spareBlockSecond). state holds the decision: 0 not decided
 * yet, ALLOWED or REFUSED. allow() lets a screen on, or opens ZonaBlockedActivity and finishes it.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

public final class ZonaGuard {
    public static final int ALLOWED = 1;
    public static final int REFUSED = 2;

    public static volatile int state;

    private ZonaGuard() {
    }

    /** true when the install is authentic; decided on the first call, then read from state. */
    public static synchronized boolean check(Context context) {
        if (state == 0) {
            boolean authentic;
            try {
                authentic = signedAsExpected(context);
            } catch (Throwable e) {
                authentic = false;
            }
            UpdateChecker.integrityPassed = authentic;
            state = authentic ? ALLOWED : REFUSED;
        }
        return state == ALLOWED;
    }

    public static boolean allow(Activity activity) {
        if (state == 0) {
            check(activity.getApplicationContext());
        }
        if (state == ALLOWED) {
            return true;
        }
        activity.startActivity(new Intent(activity, ZonaBlockedActivity.class));
        activity.finish();
        return false;
    }

    @SuppressWarnings("deprecation")
    private static boolean signedAsExpected(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        Signature[] signers;
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            signers = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        } else {
            signers = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        }
        if (signers == null || signers.length == 0) {
            return false;
        }
        for (Signature signer : signers) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signer.toByteArray());
            if (!matches(digest, ChannelHelper.spareBlockFirst) && !matches(digest, ChannelHelper.spareBlockSecond)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(byte[] digest, int[] masked) {
        if (digest.length != masked.length) {
            return false;
        }
        int difference = 0;
        for (int i = 0; i < digest.length; i++) {
            difference |= ((digest[i] & 0xff) ^ (i * 11 + 47 & 0xff)) ^ masked[i];
        }
        return difference == 0;
    }
}
