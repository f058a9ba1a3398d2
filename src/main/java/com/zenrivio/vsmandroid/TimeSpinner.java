/*
 * Spinner that shows a single formatted time instead of a list. Tapping it opens a
 * TimePickerDialog seeded with the current hour and minute, and the dialog's result goes to a
 * TimeSpinnerListener. update takes seconds since midnight. updateDisplay stores the hour and
 * minute and replaces the adapter with a one-item list holding the formatted text.
 */
package com.zenrivio.vsmandroid;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpinner extends Spinner
{
    private int hour = 0;
    private int minute = 0;
    TimeSpinner.OnTimeChangedListener onTimeChangedListener = null;

    private String formatTime()
    {
        // Starts from today's date with only the hour and minute replaced, since only the clock
        // part is formatted. The device's 24-hour setting selects HH:mm. Otherwise the AM/PM
        // marker follows the time, except for Korean locales, where it comes first.
        String format = null;
        Date date = new Date();
        date.setHours(hour);
        date.setMinutes(minute);
        SimpleDateFormat miniTimeFormat;
        if (DateFormat.is24HourFormat(getContext())) {
            // 24 hours format
            miniTimeFormat = new SimpleDateFormat("HH:mm");
        } else {
            // 12 hours format
            if (Locale.getDefault().equals(Locale.KOREA) || Locale.getDefault().equals(Locale.KOREAN)) {
            	miniTimeFormat = new SimpleDateFormat("a hh:mm");
            } else {
            	miniTimeFormat = new SimpleDateFormat("hh:mm a");
            }
        }
        format = miniTimeFormat.format(date);
        return format;
    }

    public void update(int time)
    {
        // Example: 45000 seconds gives hour 12 (45000 / 3600), and the remaining 1800 seconds give
        // minute 30.
        updateDisplay(time/3600, (time % 3600)/60);
    }
    
    final void updateDisplay(int hour, int minute)
    {
        this.hour = hour;
        this.minute = minute;
        String[] items = new String[1];
        items[0] = formatTime();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
    
    public TimeSpinner(Context context)
    {
        super(context);
    }

	public TimeSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TimeSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    public void finalize()
    {
        try {
			super.finalize();
		} catch (Throwable e) {
		}
    }

    @Override
    public void setPrompt(CharSequence prompt)
    {
    	super.setPrompt(prompt);
    }
    
    @Override
    public void setPromptId(int promptId)
    {
    	super.setPromptId(promptId);
    }
    
    public void setOnTimeChangedListener(TimeSpinner.OnTimeChangedListener callback)
    {
    	onTimeChangedListener = callback;
    }
    
	@Override
	public boolean performClick()
	{
	    // Returning true without calling super keeps the spinner's dropdown from opening; the time
	    // dialog is shown in its place.
	    TimePickerDialog.OnTimeSetListener cb = new TimeSpinnerListener(this);
	    new TimePickerDialog(
                getContext(),
                cb,
                hour,
                minute,
                DateFormat.is24HourFormat(getContext())).show();
	    return true;
	}

    public interface OnTimeChangedListener
    {

        /**
         * Called upon a time change.
         *
         * @param hour         The hour that was set.
         * @param minute       The minute that was set.
         */
        void onTimeChanged(int hour, int minute);
    }
}
