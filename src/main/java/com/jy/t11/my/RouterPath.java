package com.jy.t11.my;

/**
 * Route paths of the user-centre screens that are referenced through constants.
 */
public class RouterPath {

    /**
     * Paths in the "my" group.
     */
    public static class my {
        /** Delivery address list (also the address picker of checkout). */
        public static final String ADDRESS_LIST_ACTIVITY = "/my/addressList";
    }
}
