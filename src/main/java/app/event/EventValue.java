package app.event;

final class EventValue extends Event {
  private final Integer code;

  private final Object payload;

  private final Priority priority;

  /**
   * Code may be null; payload and priority are required and fail fast with NullPointerException.
   */
  EventValue(Integer code, Object payload, Priority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public Integer code() {
    return code;
  }

  @Override
  public Object payload() {
    return payload;
  }

  @Override
  public Priority priority() {
    return priority;
  }

  /**
   * Equal to any Event, not just EventValue, when code, payload and priority all match; a null
   * code equals only a null code.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof Event) {
      Event that = (Event) obj;
      return ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
          && this.payload.equals(that.payload())
          && this.priority.equals(that.priority());
    }
    return false;
  }

  /**
   * Must stay consistent with equals: a null code hashes as 0, and each field is mixed in by
   * multiplying by 1000003 and XOR-ing, in declaration order.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }
}
