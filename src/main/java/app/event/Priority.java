package app.event;

/**
 * DEFAULT is what Event.create assigns; reordering changes ordinal values.
 */
public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST,
}
