/*
 * Supplies read-only settings parsed as an INI file from the raw resource vsm_ext_ro_cfg. Each
 * getter reloads the resource through loadConfig, so nothing is cached. The typed getters ask
 * getConfigure for an empty default and parse the text it returns.
 */
package com.zenrivio.vsm.ext.common.api;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.vsmandroid.config.INI;

class RawResourceConfigure implements ExtROConfigureIF {

    Context appContext = null;

    public RawResourceConfigure(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    private final INI loadConfig() {
        INI ini = new INI();
        try {
            ini.load(appContext.getResources().openRawResource(R.raw.vsm_ext_ro_cfg));
        } catch (Exception e) {
            Tracer.d("ExtConfigure", "[ExtConfigure]: exception found: " + e.getMessage());
            Tracer.d("ExtConfigure", "[ExtConfigure]: failed to open partner configure file.");
            // Returning null makes getConfigure hand back the caller's default instead of failing.
            ini = null;
        }
        return ini;
    }

    @Override
    public String getConfigure(String section, String key, String def){
        INI ini = loadConfig();
        if (ini != null)
            return ini.getValue(section, key, def);
        else
            return def;
    }

    @Override
    public boolean getConfigureBoolean(String section, String key, boolean def){
        String str = getConfigure(section, key, "");
        // Empty or absent text gives def; otherwise parseBoolean returns true only for "true" in
        // any letter case, so "yes" gives false.
        return str.compareTo("")==0 ? def : Boolean.parseBoolean(str);
    }

    @Override
    public int getConfigureInt(String section, String key, int def){
        String str = getConfigure(section, key, "");
        // Text such as "12a" makes parseInt throw NumberFormatException to the caller; parseLong
        // below behaves the same way.
        return str.compareTo("")==0 ? def : Integer.parseInt(str);
    }

    @Override
    public long getConfigureLong(String section, String key, long def){
        String str = getConfigure(section, key, "");
        return str.compareTo("")==0 ? def : Long.parseLong(str);
    }

}
