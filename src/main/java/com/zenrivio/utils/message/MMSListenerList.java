/*
 * Holds OnMMSChanged listeners for an MMSObserver in insertion order without duplicates; it has no
 * locking of its own.
 */
package com.zenrivio.utils.message;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

class MMSListenerList {
    final MMSObserver observer;
    private List<MMSObserver.OnMMSChanged> listeners;
    
    public MMSListenerList(MMSObserver observer) {
        this.observer = observer;        
        this.listeners = new LinkedList<MMSObserver.OnMMSChanged>();
    }
    
    /**
     * The iterator walks the live list, so removing through it removes the listener itself.
     */
    public ListIterator<MMSObserver.OnMMSChanged> iterator() {
        return this.listeners.listIterator();
    }
    
    /**
     * Returns false only for null; a listener already present is not added twice and still reports
     * true.
     */
    public boolean addListener(MMSObserver.OnMMSChanged listener) {
        boolean ret = false;
        if (null != listener) {
            if (this.listeners.contains(listener)) {
                ret = true;
            } else {
                ret = this.listeners.add(listener);
                
            }
        }
        return ret;
    }
    
    public void removeListener(MMSObserver.OnMMSChanged listener) {
        if (null != listener) {
            this.listeners.remove(listener);
        }
    }
    
    /**
     * Empties the list when the object is finalized and ignores anything the superclass finalizer
     * throws.
     */
    @Override
    public void finalize() {
        if (null != this.listeners) {
            this.listeners.clear();
        }
        try {
            super.finalize();
        } catch (Throwable ex) {
            /* ignore */
        }
    }
}
