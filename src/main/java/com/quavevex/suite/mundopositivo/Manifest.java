package com.quavevex.suite.mundopositivo;

/**
 * This class is empty; the permission names are in Manifest$permission.
 */
public final class Manifest {
}
