/*
 * Sorts display strings with the collation rules of the device's default locale.
 */
package com.zenrivio.utils;

import com.zenrivio.debug.Tracer;

import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

public class StringUtils {
    /**
     * Sorts a shallow copy, so the caller's array keeps its order; the locale scan only logs
     * whether the default locale is among Collator's available locales, and sorting runs with
     * Collator.getInstance either way.
     */
    public static CharSequence[] sortLocalizedStrings(final CharSequence values[])
    {
        CharSequence[] sortedCharSeq = null;
            sortedCharSeq = values.clone();

            Locale systemLocale = Locale.getDefault();
            boolean found = false;
            Locale available[] =  Collator.getAvailableLocales();
            for(Locale al: available) {
                if(al.equals(systemLocale)) {
                    found = true;
                    Tracer.i("StringUtils", al + " supported!");
                    break;
                }
            }
            if(!found)
                Tracer.i("StringUtils", systemLocale + " not supported!");
            Arrays.sort(sortedCharSeq, Collator.getInstance(systemLocale));
        return sortedCharSeq;
    }
}
