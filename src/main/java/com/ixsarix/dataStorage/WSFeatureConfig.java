/*
 * Maps each feature to one bit of a long mask and decides visibility and enablement by testing
 * that bit against masks held by ConfigManager. isDisplayed tests the display enum and isEnabled
 * tests the current application enum. Each returns false unless the WS component itself is
 * displayed or enabled, respectively.
 */
package com.ixsarix.dataStorage;

import android.content.Context;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.FeatureConfig;
import com.zenrivio.wsstorage.MSSComponentConfig;

public enum WSFeatureConfig implements FeatureConfig{
    ELock_Device(0x00000001L), 
    ELock_RemovableMedia(0x00000002L),
    ELock_Sim(0x00000004L), 
    ETrack_SIM(0x00000008L), 
    ETrack_BuddyNotification(0x00000010L),
    ETrack_Location(0x00000020L), 
    EWipe_PIM(0x00000040L), 
    EWipe_Email(0x00000080L), 
    EBackup_Contacts(0x00000100L),
    EBackup_Calendar(0x00000200L), 
    EBackup_Sms(0x00000400L), 
    EBackup_CallLogs(0x00000800L), 
    EBackup_Photos(0x00001000L), 
    EBackup_Videos(0x00002000L),
    ERestore_Contacts(0x00004000L), 
    ERestore_Calendar(0x00008000L), 
    ERestore_Sms(0x00010000L), 
    ERestore_CallLogs(0x00020000L), 
    ERestore_Photos(0x00040000L), 
    ERestore_Videos(0x00080000L),
    ESystem_PlainTextCommands(0x00100000L), 
    EMainMenu_SecurePhone(0x00200000L), 
    EMainMenu_Tracking(0x00400000L), 
    EMainMenu_BackupData(0x00800000L), 
    EMainMenu_UploadMedia(0x01000000L), 
    EMainMenu_Restore(0x02000000L),
    EOnDeviceTransation(0x4000000L),
    EEnabled(0x0L);
    
    private long flags = 0;
    
    private WSFeatureConfig(long flags) {
        this.flags = flags;
    }
    
    /**
     * True when every bit of this constant is set in the mask: ELock_Sim (0x4) matches 0x5 but not
     * 0x3. EEnabled has no bits, so it matches any mask.
     */
    private boolean matchesMask(long flagsParam) {
        if((flags & flagsParam) == flags)
            return true;
        
        return false;
    }
    
    @Override
    public boolean isDisplayed(Context context) {
         if(MSSComponentConfig.EWS.isDisplayed(context)) {
             return matchesMask(ConfigManager.getInstance(context).getDisplayEnum());
         }
         
         return false;
    }

    @Override
    public boolean isEnabled(Context context) {
        if(MSSComponentConfig.EWS.isEnabled(context)) {
            return matchesMask(ConfigManager.getInstance(context).getCurrentApplicationEnum());
        }
        
        return false;
    }

}
