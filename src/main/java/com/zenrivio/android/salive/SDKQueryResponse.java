package com.zenrivio.android.salive;

import android.net.Uri;

import com.zenrivio.wp.sdk.WPReputation;

import java.io.Serializable;

/**
 * The SDKQueryResponse class encapsulates the response returned after an SDK URL query.
 */
public class SDKQueryResponse implements Serializable {

    /**
     * Matches the 36-character minimum that SDKConfiguration.validate enforces on policies.
     */
    public static final int POLICY_AND_MHR_MINIMUM_LENGTH = 36;

    /**
     * Unlike the other fields, this one is not final and can be reassigned after construction.
     */
    public String originalUrl;
    public final String resolvedUrl;
    public final String redirectUrl;
    public final String policy;
    public final boolean fromCache;
    public final WPReputation.Risk urlRisk;

    SDKQueryResponse(String originalUrl, String resolvedUrl, String redirectUrl,
                     WPReputation.Risk urlRisk,
                     String policy, boolean fromCache) throws SDKException {

        // All four strings are required; urlRisk may be null.
        if ((originalUrl == null) || (resolvedUrl == null) || (redirectUrl == null)|| (policy == null)) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }
        else {
            this.originalUrl = originalUrl;
            this.resolvedUrl = resolvedUrl;
            this.redirectUrl = rewriteRedirectUrl(redirectUrl, resolvedUrl);
            this.policy = policy;
            this.fromCache = fromCache;
            this.urlRisk = urlRisk;
        }
    }

    /**
     * This method will re-write the SALive redirect URL to contain the resolved URL
     * @param redirectUrl - SA Redirection URL
     * @param resolvedUrl - Actual URL
     * @return The redirect URL containing the actual URL
     */
    private static String rewriteRedirectUrl(String redirectUrl, String resolvedUrl) {
        try {
            if ((redirectUrl != null) && (redirectUrl.length() != 0)) {
                // Only the first "&url=" parameter is replaced, and its value is the encoded
                // resolved URL. A redirect URL without "&url=", including one that has url as its
                // first parameter after "?", is returned unchanged, as is an empty one. On an
                // exception the original is returned.
                redirectUrl = redirectUrl.replaceFirst("&url=[^&]*", "&url=" + Uri.encode(resolvedUrl));
            }
        } catch (Exception e) {
            Log.e("Error replacing redirect URL.", e);
        }
        return redirectUrl;
    }

    /**
     * This public enum defines the supported DSS SafetyScore values.
     *
     */
    public enum DssScore {
        INVALID,
        UNKNOWN,
        WARN,
        INFO,
        OK,
        HACKERSAFE
    }

    /**
     * This public enum defines the supported page color values.
     *
     */
    public enum PageColor {
        INVALID,
        UNKNOWN,
        RED,
        YELLOW,
        GREEN,
        MCAFEESECURE
    }
}
