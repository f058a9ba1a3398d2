/*
 * Bundles a blacklist with the version number and server URL it was created with; the blacklist
 * reference cannot be reassigned.
 */
package com.zenrivio.mdm.auth;

class BlackListEntry {
    final MdmBlackList blackList;
    public int version;
    public String serverUrl;
    
    public BlackListEntry(MdmBlackList blkList, int version, String serverUrl) {
        this.blackList = blkList;
        this.version = version;
        this.serverUrl = serverUrl;
    }
}
