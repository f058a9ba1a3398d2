package com.zenrivio.activation;

/**
 * Used in classes which need to hook in to the Eula prompting mechanism.
 */
interface EulaListener
{
    /**
     * This method is called if the user agreed to the EULA.
     */
    public void onEulaAgreedTo();
    
    /**
     * This method is called if the user refused the EULA.
     */
    public void onEulaRefusedTo();
}
