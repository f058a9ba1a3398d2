/*
 * Checked exception with an optional detail message and no behavior beyond Exception.
 */
package com.zenrivio.purchase.google;

public class Base64DecoderException extends Exception
{

    public Base64DecoderException()
    {
        super();
    }

    public Base64DecoderException(String s)
    {
        super(s);
    }
}
