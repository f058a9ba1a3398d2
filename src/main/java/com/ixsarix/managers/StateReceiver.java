/*
 * Handles broadcasts carrying an integer "state" extra. On 1, after activation, it initialises and
 * schedules a location reminder when a non-blank message is configured. On 2 it sets WipeCommand's
 * acknowledgement flag. Any other value, including a missing extra read as -1, is only logged.
 */
package com.ixsarix.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.commands.WipeCommand;

public class StateReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		int state = intent.getIntExtra("state", -1);
		Tracer.d("StateReceiver", "onReceive:called State "+state);
		switch(state) {
		case 1:
				String message = ConfigManager.getInstance(context).getStringConfig(ConfigManager.Configuration.LOCATION_NOTIFICATION);
				Tracer.d("StateReceiver", "activation done location reminder :" + message);
				// Null or blank configured messages skip the reminder entirely.
				if(message != null && !message.trim().equals("")) {
					LocReminderMgr.init(context,message);
					LocReminderMgr.scheduleNotification(context);
				}
				
			break;
		case 2:
				Tracer.d("StateReceiver", "factrory reeset ack sent");
				WipeCommand.setAckThreadValue(true);
			break;
		default :
			Tracer.d("StateReceiver", "someone else using it");
		}
		
	}

}
