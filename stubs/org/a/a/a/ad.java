// Stand-in for the in-app billing library's store listener, which can't be had here.
package org.a.a.a;

public interface ad {

    /**
     * Told when a purchase is made.
     */
    void a();
}
