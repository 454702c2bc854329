package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PlaySource;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.Resolution;

import java.util.List;

/**
 * The player a player view drives: source, transport, position and state (codes as in
 * PlayerEvents).
 */
public interface PlayerCore {
    void setPlaySource(PlaySource source);

    void addEventListener(PlayerEvents.Listener listener);

    void removeEventListener(PlayerEvents.Listener listener);

    long getBufferedPosition();

    long getCurrentPosition();

    long getDuration();

    Exception getException();

    List<Resolution> getResolutions();

    void setResolution(Resolution resolution);

    float getSpeed();

    void setSpeed(float speed);

    int getState();

    boolean isPlaying();

    boolean isPrepared();

    void start();

    void pause();

    void stop();

    void release();

    void retry();

    void seekTo(long positionMs);
}
