package com.ixsarix.commands;

/**
 * Each constant's name is used as the field key in the command string.
 */
public enum UserUpdateCommand$Keys {
    e, p, b, mc, lb, mp, ver, err, pkt64, ucs, gcm
}
