package app.event;

/**
 * Receives exceptions raised while handling events.
 */
public interface ErrorHandler {
    void onError(Exception exception);
}
