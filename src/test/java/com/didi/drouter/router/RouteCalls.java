package com.didi.drouter.router;

import android.content.Context;

import java.util.Collections;

/** Builds a request and its result as DRouter does before it calls a handler. */
public final class RouteCalls {
    public static void handle(IRouterHandler handler, String path, Context context) {
        Request request = Request.build(path);
        request.context = context;
        handler.handle(request, new Result(request, Collections.singleton(request), 0, null));
    }
}
