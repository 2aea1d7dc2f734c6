package base;

import app.util.ConstructorMarker;
import dispatch.DelayCapable;
import dispatch.MainDispatcher;

public abstract class BaseMatcher extends MainDispatcher implements DelayCapable {
    public BaseMatcher() {
    }

    /**
     * The marker argument is ignored, so this behaves like the no-argument constructor.
     */
    public BaseMatcher(ConstructorMarker collector) {
    }
}
