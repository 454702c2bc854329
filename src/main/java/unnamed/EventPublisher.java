/*
 * Forwards events to an EventBus, logging and swallowing any exception from the post so callers
 * never see it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * EventPublisher posts events to the event bus.
 */
public class EventPublisher {

  private EventBus bus;

  EventPublisher(EventBus bus) {
    this.bus = bus;
  }

  public void post(SafeIntentBuilder event) {
    try {
      bus.post(event);
    } catch (Exception e) {
      LogManager.error("Publisher", "post failed. this is " + this, e);
    }
  }
}
