/*
 * Source of instrumentation records, with a flag saying whether they are available.
 */
package com.zenrivio.instrumentation;

import java.util.Collection;

public interface InstrumentationInfoProvider {
    Collection<InstrumentationInfo> getInstrumentationInfo();
    
    boolean isReady();
}
