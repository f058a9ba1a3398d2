/*
 * Wraps RiskRatingManager.notifyObservers in a Runnable so the manager can post observer
 * notification to its handler.
 */
package com.zenrivio.riskrating;

class ObserverNotifier implements Runnable {
    
    final RiskRatingManager manager; 
    
    ObserverNotifier(RiskRatingManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        manager.notifyObservers();
    }

}
