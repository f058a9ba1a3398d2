/*
 * Tracks phone call state for the lock screen. It swaps which emergency call button is visible,
 * records ringing and in-progress flags on the shared call manager, and pauses or resumes the
 * looping alarm around a call. Every path ends by handing the event to the base listener. Views
 * and the alarm player are reached through the static call manager context, which must be an
 * Activity for the view lookups to cast.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zenrivio.resources.R;
import com.ixsarix.utils.DebugUtils;

/**This listener is used to hide the Emergency Call button , if the user is talking on the phone
 */
class CallStateListener extends PhoneStateListener {
    /**
     * The ringing, in-progress and incoming-number fields on this instance are written by every
     * state change.
     */
    final LockPhone.callManager callManager;

    CallStateListener(LockPhone.callManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNum) {
    	
        // With no static call manager instance there is no screen to update. Both flags are reset
        // and the event is passed on without touching views or the alarm.
        if (LockPhone.callManager.instance == null) {
            super.onCallStateChanged(state, incomingNum);
            callManager.callRinging = false;
            callManager.callInProgress = false;
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                DebugUtils.DebugLog("LockPhone", "CALL_STATE_IDLE: incomingNumber: " + incomingNum);
                // Either view may be missing from the current layout, so each lookup is
                // null-checked before its visibility changes.
                View hangUp = ((Activity) LockPhone.callManager.appContext).findViewById(R.id.ws_hangup_emergency_call);
                if (hangUp != null) hangUp.setVisibility(View.INVISIBLE);
                View makeCall = ((Activity) LockPhone.callManager.appContext).findViewById(R.id.ws_emergency_call);
                if (makeCall != null) makeCall.setVisibility(View.VISIBLE);

                callManager.callRinging = false;
                callManager.callInProgress = false;

                //try to resume alarm if paused due to a call; only start it
                //if it is not already playing.
                DebugUtils.DebugLog("LockPhone", "if alarm was paused due to call try playing it again");
                // The alarm restarts only when the context is the lock screen and its playAlarm
                // flag is still set. A player released during the call is created again here.
                if (LockPhone.callManager.appContext instanceof LockPhone) {
                    DebugUtils.DebugLog("LockPhone", "got lockphone instance");
                    LockPhone lockPhone = ((LockPhone)(LockPhone.callManager.appContext));
                    if(lockPhone.playAlarm) {
                        if (lockPhone.alarmPlayer == null) {
                            lockPhone.alarmPlayer = MediaPlayer.create(LockPhone.callManager.appContext, R.raw.alarm);
                        }
                        // The isPlaying check stops a second start when idle is reported while the
                        // alarm is already sounding.
                        if (lockPhone.alarmPlayer != null && !lockPhone.alarmPlayer.isPlaying()) {
                            DebugUtils.DebugLog("LockPhone", "Playing media");
                            AudioManager audiomanager = (AudioManager) LockPhone.callManager.appContext.getSystemService(Context.AUDIO_SERVICE);
                            audiomanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            // Volume is 85% of the music stream maximum, truncated to an int: with
                            // a maximum of 15, 15 * 0.85 = 12.75 becomes 12.
                            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.85), 0);
                            lockPhone.alarmPlayer.setLooping(true);
                            lockPhone.alarmPlayer.start();
                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                DebugUtils.DebugLog("LockPhone", "CALL_STATE_OFFHOOK: incomingNumber: " + incomingNum +
                                                   "Is Incoming? : " + callManager.callRinging);
                View hangUp1 = ((Activity) LockPhone.callManager.appContext).findViewById(R.id.ws_hangup_emergency_call);
                if (hangUp1 != null) hangUp1.setVisibility(View.VISIBLE);
                View makeCall1 = ((Activity) LockPhone.callManager.appContext).findViewById(R.id.ws_emergency_call);
                if (makeCall1 != null) makeCall1.setVisibility(View.INVISIBLE);
                // Going off-hook clears the ringing flag, so the log line above is the last point
                // that shows whether the call was incoming.
                callManager.callRinging = false;
                callManager.callInProgress = true;
                //stop the alarm while a call is in progress
                DebugUtils.DebugLog("LockPhone", "if alarm is ringing try stopping it");
                if (LockPhone.callManager.appContext instanceof LockPhone) {
                    DebugUtils.DebugLog("LockPhone", "got lockphone instance");
                    LockPhone lockPhone = ((LockPhone)(LockPhone.callManager.appContext));
                    // The player is stopped, then released and nulled, so the idle branch knows it
                    // must create a fresh one.
                    if (lockPhone.alarmPlayer != null && lockPhone.alarmPlayer.isPlaying()) {
                        lockPhone.alarmPlayer.stop();
                        lockPhone.alarmPlayer.release();
                        lockPhone.alarmPlayer = null;
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                DebugUtils.DebugLog("LockPhone", "CALL_STATE_Ringing: incomingNumber: " + incomingNum);
                // Ringing only records the flag and the caller number; buttons and alarm stay
                // unchanged until the call is answered or ends.
                callManager.callRinging = true;
                callManager.incomingNumber = incomingNum;
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNum);
    }
}
