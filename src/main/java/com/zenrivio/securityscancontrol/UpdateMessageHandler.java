/*
 * Receives the update service's replies through the Messenger that UpdateServiceConnection builds
 * around it. One code writes a manual-update-started log record, and three codes report completion
 * to SSControl_Update: true for one, false for the other two.
 */
package com.zenrivio.securityscancontrol;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;

/**
 * handles update messages for runUpdate()
 */
class UpdateMessageHandler extends Handler {

    final SSControl_Update update; 

    UpdateMessageHandler(SSControl_Update update) {
        this.update = update;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 3002:
                LogUtils.write(update.context, R.string.vsm_str_log_record_manual_update_started);
                break;

            // These seven codes fall through to a single break, so they are consumed with no
            // effect.
            case 3003:

            case 3004:

            case 3005:

            case 3006:

            case 3010:

            case 3011:

            case 3012:
                break;

            case 3007:
                update.onUpdateComplete(true);
                break;

            case 3008:
                update.onUpdateComplete(false);
                break;
                     
            case 3009:
                update.onUpdateComplete(false);
                break;
                              

            // Codes not listed go to Handler.handleMessage, which does nothing by default.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
