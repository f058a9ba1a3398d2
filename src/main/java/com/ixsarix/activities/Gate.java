/*
 * A boolean gate that threads can close, open or wait on; open wakes every thread blocked in
 * awaitOpen.
 */
package com.ixsarix.activities;

class Gate
{
    private volatile boolean open;

    Gate(boolean open)
    {
        this.open = open;
    }

    public void close()
    {
        synchronized (this)
        {
            open = false;
        }
    }

    public void open()
    {
        synchronized (this)
        {
            open = true;
            notifyAll();
        }
    }

    public boolean isOpen()
    {
       synchronized (this)
       {
           return open;
       }
    }

    public void awaitOpen()
    {
        synchronized (this)
        {
            try
            {
                // Rechecks after every wakeup. An interrupt is swallowed and ends the wait even if
                // the gate is still closed.
                while (!open)
                    wait();
            }
            catch (Exception ignore) { /* empty */ }
        }
    }
}
