package com.zenrivio.riskrating;

/**
 * Risk levels of the application. RiskRatingManager reports the rated level
 * with the highest ordinal.
 */

public enum RiskLevel {
    /**
     * The device is in safe state.
     */
    Safe,         
    /**
     * Declaration order sets each ordinal, and the manager reports the highest ordinal, so
     * reordering changes which level wins.
     */
    Risk,    
    Reminding,
   	Info;  
}
