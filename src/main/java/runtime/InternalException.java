/*
 * Unchecked exception, created with or without a message.
 */
package runtime;

public final class InternalException extends RuntimeException {
    public InternalException() {}

    public InternalException(String msg) {
        super(msg);
    }
}
