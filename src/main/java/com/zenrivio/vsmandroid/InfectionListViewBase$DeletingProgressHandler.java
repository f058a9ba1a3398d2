package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

public class InfectionListViewBase$DeletingProgressHandler extends Handler {
        final InfectionListViewBase owner;
        
        protected InfectionListViewBase$DeletingProgressHandler(InfectionListViewBase owner) {
			this.owner = owner;
		}
        
		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's looper. arg1 carries the progress value, and other message
			// codes are ignored.
			switch (msg.what) {
				case InfectionListViewBase.MSG_UPDATE_PROGRESS:
					owner.updateDeleteProgress(msg.arg1);
					return;
			}
		}
	}
