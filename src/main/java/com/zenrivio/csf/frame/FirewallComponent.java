package com.zenrivio.csf.frame;

/**
 * General methods to open/close a component in csf
 */
interface FirewallComponent
{
    /**
     * Open the component
     * 
     * @param frame The parent frame of this component
     * @throws Exception If failed to open
     */
    void open(FirewallFrame frame) throws Exception;
    
    /**
     * Close the component
     */
    void close();
}
