package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

import java.util.List;

/**
 * Receives a batch of analytics events.
 */
public interface EventSink {

    /**
     * Sends the specified list of {@link EventEntity} instances.
     *
     * @param events
     *            the events to be sent.
     */
    void submitEvents(List<EventEntity> events);
}
