/*
 * Inflatable item that collects the child objects inflated inside its tag.
 */
package com.zenrivio.inflater;

import java.util.Collection;

public interface InflatableGroup extends Inflatable {

    public void addChild(Object item);

    public Collection<?> children();
}
