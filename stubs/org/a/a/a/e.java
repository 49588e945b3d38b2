// Stand-in for the in-app billing library's store, which can't be had here. It answers unpaid:
// nothing is bought until a test's own call to grant(sku).
package org.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class e {

    /**
     * Gives the app's store key.
     */
    public interface c_2 {
        String a();
    }

    private final List<ad> listeners = new ArrayList<>();
    private final Set<String> owned = new HashSet<>();

    public e(Context context, c_2 keyGiver) {
    }

    /**
     * Adds a listener told of each purchase.
     */
    public void a(ad listener) {
        listeners.add(listener);
    }

    /**
     * For tests only: the store now counts the product as bought.
     */
    public void grant(String sku) {
        owned.add(sku);
    }

    boolean owns(String sku) {
        return owned.contains(sku);
    }

    void purchased() {
        for (ad listener : listeners) {
            listener.a();
        }
    }
}
