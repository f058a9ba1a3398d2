package com.ixsarix.commands;

/**
 * Each constant's name is used as the field key in the command string.
 */
public enum UpgradeCommand$Keys {
    on, ucs, m, oldver, ver
}
