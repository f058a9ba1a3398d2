/*
 * Runs an update through an EngineWrapper and turns the engine's numeric messages into progress
 * values, log entries, notifications and a broadcast. The constructor opens the engine. start
 * resets progress and the cancel state and launches an UpdateTaskThread, or reports 3009 at once
 * when no engine is open. Engine callbacks and cancelUpdate both go through handleActiveMessage,
 * which rewrites the parameter and forwards it via postMessage. The database version is cached
 * under sdbLock and refreshed when 3007 carries true.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.resources.R;
import com.zenrivio.utils.LogUtils;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;

public class UpdateTask extends TaskBase {

	/**
	 * Base action name; handleActiveMessage passes it through VSMGlobal.genBroadcastAction before
	 * broadcasting.
	 */
	public static String ACTIONS_SDB_UPDATED = "com.zenrivio.sdbupdated";

	private HandlerInterface handler = null;
	EngineWrapper engine = null;
	private EngineManager engineManager = null;
	private Object sdbLock = new Object();
	private String sdbVersion = null;
	/**
	 * Stays 999, a code none of the handled messages use, until the first post.
	 */
	private int lastMsgType = 999;
	private Object lastMsgParam = null;
	/**
	 * Percentage sent to the handler: 0 after start, 5 on 3003, 25 to 75 on 3004, 75 on 3005.
	 */
	private int updateProgress = 0;

	Context context;

	/**
	 * The message is recorded even when no handler is attached, so callers polling getLastMsgType
	 * and getLastMsgParam still see it.
	 */
	private void postMessage(int msg, Object param) {
		lastMsgType = msg;
		lastMsgParam = param;
		if (handler != null) {
			handler.handleActiveMessage(msg, param);
		}
	}

	/**
	 * LastCheckDate is written on every call, LastUpdateDate only when the flag is true; both hold
	 * epoch milliseconds as a decimal string.
	 */
	private void updateTimestamps(boolean updateUpdateTimestamp){
		long now = System.currentTimeMillis();

		//Save the last update time
		UpdateStatus.updateLastUpdateTime(context, now);

		String dateStr = Long.toString(now);
		if (updateUpdateTimestamp) {
			VSMCfgParser.setValue(context,
					"UPDATE",
					"LastUpdateDate",
					dateStr);
		}
		VSMCfgParser.setValue(context,
				"UPDATE",
				"LastCheckDate",
				dateStr);

		// notify settings changes
		Uri uri = Uri.parse("content://" + context.getPackageName() + "/vsm/" + "update" );
		context.getContentResolver().notifyChange( uri , null );
	}

	/**
	 * Each call builds a separate task; no instance is kept.
	 */
	public static synchronized UpdateTask getInstance(Context context, final int taskType, HandlerInterface handler) {
		return new UpdateTask(context, taskType, handler);
	}

	private UpdateTask(Context con, final int taskType, HandlerInterface hi) {
		super(taskType);

		context = con;
		handler = hi;
		engineManager = new UpdateTaskEngineManager(this);
		engine = new EngineWrapper();
		// A failed open leaves engine null, so start reports 3009 and getSdbVer returns null.
		boolean bOK =  engine.open(context, engineManager, 0x0);
		if(!bOK)
			engine = null;
	}

	/**
	 * The UI gets 3006 with the current progress before the engine manager is switched to state 1.
	 */
	public void cancelUpdate() {
		if (engineManager != null) {
			//post to UI immediately
			handleActiveMessage(3006, null);
			//best effort cancellation
			engineManager.setState(1);
		}
	}

	@Override
	public void destroy() {
		if (engine != null) {
			engine.close();
			engine = null;
		}
	}

	public Object getLastMsgParam() {
		return lastMsgParam;
	}

	public int getLastMsgType() {
		return lastMsgType;
	}

	/**
	 * Lazily caches the version; while engine is null the result stays null and the read is
	 * retried on the next call.
	 */
	public String getSdbVer() {
		synchronized (sdbLock) {
			if (sdbVersion != null) {
				return sdbVersion;
			}
			if (engine != null) {
				sdbVersion = engine.getVersion();
			}
			return sdbVersion;
		}
	}

	public int getUpdateProgress() {
		return updateProgress;
	}

	public int getUpdateTaskType() {
		return getTaskType();
	}

	/**
	 * Progress messages replace param with the current percentage, 3007 with the new version or
	 * null, and other codes pass it through unchanged.
	 */
	public void handleActiveMessage(int msg, Object param) {
		switch (msg) {
			case 3003:
				updateProgress = 5;
				param = updateProgress;
				break;

			case 3004:
				int progress = 25;
				if (param != null && param instanceof Float) {
					// Maps a fraction onto 25 to 75: 0.5f gives 50, 1.2f gives 85, clamped to 75.
					// Null or a non-Float keeps 25.
					progress = (int) (25.0f + ((Float) param).floatValue() * 50.0f);
					if (progress > 75) {
						progress = 75;
					}
				}
				if (updateProgress != progress) {
					updateProgress = progress;
					param = updateProgress;
				} else {
					// An unchanged percentage is dropped without posting, so repeated fractions
					// don't flood the handler.
					return;
				}
				break;

			case 3005:
				updateProgress = 75;
				param = updateProgress;
				break;

			case 3006:
				param = updateProgress;
				break;

			case 3007:
				// True takes the new-version path; null or false takes the no-change path.
				if (param != null && ((Boolean) param).booleanValue()) {
					updateTimestamps(true);
					param = engine.getVersion();
					// Task types 1 and 3 show a notification and log, type 0 only logs, and any
					// other type does neither.
					if (getTaskType() == 1) {
						// 创建系统通知
						showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_schedule_update_completed_new_pacakge, param);
						LogUtils.write(context, R.string.vsm_str_log_record_schedule_update_completed_new_pacakge,
								param);
					} else if (getTaskType() == 3) {
						// 创建系统通知
						showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_manual_update_completed_new_pacakge, param);
						LogUtils.write(context, R.string.vsm_str_log_record_manual_update_completed_new_pacakge,
								param);
					} else if (getTaskType() == 0) {
						// For this task type, we only write the log,
						// instead of the system notification
						LogUtils.write(context, R.string.vsm_str_log_record_manual_update_completed_new_pacakge,
								param);
					}

					if (context != null) {
						Intent intent = new Intent();

						intent.setAction(VSMGlobal.genBroadcastAction(context,
								ACTIONS_SDB_UPDATED));

						context.sendBroadcast(intent);
					}

					// Uses the same lock as getSdbVer, so readers see the new version.
					synchronized (sdbLock) {
						sdbVersion = engine.getVersion();
					}
				} else {
					updateTimestamps(false);
					if (getTaskType() == 1) {
						// 创建系统通知
						showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_schedule_update_completed_no_new_pacakge);
						LogUtils.write(context, R.string.vsm_str_log_record_schedule_update_completed_no_new_pacakge);
					} else if (getTaskType() == 3) {
						// 创建系统通知
						showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_manual_update_completed_no_new_pacakge);
						LogUtils.write(context, R.string.vsm_str_log_record_manual_update_completed_no_new_pacakge);
					} else if (getTaskType() == 0) {
						// For this task type, we only write the log,
						// instead of the system notification
						LogUtils.write(context, R.string.vsm_str_log_record_manual_update_completed_no_new_pacakge);
					}
					// On the no-change path the handler receives null instead of the Boolean.
					param = null;
				}
				break;

			case 3008:
				if (getTaskType() == 1) {
					// 创建系统通知
					showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_schedule_update_canceled);
					LogUtils.write(context, R.string.vsm_str_log_record_schedule_update_canceled);
				} else if (getTaskType() == 3) {
					// 创建系统通知
					showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_manual_update_canceled);
					LogUtils.write(context, R.string.vsm_str_log_record_manual_update_canceled);
				} else if (getTaskType() == 0) {
					// For this task type, we only write the log,
					// instead of the system notification
					LogUtils.write(context, R.string.vsm_str_log_record_manual_update_canceled);
				}

				break;

			case 3009:
				if (getTaskType() == 1) {
					// 创建系统通知
					showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_schedule_update_failed);
					LogUtils.write(context, R.string.vsm_str_log_record_schedule_update_failed);
				} else if (getTaskType() == 3) {
					// 创建系统通知
					showTicker(context, R.integer.vsm_ntf_priority_update_finished, R.string.vsm_str_log_record_manual_update_failed);
					LogUtils.write(context, R.string.vsm_str_log_record_manual_update_failed);
				} else if (getTaskType() == 0) {
					// For this task type, we only write the log,
					// instead of the system notification
					LogUtils.write(context, R.string.vsm_str_log_record_manual_update_failed);
				}

				break;
			default:
				break;
		}
		postMessage(msg, param);
	}

	@Override
	public boolean start() {
		boolean retval = false;
		// Resetting the state to 0 undoes an earlier cancelUpdate before the new run.
		if(engineManager != null)
			engineManager.setState(0);
		updateProgress = 0;
		if (engine != null) {
			final UpdateTaskThread t = new UpdateTaskThread(this);
			t.setPriority(VSMGlobal.getThreadPriority());
			t.start();
			retval = true;
		}
		if (!retval) {
			handleActiveMessage(3009, null);
		}

		return retval;
	}
}
