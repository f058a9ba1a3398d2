package com.zenrivio.android.siteadvisor.service;

/**
 * Manifest to document the SiteAdvisor Client-App Permission Manifestation.
 */
public final class Manifest
{
    /**
     * Permissions to be used by the SiteAdvisor client-application
     */
    public static final class permission
    {
        /**
         * Permission for reading the VSM status
         */
        public static final String VSM_READ_STATUS = "com.zenrivio.permission.VSM_READ_STATUS";

        /**
         * Permission for C2D messaging.
         */
        public static final String C2D_MESSAGE =
                "com.quavevex.suite.mundopositivo.permission.C2D_MESSAGE";
    }

}
