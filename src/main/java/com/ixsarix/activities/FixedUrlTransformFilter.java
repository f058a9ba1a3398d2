/*
 * Linkify transform filter that replaces every matched link with the single URL given at
 * construction, ignoring both the match and the matched text.
 */
package com.ixsarix.activities;

import android.text.util.Linkify.TransformFilter;

import java.util.regex.Matcher;

class FixedUrlTransformFilter implements TransformFilter {
    final AmazonPurchaseActivity activity;
    final String url;

    FixedUrlTransformFilter(AmazonPurchaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final String transformUrl(Matcher match,
                                     String url) {
        return this.url;
    }
}
