/*
 * Linkify transform filter that ignores both the match and the original url and returns one fixed
 * portal address for every link it rewrites.
 */
package com.zenrivio.activation;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class UrlTransformFilter implements Linkify.TransformFilter {

    final ActivationCodeEntryState entryState;

    UrlTransformFilter(ActivationCodeEntryState entryState) {
        this.entryState = entryState;
    }

    @Override
    public final String transformUrl(Matcher match, String url) {
        return "http://portal.example";
    }

}
