package di;

import com.didi.drouter.api.DRouter;

/** Looks up the DRouter service registered for a type; null when none is. */
public final class InstanceCreator<T> {
    private final Class<T> type;

    public InstanceCreator(Class<T> type) {
        this.type = type;
    }

    public T create() {
        return DRouter.build(type).getService();
    }
}
