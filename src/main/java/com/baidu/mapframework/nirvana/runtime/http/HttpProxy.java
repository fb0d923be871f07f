/*
 * Maps a request interface to its generated singleton by name and reflection; nothing is cached
 * between calls.
 */
package com.baidu.mapframework.nirvana.runtime.http;

/**
 * Gives the implementation of a request interface: for an interface a.b.Name it is the generated
 * class a.b.generate.NameImpl, taken from its static getInstance().
 */
public class HttpProxy {
    private static final HttpProxy DEFAULT = new HttpProxy();

    public static HttpProxy getDefault() {
        return DEFAULT;
    }

    public <T> T create(Class<T> request) {
        String name = request.getPackage().getName() + ".generate." + request.getSimpleName() + "Impl";
        try {
            // invoke(null) works because getInstance is static; a missing class or method, or a
            // getInstance that throws, is wrapped in IllegalArgumentException.
            return request.cast(Class.forName(name).getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no implementation of " + request.getName(), e);
        }
    }
}
