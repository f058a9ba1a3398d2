package com.ixsarix.fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsarix.utils.Constants;
import com.ixsarix.utils.MessageUtils;

/**
 * this is used to post the operation results (wipe, backup etc) to the main ui thread
 */
final class WipeToastHandler extends Handler {
	WipeToastHandler() {
		super(Looper.getMainLooper());
	}

	/**
	 * handles the messages posted by callers
	 */
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a Context; any other object throws ClassCastException here.
		Context ctx = (Context)msg.obj;
		// 0 backup done, 1 wipe done, 2 nothing to back up, 3 backup failed, 4 wipe cancelled;
		// other codes show nothing.
		switch(msg.what) {
		case 0:
			MessageUtils.displayToast(ctx, Constants.ToastID.BACKUP_BEFORE_WIPE_COMPLETED);
			break;
		case 1:
			MessageUtils.displayToast(ctx, Constants.ToastID.WIPE_COMPLETED);
			break;
		case 2:
			MessageUtils.displayToast(ctx, Constants.ToastID.NO_DATA_TO_BACKUP);
			break;
		case 3:
			MessageUtils.displayToast(ctx, Constants.ToastID.BACKUP_UNSUCCESSFUL);
			break;
		case 4:
			MessageUtils.displayToast(ctx, Constants.ToastID.WIPE_CANCELLED);
			break;
		default:
		}
	}
}
