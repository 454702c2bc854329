/*
 * Describes a subscriber class and links to another SubscriberInfo through getSuperSubscriberInfo.
 */
package unnamed;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    org.greenrobot.eventbus.o[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}
