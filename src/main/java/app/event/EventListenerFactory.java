package app.event;

/**
 * Builds a listener from a parent name, target class, encoding and subscription.
 */
public interface EventListenerFactory {
    EventListener createListener(String parent, Class<?> clazz, Encoding encoding, Subscription subscription);
}
