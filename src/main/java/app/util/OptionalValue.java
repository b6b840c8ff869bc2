/*
 * An immutable holder for a value that may be null. of maps null to one shared empty instance, and
 * ifPresent runs the consumer only when a value is held.
 */
package app.util;

public final class OptionalValue<T> {

    private static final OptionalValue<?> EMPTY = new OptionalValue<>();

    private final T value;

    private OptionalValue() {
        this.value = null;
    }

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> empty() {
        // The cast is unchecked but sound, because the shared instance holds no value of any type.
        @SuppressWarnings("unchecked") OptionalValue<T> t = (OptionalValue<T>) EMPTY;
        return t;
    }

    public static <T> OptionalValue<T> of(T value) {
        return value == null ? empty() : new OptionalValue<>(value);
    }

    public void ifPresent(ValueConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    @FunctionalInterface
    public interface ValueConsumer<T> {
        void accept(T value);
    }
}
