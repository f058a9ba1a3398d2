/*
 * Shows a renewal-succeeded banner whose visibility follows the shared RenewalSucceedState
 * singleton, and which closes itself after a configured timeout. The fragment observes the state
 * between onStart and onStop. update() keeps the hidden flag in step with the state, and a
 * visibility change starts or stops a main-thread timer that clears the state when it fires. The
 * timer's start is saved as a nanoTime value, so a restored fragment reposts the close for only
 * the time left. A user close, the timer firing, or the activity finishing while the banner shows
 * each set the shared state to not visible.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.fragment.toolkit.BannerFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;

import java.util.Observable;
import java.util.Observer;

public class RenewalSucceedBannerFragment extends BannerFragment implements Observer {

    final RenewalSucceedState succeedState = RenewalSucceedState.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new CloseBannerRunnable(this);
    /**
     * Zero means no countdown is running; any other value is the System.nanoTime() at which the
     * current close countdown began.
     */
    private long startTimeNanos = 0;
    private long timeoutMillis;
    private final Runnable startRunnable = new StartTimerRunnable(this);

    /**
     * A second call while a countdown is pending does nothing, so the countdown is never restarted
     * or posted twice.
     */
    final void startTimer() {
        if (0 == startTimeNanos) {
            startTimeNanos = System.nanoTime();
            handler.postDelayed(closeRunnable, timeoutMillis);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(closeRunnable);
        startTimeNanos = 0;
    }

    @Override
    protected void onClose() {
        succeedState.setVisibility(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config value is in seconds; for example, 10 becomes 10000 ms, which is then used as
        // the postDelayed delay.
        timeoutMillis = ConfigManager.getInstance(getActivity()).getIntegerConfig(ConfigManager.Configuration.ODT_RENEWAL_AUTO_CLOSE_TIME) * 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        setSummary(getString(R.string.ws_renewal_succeed_summary, LicenseManager.getInstance(getActivity()).getApplicationName()));
        view.findViewById(R.id.rate).setOnClickListener(new RateClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The shared state is cleared only when the activity is really finishing while the banner
        // shows, so a configuration change keeps the banner visible for the recreated fragment.
        if (getActivity().isFinishing() && getView().getVisibility() == View.VISIBLE) {
            succeedState.setVisibility(false);
        }
        // Removes the pending close so the handler does not keep a reference to this fragment
        // after its view is gone.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);
        mAttrLayout = R.layout.renewal_succeed_banner;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getLong returns zero when the key is absent, which also means no countdown was running
        // when the state was saved.
        startTimeNanos = savedInstanceState.getLong("mfe:renewal:timestamp");
        if (0 != startTimeNanos) {
            // Remaining time of the auto-close timer, never negative
            long value = (System.nanoTime() - startTimeNanos) / 1000000;
            // For example, a 10000 ms timeout with 4000 ms elapsed leaves 6000 ms; with 12000 ms
            // elapsed the value clamps to 0, so the close runs at once.
            value = timeoutMillis - value;
            value = 0 <= value ? value : 0;
            handler.postDelayed(closeRunnable, value);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("mfe:renewal:timestamp", startTimeNanos);
    }

    @Override
    public void onStart() {
        super.onStart();
        succeedState.addObserver(this);
        // Syncs with the current state right away, because changes made while the fragment was
        // stopped were not observed.
        update(null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        succeedState.deleteObserver(this);
    }

    @Override
    protected void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Activity activity = getActivity();
        if (null != activity) {
            boolean visibility = succeedState.getVisibility();
            // Hidden should be the opposite of visible; when the two match, the banner is out of
            // step and is toggled. Otherwise, if the banner is already showing, the timer start is
            // posted to the UI thread, since notifications arrive on whichever thread changed the
            // state.
            if (visibility == isHidden()) {
                setHidden(!visibility);
            } else if (visibility) {
                activity.runOnUiThread(startRunnable);
            }
        }
    }
}
