/*
 * Keyword entry with its id; empty means a null or zero-length keyword.
 */
package com.zenrivio.csf.frame;

public class KeywordItem {

    public long mId;

    public String mKeyword;

    public final boolean isEmpty() {
        return (mKeyword == null || mKeyword.length() == 0);
    }
}
