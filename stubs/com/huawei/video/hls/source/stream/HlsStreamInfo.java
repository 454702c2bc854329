// Stand-in for the Huawei HLS source library's HlsStreamInfo: the variant streams of an HLS
// master playlist (read once, in the background) and which one is selected (-1: automatic).
// Nothing is played here, so a selection is reported to the chunklist listener at once, at 0.
package com.huawei.video.hls.source.stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HlsStreamInfo {
    public interface OnChunklistListener {
        void onChunklist(long positionUs, long sequence);
    }

    private volatile int variantCount;
    private volatile int selectedTrack = -1;
    private volatile OnChunklistListener listener;
    private long sequence;

    public HlsStreamInfo(String url) {
        Thread loader = new Thread(() -> variantCount = countVariants(url), "hls-stream-info");
        loader.setDaemon(true);
        loader.start();
    }

    private static int countVariants(String url) {
        int count = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.startsWith("#EXT-X-STREAM-INF")) {
                        count++;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        return count;
    }

    /** True when the playlist has more than one variant. */
    public boolean isSwitchable() {
        return variantCount > 1;
    }

    public void setOnChunklistListener(OnChunklistListener listener) {
        this.listener = listener;
    }

    /** Selects variant track (1-based), or -1 for automatic; false for an unknown track. */
    public boolean selectTrack(int track) {
        if (track != -1 && (track < 1 || track > variantCount)) {
            return false;
        }
        selectedTrack = track;
        OnChunklistListener current = listener;
        if (current != null) {
            current.onChunklist(0, sequence++);
        }
        return true;
    }
}
