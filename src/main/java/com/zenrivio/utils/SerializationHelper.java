/*
 * Converts objects to and from byte arrays with standard Java object serialization, so serialize's
 * output can be read back by deserialize.
 */
package com.zenrivio.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lombok.SneakyThrows;

public final class SerializationHelper
{
    private SerializationHelper() { }

    @SneakyThrows
    public static final Object deserialize(final byte[] src)
    {
        Object rv = null;

        final ByteArrayInputStream bis = new ByteArrayInputStream(src);
        try {
            final ObjectInputStream ois = new ObjectInputStream(bis);
            try {
                rv = ois.readObject();
            } finally {
                ois.close();
            }
        } finally {
            bis.close();
        }

        return rv;
    }

    public static final byte[] serialize(final Object src)
        throws IOException
    {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream oos = new ObjectOutputStream(bos);
            try {
                oos.writeObject(src);
            } finally {
                // Closing the object stream before toByteArray flushes its buffered bytes; reading
                // the array earlier could return incomplete data.
                oos.close();
            }

            return bos.toByteArray();
        } finally {
            bos.close();
        }
    }
}
