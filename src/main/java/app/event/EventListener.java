package app.event;

/**
 * Receives each delivered event; the argument is the event itself.
 */
public interface EventListener {

    void onEvent(Event event);
}
