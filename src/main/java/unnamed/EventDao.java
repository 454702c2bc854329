package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Data access for the analytics events kept until they are reported.
 */
public interface EventDao {
    long insert(EventEntity eventEntity);

    int delete(List<EventEntity> eventEntity);

    Maybe<List<EventEntity>> queryLatest(int count);
}
