/*
 * Serializes work on one "<name>.lck" file with a per-path in-process lock and, when enabled, an
 * OS file lock that also blocks other processes. lock() takes the in-process lock first, then the
 * file lock; unlock() closes the channel, releasing the file lock, then the in-process lock. Calls
 * must pair lock then unlock on the same thread.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CrossProcessLock {
    /**
     * Static, so every instance built for the same absolute path shares one lock; entries are
     * never removed.
     */
    private static final Map<String, Lock> LOCKS = new HashMap<>();
    private final File lockFile;
    private final Lock jvmLock;
    private final boolean useFileLock;
    private FileChannel channel;

    public CrossProcessLock(String name, File basePath, boolean useFileLock) {
        this.lockFile = new File(basePath, name + ".lck");
        this.jvmLock = getJvmLock(this.lockFile.getAbsolutePath());
        this.useFileLock = useFileLock;
    }

    private static Lock getJvmLock(String path) {
        // HashMap is not thread-safe, so lookup and insert happen under the map's monitor.
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(path, lock);
            }
            return lock;
        }
    }

    public void lock() {
        jvmLock.lock();

        if (useFileLock) {
            FileOutputStream lockFileStream = null;
            try {
                lockFileStream = new FileOutputStream(lockFile);
                channel = lockFileStream.getChannel();
                // Blocks until no other process holds a lock on the file.
                channel.lock();
            } catch (IOException e) {
                if (lockFileStream != null) {
                    try {
                        lockFileStream.close();
                    } catch (IOException ignored) {

                    }
                }
                // Releases the in-process lock before throwing, so a failed lock() leaves nothing
                // held.
                jvmLock.unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public void unlock() {
        // The channel is null when file locking is off.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {

            }
        }

        jvmLock.unlock();
    }
}
