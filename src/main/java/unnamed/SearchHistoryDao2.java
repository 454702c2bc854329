package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO of the downloaded audio and video files (SpeechFileCacheEntnty), one row per url.
 */
public interface SearchHistoryDao2 {
    Flowable<List<SpeechFileCacheEntnty>> queryByType(int type);

    /**
     * Marks downloads that were waiting or running (status 0 or 1) as paused (status 2); none runs
     * when the app starts.
     */
    void init();

    void update(SpeechFileCacheEntnty item);

    void deleteByUrl(String url);

    void updateStatus(String url, int status);

    void updateRequestId(String url, long requestId);

    void updateProgress(String url, long cacheSize, long totalSize, int status);

    long insert(SpeechFileCacheEntnty item);

    List<SpeechFileCacheEntnty> getAll();

    SpeechFileCacheEntnty queryByUrl(String url);

    default SpeechFileCacheEntnty findByUrl(String url) {
        return queryByUrl(url);
    }

    void deleteOlderThan(long updateTime);
}
