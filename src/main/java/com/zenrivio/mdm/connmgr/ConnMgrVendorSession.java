/*
 * Keeps per-session vendor state for the connection manager. init stores the user id, vendor id
 * and vendor key, and caches the package names the service reports for that user; containsPkgName
 * then checks names against that cache. Every method is synchronized on the instance, so callers
 * read a consistent set of fields.
 */
package com.zenrivio.mdm.connmgr;

import com.zenrivio.mdm.auth.MdmPlainVendorKey;

class ConnMgrVendorSession  {
    
    /**
     * Supplies the package list for a user and is fixed in the constructor.
     */
    final MdmConnMgrService service;
    
    private String[] pkgNames = null;  // set after init
    
    private int userId = -1; // set after init
    
    private String vendorId = null;  // set after init
    
    private MdmPlainVendorKey vendorKey = null;  // set after init
    
 
    ConnMgrVendorSession(MdmConnMgrService service) {
    	this.service = service;
    }
    
    /**
     * Sets userId back to -1 and drops the package list, so containsPkgName returns false until
     * the next init. vendorId and vendorKey keep their values.
     */
    public synchronized void reset() {
        userId = -1;
        pkgNames = null;
    }

    /**
     * The package list is read from the service only here, so later package changes are not seen
     * until init runs again.
     */
    public synchronized void init(int userId, String vendorId, MdmPlainVendorKey vendorKey) {
        this.userId = userId;
        this.vendorId = vendorId;
        this.vendorKey = vendorKey;
        pkgNames = service.getAllPkgNames(this.userId);   
    }
 
    public synchronized boolean containsPkgName(String pkgName)
    {
    	 // Before init or after reset the list is null and every lookup returns false. A null
    	 // pkgName also returns false, because equals(null) is false.
    	 if (pkgNames != null)
    	 {
             for (String currPkgName : pkgNames) {
                 if (currPkgName.equals(pkgName))  {
                     return true;
                 }
             }
          
    	 }
    	 return false;   	
    }

    public synchronized int getUserId() {
    	return userId;
    }	
    
    public synchronized String getVendorId() {
    	return vendorId;
    }
    
    public synchronized MdmPlainVendorKey getVendorKey() {
    	return vendorKey;
    }
}
