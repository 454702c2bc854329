/*
 * Broadcasts system status codes to observers through one process-wide notifier. Observers
 * register on the static notifier returned by getSystemNotifier. notifyIPCC on the lazily created
 * singleton then sends FAQSystemStatus.FAK_IPCC, which is 0, to each observer in registration
 * order.
 */
package com.huawei.phoneservice.faq.base.business;

import java.util.ArrayList;
import java.util.List;

public final class FaqSystemManager {
    private static FaqSystemManager mInstance;

    /**
     * Static, so every caller shares one observer list, and every access to that list is made
     * while holding its lock.
     */
    private static FaqSystemNotifier systemNotifier = new FaqSystemNotifier() {
        private final List<FaqSystemObserver> observerIdList = new ArrayList<FaqSystemObserver>();

        @Override
        public void notifyObservers(int status) {
            synchronized (observerIdList) {
                // Iterating over a copy lets an observer unregister itself or others from inside
                // its callback on the same thread without disturbing the loop.
                for (FaqSystemObserver o : new ArrayList<FaqSystemObserver>(observerIdList)) {
                    o.onSystemStatusChanged(status);
                }
            }
        }

        @Override
        public synchronized void registerObserver(FaqSystemObserver o) {
            synchronized (observerIdList) {
                // Null is ignored and an observer already in the list is not added again, so each
                // observer is called once per notification.
                if (o == null) {
                    return;
                }
                if (!observerIdList.contains(o)) {
                    observerIdList.add(o);
                }
            }

        }

        @Override
        public void unRegisterObserver(FaqSystemObserver o) {
            synchronized (observerIdList) {
                observerIdList.remove(o);
            }
        }
    };

    private FaqSystemManager() {

    }

    public static synchronized FaqSystemManager getInstance() {
        if (mInstance == null) {
            mInstance = new FaqSystemManager();
        }
        return mInstance;
    }

    public static FaqSystemNotifier getSystemNotifier() {
        return systemNotifier;
    }

    public void notifyIPCC() {
        systemNotifier.notifyObservers(FAQSystemStatus.FAK_IPCC);
    }

    public interface FAQSystemStatus {
        int FAK_IPCC = 0;
    }
}
