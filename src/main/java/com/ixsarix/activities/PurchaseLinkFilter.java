/*
 * Linkify transform filter that returns the fixed URL given at construction for every match,
 * whatever text was matched.
 */
package com.ixsarix.activities;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class PurchaseLinkFilter implements Linkify.TransformFilter
{
     @SuppressWarnings("unused")
    final PurchaseActivity activity;
    final String url;
    
    PurchaseLinkFilter(final PurchaseActivity activity, final String url)
    {
        this.activity = activity;
        this.url = url;
    }
    
    public final String transformUrl(final Matcher matcher, final String string)
    {
        return url;
    }
    
}
