package com.zenrivio.android.salive;

import com.zenrivio.android.configuration.ConfigurationUtils;
import com.zenrivio.wp.sdk.WPReputation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * This class encapsulates the GList functionality including GList caching/lookup as well as GList data loading and
 * caching. In this class the resolved URL information will be compared against local whitelist entries.
 */
class GListCache {
    /**
     * All state is static and shared. The lock guards loading, clearing and the initialized flag.
     */
    private static Object lock = new Object();
    private static boolean initialized = false;
    private static HashSet<String> hosts = new HashSet<String>();
    private static Pattern ipPattern = Pattern.compile("^(\\d+\\.){3,3}\\d+$");

    /**
     * Lookup the resolved URL in the GList and if found return a SDKQueryResponse object
     * containing the trusted site information.
     *
     * @param lookup CacheLookupEntity containing tokenized URL host segments.
     * @return SDKQueryResponse Trusted site response or null if not found.
     * @throws SDKException Exception thrown if the trusted site response cannot be created
     */
    public static SDKQueryResponse lookup(Cache.CacheLookupEntity lookup) throws SDKException {
        synchronized (lock) {
            // Make sure the GList cache has been loaded
            if (!initialized) {
                // If loading fails, initialized stays false, so every later lookup retries the
                // load. The lookup still continues with whatever hosts already holds.
                if (!loadGList()) {
                    Log.e("Failed to initialize GList");
                } else {
                    initialized = true;
                }
            }
        }

        try {
            // These three hosts match only with exactly three host segments, and they return
            // Minimal risk without consulting the GList.
            if ((lookup.chunks.length == 3) &&
                    (lookup.host.equals("www.vendor-one.example") ||
                            lookup.host.equals("www.vendor-two.example") ||
                            (lookup.host.equals("www.vendor-three.example")))) {
                return SALive.createResponse(lookup.uri.toString(), WPReputation.Risk.Minimal);
            }

            if (SDKClient.mConfiguration.get().oemGList != null) {
                // OEM entries must equal the whole host exactly; no suffix matching is applied to
                // them.
                for (String entry : SDKClient.mConfiguration.get().oemGList) {
                    if (lookup.host.equals(entry)) {
                        return SALive.createResponse(lookup.uri.toString(), WPReputation.Risk.Minimal);
                    }
                }
            }

            // If the host is an IP address, check for the exact match. Otherwise go by the rest of the algorithm
            // Also called an exact match check
            if ((lookup.chunks.length == 4) && ipPattern.matcher(lookup.host).matches()) {
                if (hosts.contains(lookup.host)) {
                    return SALive.createResponse(lookup.uri.toString(), WPReputation.Risk.Minimal);
                }
            } else if (hosts.contains(lookup.host)) {
                return SALive.createResponse(lookup.uri.toString(), WPReputation.Risk.Minimal);
            }

            // This is the domain suffix matcher.
            StringBuilder buf = new StringBuilder(lookup.host.length());
            // Builds suffixes from the right and stops before the first segment, because the full
            // host was already tested. Example: segments [a, b, example, com] test "com", then
            // "example.com", then "b.example.com". This loop also runs for IP hosts.
            for (int i = lookup.chunks.length - 1; i > 0; --i) {
                buf.insert(0, lookup.chunks[i]);
                if (i != lookup.chunks.length) {
                    if (hosts.contains(buf.toString())) {
                        return SALive.createResponse(lookup.uri.toString(), WPReputation.Risk.Minimal);
                    }
                }
                if (i > 0) {
                    buf.insert(0, ".");
                }
            }
        } catch (Exception e) {
            // Any exception is logged at debug level and treated as no match.
            Log.d(e.toString());
        }
        // No equal nor trusted site found
        return null;
    }

    /**
     * Method will clear the internal GList memory cache and it will be rebuilt on next GList lookup request
     */
    protected static void clear() {
        // Clearing resets the flag, so the next lookup extracts and reads the GList asset again.
        synchronized (lock) {
            hosts.clear();
            initialized = false;
        }
    }

    /**
     * Method that builds a HashSet mapping using the white list values read from the GList asset file.
     *
     * @return bool Returns true if the GList was extracted and read successfully, otherwise false is returned.
     */
    private static boolean loadGList() {
        boolean result = false;
        synchronized (lock) {
            // With no application context the GList stays unloaded and false is returned.
            if (SDKClient.mApplicationContext != null) {
                File cacheFolder = new File(SDKClient.mApplicationContext.getFilesDir(), "sa_glist");

                if (!cacheFolder.isDirectory()) {
                    cacheFolder.mkdir();
                }

                File glistFile = new File(cacheFolder, "sa_glisttop1000.txt");
                try {
                    // The asset is copied into the app's files directory on every load before
                    // being read.
                    result = ConfigurationUtils.extractAsset(SDKClient.mApplicationContext, "sa_glist.txt", glistFile);
                } catch (Exception e) {
                    Log.e("GList asset file extraction failed for file: " + glistFile.getAbsolutePath(), e);
                }

                if (result) {
                    FileInputStream glistStream = null;
                    InputStreamReader glistReader = null;
                    BufferedReader buffReader = null;
                    try {
                        glistStream = new FileInputStream(glistFile);
                        glistReader = new InputStreamReader(glistStream);
                        buffReader = new BufferedReader(glistReader);
                        String currentLine;
                        while ((currentLine = buffReader.readLine()) != null) {
                            // One host per line, lowercased and not trimmed. Because entries are
                            // added without clearing first, entries from a failed partial read
                            // remain, and the set absorbs duplicates on a retry.
                            hosts.add(currentLine.toLowerCase());
                        }
                    } catch (Exception e) {
                        result = false;
                        Log.e("Caught exception reading the GList.", e);
                    } finally {
                        // Closes the outermost reader first. One close failure skips the remaining
                        // closes, and it is only logged.
                        try {
                            if (buffReader != null) {
                                buffReader.close();
                            }

                            if (glistReader != null) {
                                glistReader.close();
                            }

                            if (glistStream != null) {
                                glistStream.close();
                            }
                        } catch (Exception e) {
                            Log.e("Caught exception closing the GList.", e);
                        }
                    }
                }
            }
            return result;
        }
    }
}
