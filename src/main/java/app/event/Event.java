package app.event;

/**
 * Factory for events; create always gives a null code and the DEFAULT priority.
 */
public abstract class Event {
  public static Event create(Object payload) {
    return new EventValue(null, payload, Priority.DEFAULT);
  }

  public abstract Integer code();

  public abstract Object payload();

  public abstract Priority priority();
}
