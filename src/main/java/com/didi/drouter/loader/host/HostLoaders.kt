/*
 * Loaders that fill DRouter's stores. Routes and services come from RouterTable, while the
 * interceptor map gets nothing.
 */
package com.didi.drouter.loader.host

import com.didi.drouter.store.MetaLoader
import com.didi.drouter.store.RouterMeta
import com.syderia.cam.RouterTable

// The classes DRouter's build plugin would write; RouterStore creates them by these names.

class RouterLoader : MetaLoader() {
    /**
     * An unchecked cast: RouterTable writes path keys to route meta.
     */
    @Suppress("UNCHECKED_CAST")
    override fun load(data: MutableMap<*, *>) = RouterTable.loadRoutes(data as MutableMap<String, Any>)
}

class InterceptorLoader : MetaLoader() {
    /**
     * No interceptors are registered, so the map stays as given.
     */
    override fun load(data: MutableMap<*, *>) {}
}

class ServiceLoader : MetaLoader() {
    /**
     * Each service RouterTable finds goes in through the inherited put, keyed by its function
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun load(data: MutableMap<*, *>) = RouterTable.loadServices { function, meta ->
        put(function, meta, data as MutableMap<Class<*>, MutableSet<RouterMeta>>)
    }
}
