/*
 * Defines three message subclasses with one constructor pattern, in which bit 0 of mask picks an
 * empty string over the given message.
 */
package app.request;

public abstract class BaseMessage {

    public static final class DefaultMessage extends BaseMessage {
        public DefaultMessage() {
            this("", 1);
        }

        public DefaultMessage(String msg, int mask) {
            // Mask 1 or 3 passes "" and mask 0 or 2 passes msg, so the no-argument constructor,
            // using mask 1, always passes "".
            super((mask & 1) != 0 ? "" : msg, null);
        }
    }

    public static final class EmptyMessage extends BaseMessage {
        public EmptyMessage() {
            this("", 1);
        }

        public EmptyMessage(String msg, int mask) {
            super((mask & 1) != 0 ? "" : msg, null);
        }
    }

    public static final class SimpleMessage extends BaseMessage {
        public SimpleMessage(String msg) {
            super(msg, null);
        }

        public SimpleMessage(String msg, int mask) {
            super((mask & 1) != 0 ? "" : msg, null);
        }
    }

    public BaseMessage(String message, kotlin.jvm.internal.DefaultConstructorMarker marker) {}
}
