// Stand-in for the in-app billing library's inventory, which can't be had here.
package org.a.a.a;

public class w {

    /**
     * An inventory request.
     */
    public static class d {

        public static d b() {
            return new d();
        }

        /**
         * Asks for every purchase.
         */
        public d c() {
            return this;
        }
    }

    /**
     * Told the inventory's products.
     */
    public interface a_2 {
        void a(c_2 products);
    }

    /**
     * The products of each type.
     */
    public static class c_2 {

        private final e billing;

        c_2(e billing) {
            this.billing = billing;
        }

        public b_2 a(String type) {
            return new b_2(billing);
        }
    }

    /**
     * The products of one type; b says whether billing supports it.
     */
    public static class b_2 {

        public final boolean b = true;
        private final e billing;

        b_2(e billing) {
            this.billing = billing;
        }

        /**
         * Whether the product is bought.
         */
        public boolean a(String sku) {
            return billing.owns(sku);
        }
    }
}
