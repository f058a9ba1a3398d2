/*
 * Checked exception with no state of its own; each constructor hands message and cause straight to
 * Exception.
 */
package com.zenrivio.exceptions;

public class UseConfigSpecificMethod extends Exception
{
    public UseConfigSpecificMethod()
    {
        super();
    }

    public UseConfigSpecificMethod(String s)
    {
        super(s);
    }

    public UseConfigSpecificMethod(String s, Throwable e)
    {
        super(s,e);
    }

    public UseConfigSpecificMethod(Throwable e)
    {
        super(e);
    }
}
