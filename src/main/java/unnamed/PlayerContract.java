package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.Resolution;

import java.util.List;

/**
 * Playback commands and queries shared by a player view and the presenter in front of it.
 *
 * @param <T> data source type
 * @param <S> control service type of the view
 */
public interface PlayerContract<T, S> {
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

    boolean isFullScreen();

    boolean isLocked();

    boolean isPlaying();

    boolean isPrepared();

    void setDataSource(T dataSrc);

    void start();

    void pause();

    void stop();

    void release();

    void retry();

    void seekTo(long positionMs);

    void switchSceneMode(int mode);

    void switchScreen(boolean fullScreen);
}
