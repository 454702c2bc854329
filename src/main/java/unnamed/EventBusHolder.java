/*
 * Lazily creates one EventBus per holder and shares it between the publisher returned by getBus
 * and the sessions from createSession, which builds a new session on every call. Each lazy field
 * has its own lock, and getBus nests eventBusLock inside busLock, never the reverse.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public abstract class EventBusHolder {
   private EventPublisher bus;
   private EventBus eventBus;
   private final Object busLock = new Object();
   private final Object eventBusLock = new Object();

   private EventBus getEventBus() {
      synchronized(this.eventBusLock) {
         if(this.eventBus == null) {
            this.eventBus = new EventBus();
         }

         return this.eventBus;
      }
   }

   public EventPublisher getBus() {
      synchronized(this.busLock) {
         if(this.bus == null) {
            this.bus = new EventPublisher(this.getEventBus());
         }

         return this.bus;
      }
   }

   public Configurable createSession(EventListener2 receiver) {
      return new EventBusSessionImpl(this.getEventBus(), receiver);
   }
}
