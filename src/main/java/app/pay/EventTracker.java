/*
 * Event reporting contract in which track takes an event name and a property map, and
 * LoginShowListener passes null for the map.
 */
package app.pay;

import java.util.Map;

public interface EventTracker {
    void flush();

    void track(String str, Map<String, ? extends Object> map);
}
