package com.quavevex.suite;

import com.zenrivio.app.BaseApplication;
import com.zenrivio.debug.FileLogger;
import com.zenrivio.debug.Tracer;
import com.ixsarix.dataStorage.WSConfigManager;

public class MMSApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The logger is set before super.onCreate so that any tracing during base startup goes to
        // the file.
        Tracer.setLogger(new com.zenrivio.debug.FileLogger(this));
        super.onCreate(); 
        // Before any screen: the settings pages read its legal requirement check.
        WSConfigManager.getInstance(this);
    }
}
