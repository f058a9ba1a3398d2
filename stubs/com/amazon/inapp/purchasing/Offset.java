/*
 * Stand-in for the Amazon in-app purchasing SDK (v1), which can't be had here. See PurchasingManager:
 * every request is answered FAILED, so nothing is ever bought.
 */
package com.amazon.inapp.purchasing;

/** A position in the purchase history; BEGINNING asks for all of it. */
public final class Offset {
    public static final Offset BEGINNING = new Offset("BEGINNING");

    private final String value;

    private Offset(String value) {
        this.value = value;
    }

    public static Offset fromString(String value) {
        if (value == null || BEGINNING.value.equals(value)) {
            return BEGINNING;
        }
        return new Offset(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
