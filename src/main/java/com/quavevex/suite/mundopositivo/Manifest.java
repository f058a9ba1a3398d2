package com.quavevex.suite.mundopositivo;

/**
 * This class is empty; the permission names are in Manifest.permission.
 */
public final class Manifest {

    public final static class permission {
        /**
         * Full permission names; they must match their declarations exactly.
         */
        public static final String C2D_MESSAGE = "com.quavevex.suite.mundopositivo.permission.C2D_MESSAGE";
        public static final String VSM_READ_STATUS = "com.zenrivio.permission.VSM_READ_STATUS";
    }
}
