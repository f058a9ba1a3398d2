/*
 * Drives a two-phase restore of one data type from the server: a count request whose reply fills
 * the stats (item count, size, token), then a data request whose reply is used as a local file
 * name that the subclass parses into the phone. Server calls are asynchronous, so the calling
 * thread polls the volatile responseReceived flag, which onResponded and onFailed set only after
 * updating restoreState. restoreState is the state machine shared by the status, progress, reset
 * and cancel methods. cancel() sets CANCELLING, and the finally blocks of the request methods turn
 * that into CANCELLED. Progress uses 0–50 for the stats phase and 50–100 for the data phase of a
 * 100-point bar.
 */
package com.ixsarix.restore;

import android.content.ContentResolver;
import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.debug.Tracer;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.Indexer;
import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.commands.RestoreCommand;
import com.ixsarix.commands.RestoreCountCommand;
import com.ixsarix.commands.RestoreDataSent;
import com.ixsarix.core.CancelObj;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

import java.lang.ref.WeakReference;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for retrieving restore related information from the MMS, as well
 * as restoring that data into the phone.
 * 
 */
public abstract class BaseRestore extends DefaultHandler implements CommandResponseListener {
	DataTypes dataType;
	int restoredCount;
	float sizeMB;
	/**
	 * Total items on the server, the sum of the three counts in the stats reply; the subclass
	 * increments restoredCount toward it.
	 */
	int count;
	/**
	 * Token from the stats reply, passed to the data request; reset() leaves it in place.
	 */
	String restoreToken;

	RestoreCommand restoreCommand;
	Context context;
	/**
	 * Shared with each server interface so cancel() can stop a request; reset() resumes it for the
	 * next run.
	 */
	private CancelObj cancelToken = new CancelObj();
	MMSServerInterface serverInterface = null;
	boolean statsReceived = false;
	/**
	 * Volatile so the polling loop in waitForServerResponse sees the writes made by the listener
	 * callbacks.
	 */
	volatile boolean responseReceived;
	BaseRestore.RestoreState restoreState;
	ContentResolver contentResolver;
	Indexer indexer;

	/**
	 * Held weakly so a restore does not keep its displayer alive; an empty reference makes every
	 * UI and progress update a no-op.
	 */
	WeakReference<ProgessDisplayer> displayerRef = new WeakReference<ProgessDisplayer>(null);
	/**
	 * Last reply string; in the data phase it is the name of the file read by restoreFromFile and
	 * then deleted.
	 */
	private String serverReply = "";

	public BaseRestore(Context context, ProgessDisplayer displayer) {
		this.context = context.getApplicationContext();
		this.contentResolver = this.context.getContentResolver();
		this.indexer = Indexer.getInstance(this.context);
		// reset() runs before the displayer is set, so the state starts as IDLE and the counters
		// start at zero.
		reset();
		setProgressDisplayer(displayer);
	}

	/**
	 * Receives the reply file name plus the two values passed to restoreData, and must parse the
	 * file into the phone, bumping restoredCount.
	 */
	abstract void restoreFromFile(String fileName, String accountName, String accountType);

	/**
	 * Add additional key-value pairs specific to the data type to the
	 * RestoreCountCommand
	 * 
	 * @param countCommand
	 *            the RestoreCountCommand instance to which the key-value pairs
	 *            need to be added
	 */
	abstract void addCountParams(RestoreCountCommand countCommand);

	/**
	 * Only IDLE, CANCELLED, FINISHED and NETWORK_ERROR allow a reset; a restore that is fetching,
	 * holds stats, or is cancelling keeps its counters.
	 */
	public boolean canReset() {
		return (restoreState == BaseRestore.RestoreState.IDLE || restoreState == BaseRestore.RestoreState.CANCELLED
				|| restoreState == BaseRestore.RestoreState.FINISHED
				|| restoreState == BaseRestore.RestoreState.NETWORK_ERROR);
	}

	public void cancel() {
		// The state is set first so the wait loop and onResponded see CANCELLING before the
		// request is torn down; serverInterface is null until the first request.
		restoreState = BaseRestore.RestoreState.CANCELLING;
		cancelToken.cancel();
		if (serverInterface != null) {
			serverInterface.cancel();
		}
		updateUI();
	}

	public int getCount() {
		return count;
	}

	public BaseRestore.RestoreState getRestoreState() {
		return restoreState;
	}

	/**
	 * Send a RestoreCountCommand to the MMS to ask it how much data is backed
	 * up on the server
	 * 
	 * @return true if the stats were successfully retrieved
	 */
	public boolean getRestoreStatsFromServer() {
		try {
			restoreState = BaseRestore.RestoreState.GETTING_STATS;
			statsReceived = false;
			updateUI();
			// Progress 0 of 5 units mapped onto 0–50. The wait below then shows 0, 10, 20, 30
			// (steps 0–3, since 3.6 is the limit) and 40 once the reply arrives.
			updateProgress(0, 5, 0, 50);
			// Cleared so onResponded can only find a RestoreCommand from this reply, not from an
			// earlier run.
			restoreCommand = null;

			RestoreCountCommand restoreCountCommand = (RestoreCountCommand) CommandManager.getInstance(context)
					.createCommand(Commands.RESTORECOUNT.toString());
			addCountParams(restoreCountCommand);

			serverInterface = new MMSServerInterface(context, false, cancelToken);
			serverInterface.addCommand(restoreCountCommand);
			serverInterface.setServerResponseListener(this);
			// Cleared before sending, so a reply that arrives during the send is not overwritten
			// afterwards.
			responseReceived = false;
			serverInterface.sendCommandsToServer(false, false, false);
			if (!waitForServerResponse(0, 4, 5, 0, 50))
				return false;

			// True only if onResponded found a RestoreCommand and setRestoreCmd parsed it.
			return restoreState == BaseRestore.RestoreState.GOT_STATS;
		} finally {
			// A cancel during the wait ends here as CANCELLED, whatever path left the try block.
			if (restoreState == BaseRestore.RestoreState.CANCELLING) {
				restoreState = BaseRestore.RestoreState.CANCELLED;
			}
			updateUI();
		}
	}

	public String getRestoreStatus() {
		String s = "";
		// Each state maps to a resource string; its placeholders are filled by
		// populateResourceString. For example, GOT_STATS with sizeMB 1.5 shows "1.50".
		switch (restoreState) {
			case IDLE:
				s = context.getString(R.string.ws_restore_idle);
				break;
			case GETTING_STATS:
				s = context.getString(R.string.ws_restore_getting_stats);
				break;
			case GOT_STATS:
				s = context.getString(R.string.ws_restore_got_stats);
				s = StringUtils.populateResourceString(s, new String[] { Integer.toString(count),
						dataType.toString(context), String.format("%1.2f", sizeMB) });
				break;
			case GETTING_DATA:
				s = context.getString(R.string.ws_restore_getting_data);
				s = StringUtils.populateResourceString(s, new String[] { dataType.toString(context),
						Integer.toString(restoredCount), Integer.toString(count) });
				break;
			case FINISHED:
				// A finished restore with zero items reports that there was nothing to restore,
				// instead of a count of 0.
				if (count == 0) {
					s = context.getString(R.string.ws_restore_nothing_to_restore);
					s = StringUtils.populateResourceString(s, new String[] { dataType.toString(context) });
				} else {
					s = context.getString(R.string.ws_restore_finished);
					s = StringUtils.populateResourceString(s,
							new String[] { Integer.toString(restoredCount), dataType.toString(context) });
				}
				break;
			case CANCELLING:
				s = context.getString(R.string.ws_restore_cancelling);
				break;
			case CANCELLED:
				// The cancelled message includes the counts only if the stats had arrived.
				if (!statsReceived) {
					s = context.getString(R.string.ws_restore_cancelled_without_stats);
					s = StringUtils.populateResourceString(s, new String[] { dataType.toString(context) });
				} else {
					s = context.getString(R.string.ws_restore_cancelled_with_stats);
					s = StringUtils.populateResourceString(s, new String[] { Integer.toString(restoredCount),
							Integer.toString(count), dataType.toString(context) });
				}
				break;
			case NETWORK_ERROR:
				s = context.getString(R.string.ws_restore_network_error);
				break;
			default:
				break;
		}
		return s;
	}

	public int getRestoredCount() {
		return restoredCount;
	}

	public float getSizeMB() {
		return sizeMB;
	}

	public boolean hasGottenStats() {
		return statsReceived;
	}

	public boolean isCancelled() {
		return (restoreState == BaseRestore.RestoreState.CANCELLED);
	}

	public boolean isCancelling() {
		return (restoreState == BaseRestore.RestoreState.CANCELLING);
	}

	@Override
	public void onFailed(Command[] arg0, int arg1) {
		Tracer.d("BaseRestore", "onFailed: starts Err[" + arg1 + "] RestoreState = "
				+ restoreState.name());
		// A failure while cancelling counts as a cancellation rather than a network error.
		if (restoreState != BaseRestore.RestoreState.CANCELLING && restoreState != BaseRestore.RestoreState.CANCELLED) {
			restoreState = BaseRestore.RestoreState.NETWORK_ERROR;
		} else
			restoreState = BaseRestore.RestoreState.CANCELLED;

		// Set last so the waiting thread reads the final state.
		responseReceived = true;
		Tracer.d("BaseRestore","onFailed: Ends");
	}

	/**
	 * Implements {@link CommandResponseListener#onResponded(Command[], String)}
	 * 
	 * @param commands
	 *            Array of commands returned for the request
	 * @param strReply
	 *            strReply sent by the server for the commands sent
	 * @see com.zenrivio.command.CommandResponseListener#onResponded(Command[],
	 *      String)
	 */
	@Override
	public void onResponded(Command[] commands, String strReply) {
		// Recorded before any state check, so restoreData can use and delete the file even when
		// this reply is ignored.
		serverReply = strReply;
		Tracer.d("BaseRestore", "strReply " + strReply);

		try {
			// While cancelling, the reply is dropped and the caller's finally block sets
			// CANCELLED.
			if (restoreState == BaseRestore.RestoreState.CANCELLING) {
				return;
			}
			if (restoreState == BaseRestore.RestoreState.GETTING_STATS) {
				if (commands != null) {
					// The first RestoreCommand among the returned commands holds the stats; other
					// commands and nulls are skipped.
					for (Command cmd : commands) {
						if (cmd != null) {
							if (cmd instanceof RestoreCommand) {
								restoreCommand = (RestoreCommand) cmd;
								break;
							}
						}
					}
				}
				if (restoreCommand != null) {
					setRestoreCmd(restoreCommand);
				} else {
					// A stats reply without a RestoreCommand is treated as a network error, so the
					// wait returns false.
					restoreState = BaseRestore.RestoreState.NETWORK_ERROR;
				}
			} else {
				// Outside of stats retrieval the reply is kept as-is
				serverReply = strReply;
			}
		} finally {
			// Set in finally so the waiting thread wakes even if setRestoreCmd throws on a bad
			// value.
			responseReceived = true;
		}
	}

	public void reset() {
		// Does not touch restoreToken.
		restoreState = BaseRestore.RestoreState.IDLE;
		// Clearing statsReceived makes the next restoreData call fetch stats again.
		statsReceived = false;
		restoreCommand = null;
		responseReceived = false;
		restoredCount = 0;
		sizeMB = 0;
		count = 0;
		// Without resuming, a token cancelled earlier would stop the next request at once.
		cancelToken.resume();
	}

	public void restoreData(String mnewType, String mnewVersion) {
		try {
			serverReply = "";
			// Without stats, this call only fetches them and returns; a second call performs the
			// data phase.
			if (!statsReceived) {
				getRestoreStatsFromServer();
			} else {
				// With zero items, the restore finishes without contacting the server.
				if (count == 0) {
					restoreState = BaseRestore.RestoreState.FINISHED;
					return;
				}
				if (restoreState == BaseRestore.RestoreState.FINISHED) {
					return;
				}

				// Zeroed so the subclass's per-item progress starts at the midpoint of the data
				// phase.
				restoredCount = 0;

				restoreState = BaseRestore.RestoreState.GETTING_DATA;
				updateUI();
				// The data phase spans count*2 units from 50 to 100. Waiting covers the first
				// count units and restoring covers the rest. With count 10, each unit adds 2.5
				// points.
				updateProgress(0, count * 2, 50, 100);

				RestoreDataSent restoreDataCommand = (RestoreDataSent) CommandManager.getInstance(context)
						.createCommand(Commands.RESTOREDATASENT.toString());

				responseReceived = false;
				// The returned interface is stored so cancel() can stop this request.
				serverInterface = restoreDataCommand.getDataFromServer(restoreToken, cancelToken, this);

				// The timeout passed is count, so with count 10 the bar moves through waiting
				// steps 0–9 (50 to 72) and jumps to 75 on the reply.
				if (!waitForServerResponse(0, count, count * 2, 50, 100)) {
					return;
				}

				restoreFromFile(serverReply, mnewType, mnewVersion);

				// A cancel raised while the file was being parsed is kept instead of being
				// overwritten with FINISHED.
				if (restoreState != BaseRestore.RestoreState.CANCELLING
						&& restoreState != BaseRestore.RestoreState.CANCELLED) {
					restoreState = BaseRestore.RestoreState.FINISHED;
				}
				showFinishedNotification();
			}
		} finally {
			if (restoreState == BaseRestore.RestoreState.CANCELLING) {
				restoreState = BaseRestore.RestoreState.CANCELLED;
			}
			// Any non-empty reply recorded during this call is passed to deleteFile; a failure
			// there is only logged.
			if (serverReply != null && serverReply.length() > 0) {
				try {
					context.deleteFile(serverReply);
				} catch (Exception e) {
					DebugUtils.ErrorLog("restoreData", "Error ", e);
				}
			}
			updateUI();
		}
	}

	protected void setProgressDisplayer(ProgessDisplayer displayer) {
		// A null displayer gives an empty reference, which turns off UI updates.
		displayerRef = new WeakReference<ProgessDisplayer>(displayer);
	}

	/**
	 * Set the RestoreCommand instance to be used for receiving data
	 * 
	 * @param restoreCmd
	 *            the command instance to use
	 */
	public void setRestoreCmd(RestoreCommand restoreCmd) {
		restoreCommand = restoreCmd;

		// For example, cc=3, mc=2 and ac=0 give count 5. statsReceived and GOT_STATS are set only
		// after every value has parsed, so a non-numeric value throws and leaves them unchanged.
		sizeMB = Float.parseFloat(restoreCommand.getValue(RestoreCommand.Keys.sz.toString()));
		count = Integer.parseInt(restoreCommand.getValue(RestoreCommand.Keys.cc.toString()))
				+ Integer.parseInt(restoreCommand.getValue(RestoreCommand.Keys.mc.toString()))
				+ Integer.parseInt(restoreCommand.getValue(RestoreCommand.Keys.ac.toString()));
		restoreToken = restoreCommand.getValue(RestoreCommand.Keys.t.toString());

		statsReceived = true;
		restoreState = BaseRestore.RestoreState.GOT_STATS;
	}

	public boolean showProgressBar() {
		// The bar is shown only while a server request phase is active.
		return (restoreState == BaseRestore.RestoreState.GETTING_STATS
				|| restoreState == BaseRestore.RestoreState.GETTING_DATA);
	}

	public void updateProgress(int done, int total, int start, int end) {
		ProgessDisplayer displayer = null;
		if (displayerRef != null && (displayer = displayerRef.get()) != null) {
			// Linear map of done/total onto start–end, truncated to int, out of 100. For example,
			// done 2, total 5 and range 0–50 give 20.
			displayer.updateProgess(dataType, (int) (start + done * ((float) (end - start) / total)), 100);
		}
	}

	public void updateUI() {
		ProgessDisplayer displayer = null;
		if (displayerRef != null && (displayer = displayerRef.get()) != null) {
			displayer.updateUI(dataType);
		}
	}

	/**
	 * Wait for the server's asynchronous response to the request sent,
	 * advancing the progress while waiting.
	 * 
	 * @param elapsedTime
	 *            the number of progress steps already shown. This should be set
	 *            to 0 before the first call.
	 * @param timeOutSecs
	 *            the number of steps over which the progress advances while
	 *            waiting
	 * @param totalUnits
	 *            the count of the number of units which need to be waited for
	 * @param startProgress
	 *            the lowest value for the progress bar in the UI
	 * @param endProgress
	 *            the highest value for the progress bar in the UI
	 * @return true if there was neither a network error nor a cancellation
	 */
	protected boolean waitForServerResponse(Integer elapsedTime, int timeOutSecs, int totalUnits, int startProgress,
			int endProgress) {
		// Polls every 500 ms. The bar advances one unit per poll up to 90% of timeOutSecs and
		// stops while cancelling, so it never runs ahead of the reply.
		while (!responseReceived) {
			if (elapsedTime <= timeOutSecs - (timeOutSecs * 0.1)
					&& restoreState != BaseRestore.RestoreState.CANCELLING) {
				updateProgress(elapsedTime, totalUnits, startProgress, endProgress);
				elapsedTime++;
			}
			try {
				// An interrupt is ignored and polling continues until a callback sets the flag.
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
		// Once the reply is in, the bar jumps to the end of the waiting segment.
		updateProgress(timeOutSecs, totalUnits, startProgress, endProgress);

		// Returns false after a network error, while cancelling, or once cancelled.
		boolean networkError = (restoreState == BaseRestore.RestoreState.NETWORK_ERROR);
		boolean cancelled = (restoreState == BaseRestore.RestoreState.CANCELLING
				|| restoreState == BaseRestore.RestoreState.CANCELLED);

		return !(networkError || cancelled);
	}

	private void showFinishedNotification() {
		// No notification is shown when there was nothing to restore.
		if (count != 0) {
			int notificationId = context.getResources().getInteger(R.integer.ws_ntf_restore_progress_prior);
			String message = context.getString(R.string.ws_restore_finished);
			message = StringUtils.populateResourceString(message,
					new String[] { Integer.toString(restoredCount), dataType.toString(context) });
			// A second populateResourceString pass fills the message with the app name.
			message = StringUtils.populateResourceString(message,
					new String[] { PolicyManager.getInstance(context).getAppName() });
			NotificationTray.getInstance(context).notify(notificationId, message);
		}
	}

    /**
     * Normal flow is IDLE, GETTING_STATS, GOT_STATS, GETTING_DATA, FINISHED. Failures lead to
     * NETWORK_ERROR, and cancel() leads through CANCELLING to CANCELLED.
     */
    public enum RestoreState {
        IDLE, GETTING_STATS, GOT_STATS, GETTING_DATA, FINISHED, NETWORK_ERROR, CANCELLING, CANCELLED
    }
}
