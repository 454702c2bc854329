package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.update.entity.FileCheckResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against its expected SHA-256 hash (hex, any case) in the background.
 * The result goes to the delegate on the main thread as "action_check_file_hash": onSuccess with
 * the FileCheckResult, or onFinish when the file cannot be read.
 */
public class FileVerifier {
    private static final String ACTION = "action_check_file_hash";

    private ResultCallback4 delegate;

    public FileVerifier(ResultCallback4 delegate) {
        this.delegate = delegate;
    }

    public void verify(String path, String hash) {
        ThreadPoolUtil.submitBackground(() -> {
            String actual;
            try {
                actual = sha256(path);
            } catch (IOException | NoSuchAlgorithmException e) {
                LogManager.error("FileVerifier", "verify", e);
                post(() -> delegate.onFinish(ACTION, null, false, false));
                return;
            }
            boolean pass = actual.equalsIgnoreCase(hash == null ? "" : hash.trim());
            post(() -> delegate.onSuccess(ACTION, new FileCheckResult(pass, path)));
        });
    }

    /**
     * Results arriving after this are dropped.
     */
    public void clearDelegate() {
        delegate = null;
    }

    private void post(Runnable toDelegate) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) {
                toDelegate.run();
            }
        });
    }

    private static String sha256(String path) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
