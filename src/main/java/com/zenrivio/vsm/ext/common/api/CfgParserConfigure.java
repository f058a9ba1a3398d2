/*
 * Implements the ExtConfigureIF settings interface on top of VSMCfgParser, addressing each value
 * by section and key. Every getter and setter forwards straight to the parser, so nothing is
 * cached here and each read goes back to the parser.
 */
package com.zenrivio.vsm.ext.common.api;

import android.content.Context;

import com.zenrivio.vsmandroid.VSMCfgParser;

class CfgParserConfigure implements ExtConfigureIF {

    Context appContext = null;

    public CfgParserConfigure(Context appContext) {
        // Storing the application context means a passed-in Activity is not kept alive by this
        // object.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public String getConfigure(String section, String key, String def){
        return VSMCfgParser.getStringValue(appContext, section, key, def);
    }

    @Override
    public void setConfigure(String section, String key, String value){
        VSMCfgParser.setValue(appContext, section, key, value);
    }

    @Override
    public boolean getConfigureBoolean(String section, String key, boolean def){
        return VSMCfgParser.getBoolValue(appContext, section, key, def);
    }

    @Override
    public int getConfigureInt(String section, String key, int def){
        return VSMCfgParser.getIntValue(appContext, section, key, def);
    }

    @Override
    public long getConfigureLong(String section, String key, long def){
        return VSMCfgParser.getLongValue(appContext, section, key, def);
    }

    @Override
    public void setConfigureBoolean(String section, String key, boolean value){
        // Typed values are written as text, so true becomes "true" and 42 becomes "42", and the
        // matching getters read them back through the parser's typed lookups.
        VSMCfgParser.setValue(appContext, section, key, String.valueOf(value));
    }

    @Override
    public void setConfigureInt(String section, String key, int value){
        VSMCfgParser.setValue(appContext, section, key, String.valueOf(value));
    }

    @Override
    public void setConfigureLong(String section, String key, long value){
        VSMCfgParser.setValue(appContext, section, key, String.valueOf(value));
    }
}
