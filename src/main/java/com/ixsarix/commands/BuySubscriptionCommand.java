/*
 * Sends a purchase record to the server and applies the server's reply. fill sets the outgoing
 * asp, order, time, type and pm keys, and internalCommandExecution reads the er, lt and sl
 * response keys. The license type and status are handed to ConfigManager, stamped with the
 * server's current time, only when er parses to 0 and both lt and sl are present. A completed
 * purchase is then signalled if the stored license type reads back as 3 or 4.
 */
package com.ixsarix.commands;

import android.content.Context;

import com.zenrivio.command.CommandCreator;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.ODTUtils;

public class BuySubscriptionCommand extends WSBaseCommand {
    
    public static final CommandCreator CREATOR = new BuySubscriptionCommandCreator();

    public static enum Keys {
        asp,
        order,
        time,
        type,
        pm,
        //response keys
        er,
        lt,
        sl
    }
    
    protected BuySubscriptionCommand(String id, Context context) {
        super(id, context);
    }
    
    @Override
    protected void internalCommandExecution() {

        String status = this.getValue(Keys.er.toString());
        // Return code; 0 means no error
        if( (status != null) && (Integer.valueOf(status).intValue() == 0) ) {
            
            String licType = this.getValue(Keys.lt.toString());
            if(licType!=null) {
                
                String status2 = this.getValue(Keys.sl.toString());
                if(status2!=null) {
                    long time = PolicyManager.getInstance(mContext)
                    .getCurrentTimeFromServer();
                    ConfigManager.getInstance(mContext).handleServerSubscriptionInformation(licType, status2, time);
                    // The license type is read again after handleServerSubscriptionInformation has
                    // stored the reply, so the switch sees the updated value; any value other than
                    // 3 or 4 leads to no action.
                    switch (ConfigManager.getInstance(mContext).getIntegerConfig(ConfigManager.Configuration.LICENSE_TYPE)) {
                    case 3:
                    case 4:
                        ODTUtils.purchaseSucceeded(mContext);
                        break;
                    }
                    
                }
                
            }
        }        
        
    }
    
    /**
     * Left empty on purpose: outgoing keys come only from fill.
     */
    @Override
    public void populateKeysWithDefaultValues() {
        
    }

    @Override
    protected String smsCommandAck() {
             return null;
    }
    
    /**
     * Numbers are written as decimal text, so lType 3 becomes "3"; txnRefNo is stored under the
     * order key.
     */
    public void fill(String asp, String txnRefNo, long currentTime,
            int lType, int paiedBy) {
        addKeyValue(Keys.asp.toString(), asp);
        addKeyValue(Keys.order.toString(), txnRefNo);
        addKeyValue(Keys.time.toString(), String.valueOf(currentTime));
        addKeyValue(Keys.type.toString(), String.valueOf(lType));
        addKeyValue(Keys.pm.toString(), String.valueOf(paiedBy));
    }

}
