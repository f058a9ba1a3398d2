/*
 * Hosts one update task for any number of bound clients, talking to them through Messengers.
 * handleActiveMessage reposts task callbacks onto the service's own Messenger. handleTaskMessage
 * records each message in static fields, ends the task on messages 3007, 3008 or 3009 and forwards
 * every message to all clients. A client that attaches while a task runs is sent 3011 with the SDB
 * version plus a replay of the task's last message, and the service stops itself once its last
 * client detaches.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.vsm.ext.common.internal.VsmEventReportInvoker;
import com.zenrivio.vsm.ext.extensions.partner.modules.report.VsmEventReportIF.Event;
import com.zenrivio.vsmandroid.sysbase.ServiceEx;

import java.util.LinkedList;
import java.util.List;

public class UpdateService extends ServiceEx implements HandlerInterface {
	public static final int MSG_UPDATE_REMOVE_CLIENT = 1;
	public static final int MSG_UPDATE_START = 2;
	public static final int MSG_UPDATE_STOP = 3;
	public static final int MSG_UPDATE_CANCEL = 4;
	public static final int MSG_UPDATE_SDB_VER = 5;
	public static final int MSG_UPDATE_HANDLER_MESSAGE = 6;
	public static final int MSG_UPDATE_STATUS = 7;
	public static final int MSG_UPDATE_GET_RUNNING = 8;

	public static final int UPDATE_IS_RUNNING = 2;
	public static final int UPDATE_IS_NOT_RUNNING = 3;
	public static final int ONLY_UPDATE_STATICS = 1;
	
	/**
	 * The static fields outlive any one service instance and keep the last event and version until
	 * resetReservedData clears them; lock guards them and the task.
	 */
	static Object lock = new Object();
	static int lastEvent = -1;
	static Object lastEventParam = null;
	static String sdbVersion = null;
	UpdateTask task = null;
	List<Messenger> clients = new LinkedList<Messenger>();

	private void reportUpdateEvent(int what, String version) {
		VsmEventReportInvoker eventInvoker = new VsmEventReportInvoker(this);
		
		if (eventInvoker.invokeIsDemandedEvent(Event.UpdateCompleted)) 
		{
			int reportStatus = 0;
			String reportVersion = null;
			// Message 3007 reports status 1 with the version, 3008 reports status 2 with no
			// version, and any other message reports status 0.
			switch (what) {
				case 3007:
					reportStatus = 1;
					reportVersion = version;
					break;
				case 3008:
					reportStatus = 2;
					reportVersion = null;
					break;
			}
			eventInvoker.invokeReportEvent(Event.UpdateCompleted, reportStatus, reportVersion);
		}
	}
	
	final void notifyTaskRunning(Messenger client) {
		if (task != null) {
			MessengerUtils.sendMessage(client,
					3011, sdbVersion, -1, -1, null);
		}
	}

	final void onClientAttached(Messenger client) {
		synchronized (lock) {
			if (task != null) {
				Tracer.i("UpdateService", "update task exists");
				notifyTaskRunning(client);
				int msgType = task.getLastMsgType();
				Tracer.i("UpdateService", "last update msg type is " + msgType);
				
				// Only types above 1000 are replayed, marked with ONLY_UPDATE_STATICS in the first
				// integer argument.
				if (msgType > 1000) {
					Tracer.i("UpdateService", "send update statistics to client");
					MessengerUtils.sendMessage(client, msgType,
							task.getLastMsgParam(), ONLY_UPDATE_STATICS, -1, null);
				}
			}
		}
	}

	final void onClientDetached(Messenger client) {
		MessengerUtils.removeClientFromList(clients, client);

		if ((clients != null) && clients.isEmpty()) {
			Tracer.i("UpdateService", "stop update service");
			stopSelf();
		}
	}

	public static void resetReservedData() {
		lastEvent = -1;
		lastEventParam = null;
		sdbVersion = null;
	}

	@Override
	public void handleActiveMessage(int msgType, Object msgParam) {
		// Posting to the service's own Messenger moves handling onto its handler's queue; the
		// original type travels in the first integer argument under MSG_UPDATE_HANDLER_MESSAGE.
		MessengerUtils.sendMessage(messenger, MSG_UPDATE_HANDLER_MESSAGE, msgParam, msgType, -1, null);
	}

	public void handleTaskMessage(int msgType, Object msgParam) {
		synchronized (lock) {
			// Messages that arrive after the task has ended are dropped.
			if (task != null) {
				lastEvent = msgType;
				lastEventParam = msgParam;

				switch (msgType) {
				case 3007:
					// The version is read here because the task is destroyed just below.
					sdbVersion = task.getSdbVer();
					// fall through
				case 3008:
				case 3009:
					task.destroy();
					task = null;
					reportUpdateEvent(msgType, sdbVersion);
					break;
				}

				// Forwarded after the cleanup above, so by the time clients get a final message
				// the task is already gone.
				MessengerUtils.sendMessageToClients(clients, msgType, msgParam, -1, -1, null);
			}
		}

	}

	private final Messenger messenger = new Messenger(new UpdateServiceHandler(this));
	
	@Override
	public void onAppWillClose() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		if (canCreate() == false) {
			return;
		}
	}

	@Override
	public void onDestroy() {
		synchronized (lock) {
			if (clients != null) {
				// Clients still attached get message 3008 before the list is cleared and any
				// running task is cancelled.
				MessengerUtils.sendMessageToClients(
						clients, 3008, null, -1, -1, null);

				clients.clear();
			}

			if (task != null) {
				task.cancelUpdate();
				task = null;
			}
		}

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not restart this service if it is killed.
		return START_NOT_STICKY;
	}
}
