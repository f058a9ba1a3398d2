package com.ixsarix.restore;

/**
 * CANCELLING is transient; finally blocks turn it into CANCELLED.
 */
public enum BaseRestore$RestoreState {
    IDLE, GETTING_STATS, GOT_STATS, GETTING_DATA, FINISHED, NETWORK_ERROR, CANCELLING, CANCELLED
}
