/*
 * Process-wide, reference-counted call interceptor: acquire creates the shared instance, and
 * release tears it down when the count reaches zero. Intercepters are kept sorted by priority, and
 * the phone listener is registered only while the list is non-empty. Each call-state event is
 * passed to a snapshot of the list, in order, until one returns false. With silencing on, the
 * ringer is muted around a ringing call.
 */
package com.zenrivio.utils.phone.telephony;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenrivio.utils.ref.Referencable;
import com.zenrivio.utils.ref.Reference;

import java.util.LinkedList;
import java.util.ListIterator;

class IncomingCallHook implements Referencable {
	/**
	 * Returning false stops the chain, so lower-priority intercepters are skipped; for onRinging
	 * it also leaves the ringer muted.
	 */
	public interface Intercepter {
		public int getPriority();
		public boolean onRinging(String number);
		public boolean onAnswered(String number);
		public boolean onEnded(String number);
	}

	private final PhoneStateListener phoneListener;
	private final LinkedList<Intercepter> intercepters;
	protected final AudioManager audioManager;
	protected final TelephonyManager telephonyManager;
	protected final TelecomManager telecomManager;
	private boolean silenceOnRing;
	private int refCount;
	private static IncomingCallHook instance = null;
	private boolean ringerMuted;
	/**
	 * Ringer vibrate setting captured when muting and written back by restoreRinger; it only
	 * matters while ringerMuted is true.
	 */
	private int savedVibrateSetting;

	protected IncomingCallHook(Context context){
		phoneListener = new CallStateListener(this);
		intercepters = new LinkedList<Intercepter>();
		silenceOnRing = false;
		refCount = 0; 
		ringerMuted = false;
		Context appCtx = context.getApplicationContext();
		telephonyManager = (TelephonyManager) appCtx.getSystemService(Context.TELEPHONY_SERVICE);
		audioManager = (AudioManager) appCtx.getSystemService(Context.AUDIO_SERVICE);
		telecomManager = (TelecomManager) appCtx.getSystemService(Context.TELECOM_SERVICE);
	}

	public static Reference<IncomingCallHook> acquire(Context context) {
		// release takes the same class lock, so a caller cannot get the instance while release is
		// clearing it.
		synchronized(IncomingCallHook.class) {
			if(null == instance) {
				instance = new IncomingCallHook(context);
			}

			return new Reference<IncomingCallHook>(instance);
		}
	}

	public void addRef() {
		synchronized(this) {
			++refCount;
		}
	}

	public void release() {
		synchronized(IncomingCallHook.class) {
			synchronized(this) {
				// Only the step to exactly zero stops listening and clears the singleton, so a
				// later acquire builds a fresh hook.
				if(0 == --refCount) {
					stopListening();
					if(this == instance) {
						instance = null;
					}
				}
			}
		}
	}

	protected void stopListening() {
		if (!intercepters.isEmpty()) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			intercepters.clear();
		}
	}

	@Override
	public void finalize() throws Throwable {
		stopListening();
		super.finalize();
	}

	protected Intercepter[] getIntercepters() {
		Intercepter[] result = null;
		synchronized (this) {
			if (!intercepters.isEmpty()) {
				// Returns a copy so callbacks run outside the lock while the list may change; the
				// result is null, not an empty array, when there are no intercepters.
				result = intercepters.toArray(new Intercepter[intercepters.size()]);
			}
		}
		return result;
	}

	public void addIntercepter(Intercepter intercepter) {
		synchronized(this) {
			if (!intercepters.contains(intercepter)) {
				// Finds the first entry whose priority is not higher than the new one and steps
				// back so add inserts before it; ties therefore put the newcomer first. With
				// priorities [5, 3], adding 4 gives [5, 4, 3], adding 3 gives [5, new 3, 3], and
				// adding 1 runs off the end and appends.
				ListIterator<Intercepter> iter = intercepters.listIterator();
				while (iter.hasNext()) {
					Intercepter test = iter.next();
					if (intercepter.getPriority() >= test.getPriority()) {
						iter.previous();
						break;
					}
				}
				iter.add(intercepter);
				// Size 1 means the list was empty until now, so this is when call-state events
				// start arriving.
				if (1 == intercepters.size()) {
					telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
				}
			}
		}
	}

	public void removeIntercepter(Intercepter intercepter) {
		synchronized(this) {
			intercepters.remove(intercepter);
			if (intercepters.isEmpty()) {
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			}
		}
	}

	public void setSilenceOnRing(boolean silenceOnRing) {
		synchronized(this) {
			this.silenceOnRing = silenceOnRing;
		}
	}

	protected void handleRinging(String number) {
		applyRingMute();
		boolean okToRing = true;
		Intercepter[] intercepters = getIntercepters();
		if (null != intercepters) {
			for (Intercepter intercepter : intercepters) {
				if (!intercepter.onRinging(number)) {
					okToRing = false;
					break;
				}
			}
		}
		if(okToRing) {
			restoreRinger();
		}
	}

	protected void handleAnswered(String number) {
		Intercepter[] intercepters = getIntercepters();
		if (null != intercepters) {
			for (Intercepter intercepter : intercepters) {
				if (!intercepter.onAnswered(number)) {
					break;
				}
			}
		}		
	}

	protected void handleEnded(String number) {
		Intercepter[] intercepters = getIntercepters();
		// Restored before notifying, so the ringer comes back even if ringing was vetoed.
		restoreRinger();
		if (null != intercepters) {
			for (Intercepter intercepter : intercepters) {
				if (!intercepter.onEnded(number)) {
					break;
				}
			}
		}		
	}

	/**
	 * Terminate a ongoing call immediately
	 * @return return true if success, else return false
	 */
	public boolean endCall2() {
		boolean result = false;
		try {
			result = telecomManager.endCall();
		} catch(Exception ex) {
			;
		}
		return result;
	}

	/**
	 * Mute the call ring immediately
	 */
	public void silenceRinger2() {
		try {
			telecomManager.silenceRinger();
		} catch(Exception ex) {
			;
		}
	}

	void applyRingMute() {
		synchronized(this) {
			if(silenceOnRing) {
				try {
					Thread.sleep(500); // wait 0.5s before muting
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The vibrate setting is saved before being switched off so restoreRinger can put
				// it back.
				savedVibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
				audioManager.setStreamMute(AudioManager.STREAM_RING, true);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
				ringerMuted = true;
			}
		}
	}

	void restoreRinger() {
		synchronized(this) {
			if(ringerMuted) {
				audioManager.setStreamMute(AudioManager.STREAM_RING, false);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, savedVibrateSetting);
				ringerMuted = false;
			}
		}
	}
}
