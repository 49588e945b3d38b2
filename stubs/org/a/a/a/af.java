// Stand-in for the in-app billing library's purchase, which can't be had here.
package org.a.a.a;

public class af {

    public final String sku;

    af(String sku) {
        this.sku = sku;
    }
}
