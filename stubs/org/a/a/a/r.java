// Stand-in for the in-app billing library's request listener, which can't be had here.
package org.a.a.a;

public abstract class r<T> {

    public abstract void a(T result);

    public abstract void a(int response, Exception error);
}
