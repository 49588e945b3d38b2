// Stand-in for the in-app billing library's checkout of one screen, which can't be had here. It
// answers from the stand-in store e: a product is bought only once a test has granted it.
package org.a.a.a;

import android.content.Intent;

public class a_2 {

    /**
     * The error code of a purchase that the store refuses: the product can't be bought here.
     */
    public static final int ITEM_UNAVAILABLE = 4;

    private final e billing;

    a_2(e billing) {
        this.billing = billing;
    }

    /**
     * Starts the checkout.
     */
    public void b() {
    }

    /**
     * Answers the inventory request at once.
     */
    public void a(w.d request, w.a_2 callback) {
        callback.a(new w.c_2(billing));
    }

    /**
     * Buys the product: unpaid, the listener's error call gets ITEM_UNAVAILABLE.
     */
    public void a(String type, String sku, String payload, r<af> listener) {
        if (billing.owns(sku)) {
            listener.a(new af(sku));
            billing.purchased();
        } else {
            listener.a(ITEM_UNAVAILABLE, new Exception("The store can't sell " + sku + " here"));
        }
    }

    /**
     * Takes a purchase screen's result; this store opens none.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stops the checkout.
     */
    public void d() {
    }
}
