package com.quavevex.suite.mundopositivo;

public final class Manifest$permission {
    /**
     * Full permission names; they must match their declarations exactly.
     */
    public static final String C2D_MESSAGE = "com.quavevex.suite.mundopositivo.permission.C2D_MESSAGE";
    public static final String VSM_READ_STATUS = "com.zenrivio.permission.VSM_READ_STATUS";
}
