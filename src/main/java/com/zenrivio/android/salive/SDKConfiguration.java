package com.zenrivio.android.salive;

import android.content.Context;

import com.zenrivio.android.configuration.ConfigurationUtils;
import com.zenrivio.android.salive.net.HttpRequestFactory;
import com.zenrivio.wp.sdk.WPCategories;
import com.zenrivio.wp.sdk.WPConfiguration;
import com.zenrivio.wp.sdk.WPPolicy;
import com.zenrivio.wp.sdk.WPReputation;
import com.zenrivio.wp.sdk.WPSDKException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The Configuration class is used during SDK client initialization to allow the
 * customization of certain features/properties.
 *
 */
public class SDKConfiguration implements Serializable {

    public final String spid;
    public final String salivePolicy;
    public final String saliveNoBypassPolicy;
    public final String saliveEffectivePolicy;
    public final String[] oemGList;
    public final int saliveConnectionTimeoutMS;
    public final int saliveReceiveTimeoutMS;
    public final int saliveRetries;
    public final int urlResolveTimeoutMS;
    public final int cacheTTLMS;
    public final int clientPID;
    public final long updateInterval;
    public final boolean enableUpdates;
    public final boolean urlResolverRedirectEndabled;
    protected final WPPolicy wpSDKPolicy;
    protected final WPConfiguration wpSDKConfig;

    // Default constructor
    protected SDKConfiguration() throws SDKException {
        // Every field here uses the same built-in defaults as the file-based constructor uses for
        // missing keys, and nothing goes through validate.
        this.spid = "examplevendor";
        this.salivePolicy = "000e00000080000000040000800010000000";
        this.saliveNoBypassPolicy = "000000000000000000000000000000000000";
        // This must be set before createPolicy below, which reads it.
        this.saliveEffectivePolicy = SALive.getMergePolicies(this.salivePolicy, this.saliveNoBypassPolicy).toLowerCase();
        this.saliveConnectionTimeoutMS = 10000;
        this.saliveReceiveTimeoutMS = 10000;
        this.saliveRetries = 2;
        this.urlResolveTimeoutMS = 10000;
        // 14400000 ms is 4 hours.
        this.cacheTTLMS = 14400000;
        this.oemGList = new String[0];
        this.clientPID = android.os.Process.myPid();
        // 86400000 ms is 24 hours.
        this.updateInterval = 86400000L;
        this.enableUpdates = true;
        this.wpSDKPolicy = createPolicy(this.saliveEffectivePolicy);
        this.urlResolverRedirectEndabled = true;
        try {
            // The request factory gets the same connection and receive timeouts as the SALive
            // lookups. Any WPSDKException is rethrown as UNEXPECTED_EXCEPTION.
            this.wpSDKConfig = new WPConfiguration("examplevendor", "{00000000-0000-0000-0000-000000000000}", new HttpRequestFactory(this.saliveConnectionTimeoutMS,
                    this.saliveReceiveTimeoutMS), true, true, true, new Log());
        } catch (WPSDKException e) {
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Constructor parameterized by configuration file data
     *
     * @param configFileName The name of the SDK configuration properties file in the
     *                       application assets directory
     * @param context        Applications context
     * @throws SDKException SDKException thrown if any of the input parameters are invalid
     */
    public SDKConfiguration(String configFileName, Context context) throws SDKException {
        // Any failure while reading the file becomes UNEXPECTED_EXCEPTION with the cause attached.
        // A null result becomes INVALID_CONFIGURATION_FILE.
        if (configFileName == null || context == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }
        Properties props = null;
        try {
            props = ConfigurationUtils.extractPropertiesFromFile(context, configFileName);
        } catch (Exception e) {
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }

        if (props == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_CONFIGURATION_FILE);
        }

        // Missing keys fall back to the defaults. Both policies are lowercased before validation
        // and merging.
        String salivePolicy =
                props.getProperty("OEMSALIVEPolicy", "000e00000080000000040000800010000000")
                     .toLowerCase();
        String saliveNoBypassPolicy =
                props.getProperty("OEMNoBypassSALIVEPolicy",
                        "000000000000000000000000000000000000").toLowerCase();
        String spid = props.getProperty("SPID", "examplevendor");
        int saliveConnectionTimeoutMS =
                ConfigurationUtils.getInt(props, "SALIVEConnectionTimeout",
                        10000);
        int saliveReceiveTimeoutMS =
                ConfigurationUtils.getInt(props, "SALIVETimeout",
                        10000);
        int saliveRetries =
                ConfigurationUtils.getInt(props, "SALIVERetries",
                        2);
        int cacheTTLMS =
                ConfigurationUtils.getInt(props, "CacheTTL",
                        14400000);
        int urlResolveTimeoutMS =
                ConfigurationUtils.getInt(props, "URLResolveTimeout",
                        10000);
        String[] oemGList;
        try {
            // A GList that cannot be parsed does not fail configuration; an empty list is used
            // instead.
            oemGList = ConfigurationUtils.getStringArray(props, "GList", ",");
        } catch (Exception e) {
            Log.e("Unable to extract GList from configuration, no Glist will be used", e);
            oemGList = new String[0];
        }
        long updateInterval =
                ConfigurationUtils.getLong(props, "UPDATE_INTERVAL",
                        86400000L);
        boolean enableUpdates =
                ConfigurationUtils.getBoolean(props, "EnableUpdates",
                        true);

        // Validate the parameter values
        validate(spid, salivePolicy, saliveNoBypassPolicy, saliveConnectionTimeoutMS,
                saliveReceiveTimeoutMS, saliveRetries, urlResolveTimeoutMS, cacheTTLMS, oemGList,
                updateInterval);

        // Fields are assigned only after validate has passed, so an invalid file throws before any
        // field is set.
        this.spid = spid;
        this.salivePolicy = salivePolicy;
        this.saliveNoBypassPolicy = saliveNoBypassPolicy;
        this.saliveEffectivePolicy = SALive.getMergePolicies(this.salivePolicy,
                this.saliveNoBypassPolicy).toLowerCase();
        this.saliveConnectionTimeoutMS = saliveConnectionTimeoutMS;
        this.saliveReceiveTimeoutMS = saliveReceiveTimeoutMS;
        this.saliveRetries = saliveRetries;
        this.urlResolveTimeoutMS = urlResolveTimeoutMS;
        this.cacheTTLMS = cacheTTLMS;
        // The array is lowercased in place and kept as is, not copied.
        this.oemGList = lowerCaseAll(oemGList);
        this.clientPID = android.os.Process.myPid();
        this.updateInterval = updateInterval;
        this.enableUpdates = enableUpdates;
        this.wpSDKPolicy = createPolicy(this.saliveEffectivePolicy);
        // This flag is read after validation and is not checked by validate.
        this.urlResolverRedirectEndabled =
                ConfigurationUtils.getBoolean(props,
                        "URLResolverEnabled",
                        true);
        try {
            this.wpSDKConfig = new WPConfiguration("examplevendor", "{00000000-0000-0000-0000-000000000000}", new HttpRequestFactory(this.saliveConnectionTimeoutMS,
                this.saliveReceiveTimeoutMS), true, true, true, new Log());
        } catch (WPSDKException e) {
            Log.e("Unable to initialize SALiveSDK configuration.", e.getExternal());
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Constructor parameterized by SDK configuration fields
     *
     * @param spid The SPID of the OEM/service provider
     * @param salivePolicy The SAlive policy to be used
     * @param saliveNoBypassPolicy The SALive no bypass policy, used to ensure that policy settings are not disabled
     * @param saliveConnectionTimeoutMS SALive connection timeout in milliseconds
     * @param saliveReceiveTimeoutMS SALive receive timeout in milliseconds
     * @param saliveRetries The number of times SALive lookup retry attempt should be made
     * @param urlResolverRedirectEndabled Indicates whether default URL Resolver will handle the redirects
     * @param urlResolveTimeoutMS URL Resolve timeout
     * @param cacheTTLMS Cache TTL in milliseconds
     * @param oemGList Array of glist entries
     * @param enableUpdates A boolean indicating whether updates should be enabled
     * @param updateInterval Update interval in milliseconds
     * @throws SDKException Exception thrown if any of the input parameters are invalid
     */
    protected SDKConfiguration(String spid, String salivePolicy, String saliveNoBypassPolicy,
            int saliveConnectionTimeoutMS,
            int saliveReceiveTimeoutMS, int saliveRetries, boolean urlResolverRedirectEndabled, int urlResolveTimeoutMS, int cacheTTLMS,
            String[] oemGList, boolean enableUpdates, long updateInterval) throws SDKException {
        // Validate the parameter values
        validate(spid, salivePolicy, saliveNoBypassPolicy, saliveConnectionTimeoutMS,
                saliveReceiveTimeoutMS, saliveRetries, urlResolveTimeoutMS, cacheTTLMS, oemGList,
                updateInterval);
        // Any array passed as oemGList is lowercased in place and stored, so the caller sees the
        // change.
        this.spid = spid;
        this.salivePolicy = salivePolicy;
        this.saliveNoBypassPolicy = saliveNoBypassPolicy;
        this.saliveEffectivePolicy = SALive.getMergePolicies(this.salivePolicy,
                this.saliveNoBypassPolicy).toLowerCase();
        this.saliveConnectionTimeoutMS = saliveConnectionTimeoutMS;
        this.saliveReceiveTimeoutMS = saliveReceiveTimeoutMS;
        this.saliveRetries = saliveRetries;
        this.urlResolveTimeoutMS = urlResolveTimeoutMS;
        this.cacheTTLMS = cacheTTLMS;
        this.oemGList = lowerCaseAll(oemGList);
        this.clientPID = android.os.Process.myPid();
        this.updateInterval = updateInterval;
        this.enableUpdates = enableUpdates;
        this.wpSDKPolicy = createPolicy(this.saliveEffectivePolicy);
        this.urlResolverRedirectEndabled = urlResolverRedirectEndabled;
        try {
            this.wpSDKConfig = new WPConfiguration("examplevendor", "{00000000-0000-0000-0000-000000000000}", new HttpRequestFactory(this.saliveConnectionTimeoutMS,
                    this.saliveReceiveTimeoutMS), true, true, true, new Log());
        } catch (WPSDKException e) {
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Constructor parameterized by SPID and GList
     *
     * @param spid The SPID of the OEM/service provider
     * @param gList Array of glist entries
     * @throws SDKException Exception thrown if any of the input parameters are invalid
     */
    public SDKConfiguration(String spid, String[] gList) throws SDKException {
        // Only spid and gList are checked here; validate is not called and all other values are
        // defaults. A null element in gList makes lowerCaseAll throw NullPointerException.
        if (spid == null || spid.length() == 0 || gList == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }
        this.spid = spid;
        this.salivePolicy = "000e00000080000000040000800010000000";
        this.saliveNoBypassPolicy = "000000000000000000000000000000000000";
        this.saliveEffectivePolicy =
                SALive.getMergePolicies(this.salivePolicy, this.saliveNoBypassPolicy).toLowerCase();
        this.saliveConnectionTimeoutMS = 10000;
        this.saliveReceiveTimeoutMS = 10000;
        this.saliveRetries = 2;
        this.urlResolveTimeoutMS = 10000;
        this.cacheTTLMS = 14400000;
        this.oemGList = lowerCaseAll(gList);
        this.clientPID = android.os.Process.myPid();
        this.updateInterval = 86400000L;
        this.enableUpdates = true;
        this.wpSDKPolicy = createPolicy(this.saliveEffectivePolicy);
        this.urlResolverRedirectEndabled = true;
        try {
            this.wpSDKConfig = new WPConfiguration("examplevendor", "{00000000-0000-0000-0000-000000000000}", new HttpRequestFactory(this.saliveConnectionTimeoutMS,
                    this.saliveReceiveTimeoutMS), true, true, true, new Log());
        } catch (WPSDKException e) {
            throw new SDKException(SDKException.SDKFault.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * This method will validate SDK configuration parameters.
     *
     * @param spid The SPID of the OEM/service provider
     * @param salivePolicy The SALive policy to be used
     * @param saliveNoBypassPolicy The SALive no bypass policy, used to ensure that policy settings are not disabled
     * @param saliveConnectionTimeoutMS SALive connection timeout in milliseconds
     * @param saliveReceiveTimeoutMS SALive receive timeout in milliseconds
     * @param saliveRetries The number of times SALive lookup retry attempt should be made
     * @param urlResolveTimeoutMS URL Resolve timeout
     * @param cacheTTLMS Cache TTL in milliseconds
     * @param oemGList Array of glist entries
     * @param updateInterval Update interval in milliseconds
     * @throws SDKException Exception thrown if any of the input parameters are invalid
     */
    private void validate(String spid, String salivePolicy, String saliveNoBypassPolicy,
            int saliveConnectionTimeoutMS,
            int saliveReceiveTimeoutMS, int saliveRetries, int urlResolveTimeoutMS, int cacheTTLMS,
            String[] oemGList, long updateInterval) throws SDKException {

        // Numeric values are rejected only when exactly zero; negative values pass.
        if (spid == null || spid.length() == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (salivePolicy == null || salivePolicy.length() == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (saliveNoBypassPolicy == null || saliveNoBypassPolicy.length() == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (saliveConnectionTimeoutMS == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (saliveReceiveTimeoutMS == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (saliveRetries == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (urlResolveTimeoutMS == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (cacheTTLMS == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (oemGList == null) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        if (updateInterval == 0) {
            throw new SDKException(SDKException.SDKFault.INVALID_PARAMETER);
        }

        // Each policy needs at least 36 characters, all letters or digits. Longer strings pass,
        // and any letter is accepted, not only hex digits.
        if (salivePolicy.length() < 36) {
            throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
        }

        for (int i = 0; i < salivePolicy.length(); i++) {
            if (!Character.isLetterOrDigit(salivePolicy.charAt(i))) {
                throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
            }
        }

        if (saliveNoBypassPolicy.length() < 36) {
            throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
        }

        for (int i = 0; i < saliveNoBypassPolicy.length(); i++) {
            if (!Character.isLetterOrDigit(saliveNoBypassPolicy.charAt(i))) {
                throw new SDKException(SDKException.SDKFault.INVALID_POLICY);
            }
        }
    }

    /**
     * Each policy character holds four category bits, read from the right end of the string.
     * Example: ordinal 5 gives index 1 and mask 1 << 1 = 2, tested against the second-to-last
     * character. Categories beyond the string's length, and all categories for a null policy,
     * count as disabled.
     */
    private static boolean isCategoryEnabled(WPCategories category, String policy) {
        int index = category.ordinal() / 4;
        if (policy == null || index >= policy.length()) {
            return false;
        }
        int mask = 1 << (category.ordinal() - index * 4);
        // The character's value is read as a hex digit, so '0'..'9' map to 0..9 and 'a'..'f' to 10..15.
        int cat = Character.digit(policy.charAt(policy.length() - 1 - index), 16);
        return ((cat & mask) != 0);
    }

    /**
     * Changes the given array in place and returns that same array. A null array is returned as
     * null.
     */
    private static String[] lowerCaseAll(String[] oemGList) {
        if ((oemGList != null) && (oemGList.length > 0)) {
            for (int i = 0; i < oemGList.length; i++) {
                oemGList[i] = oemGList[i].toLowerCase();
            }
        }
        return oemGList;
    }

    protected static WPPolicy createPolicy(String safPolicy) {
        ArrayList<WPCategories> cats = new ArrayList<WPCategories>();
        for (WPCategories checking : WPCategories.values()) {
            if (isCategoryEnabled(checking, safPolicy)) {
                cats.add(checking);
            }
        }
        // The first four characters are parsed as hex. A non-hex character there throws
        // NumberFormatException, which the constructors do not catch. Example: the default
        // "000e..." gives 14.
        int score = Integer.valueOf(safPolicy.substring(0, 4), 16);
        WPReputation.Risk action = null;
        // Bit 0x8 selects Medium and takes precedence over bits 0x2 and 0x4, which select High.
        // With none of these bits set, the policy is built from categories only, with no risk
        // level.
        if (score > 0) {
            if ((score & 0x8) == 0x8) {
                action = WPReputation.Risk.Medium;
            } else if ((score & 0x2) == 0x2 || (score & 0x4) == 0x4) {
                action = WPReputation.Risk.High;
            }
        }
        return (action != null) ? new WPPolicy(action, cats.toArray(new WPCategories[cats.size()])) : new WPPolicy(cats.toArray(new WPCategories[cats.size()]));
    }
}
