package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

/**
 * Compares signing certificates: the one of an installed package and the one of an APK file.
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    /**
     * The installed package's first signing certificate, or null if the package is unknown.
     */
    public static byte[] getSigningCertificate(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return firstSignature(info);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True only when the APK is the given package and is signed with the given certificate.
     */
    public static boolean verify(Context context, byte[] certificate, String apkPath,
            String packageName) {
        PackageInfo info = context.getPackageManager()
            .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (certificate == null || info == null || !packageName.equals(info.packageName)) {
            return false;
        }
        return Arrays.equals(certificate, firstSignature(info));
    }

    private static byte[] firstSignature(PackageInfo info) {
        Signature[] signatures = info == null ? null : info.signatures;
        return signatures == null || signatures.length == 0 ? null : signatures[0].toByteArray();
    }
}
