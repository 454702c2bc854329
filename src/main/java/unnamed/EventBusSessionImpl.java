package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A session on the shared bus: the bus delivers every posted event here, on the posting thread,
 * and the receiver passes on those whose name the session subscribed to.
 */
final class EventBusSessionImpl extends BaseEventReceiver {
    EventBusSessionImpl(EventBus eventBus, EventListener2 listener) {
        super(eventBus, listener);
    }

    @Subscribe
    public void onEvent(SafeIntentBuilder event) {
        onEventMessage(event);
    }
}
