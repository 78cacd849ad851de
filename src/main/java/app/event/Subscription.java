package app.event;

/**
 * What a listener built by an EventListenerFactory is subscribed to.
 */
public interface Subscription {
}
