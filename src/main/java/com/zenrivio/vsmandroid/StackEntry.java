/*
 * One PathStack element: a name, a numeric value and a flag that starts unchecked.
 */
package com.zenrivio.vsmandroid;

class StackEntry {
    public String name;

    public Double value;

    public boolean checked = false;

    public StackEntry(String name, Double value) {
        this.name = name;
        this.value = value;
    }
}
