package app.event;

/**
 * Value type naming an encoding format; two instances are equal exactly when their names are
 * equal.
 */
public final class Encoding {
    private final String name;

    /**
     * A null name is rejected here, so name() never returns null.
     */
    private Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    /**
     * Returns a {@code Encoding} with the given name.
     */
    public static Encoding of(String name) {
        return new Encoding(name);
    }

    /**
     * Get the name of {@code this} encoding format as a String. It is guaranteed that:
     *
     * <pre>
     * <code>Encoding.of(e.name()).equals(e)</code>
     * </pre>
     */
    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) o;

        return this.name.equals(that.name);
    }

    /**
     * Same field-mixing scheme as equals relies on; equal names give equal hashes, e.g. h =
     * 1000003 ^ name.hashCode().
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Encoding{"
                + "name=" + "\"" + name + "\""
                + "}";
    }
}
