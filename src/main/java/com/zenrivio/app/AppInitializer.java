/*
 * A Runnable that prepares shared services for the application: it opens the AttributesManager
 * instance, then initializes the ComponentManager instance, on whichever thread runs it.
 */
package com.zenrivio.app;

import com.zenrivio.attributes.AttributesManager;
import com.zenrivio.component.ComponentManager;

class AppInitializer implements Runnable {
    final BaseApplication application; 
    
    AppInitializer(BaseApplication app) {
        application = app;
    }
    
    @Override
    public void run() {
        AttributesManager attrs = AttributesManager.getInstance(application);
        attrs.open();

        ComponentManager componentManager = ComponentManager.getInstance(application);
        componentManager.initialize();
    }
}
