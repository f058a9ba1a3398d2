/*
 * Preference row whose click opens a TimePickerDialog preset from a time held as seconds since
 * midnight. The dialog's result goes to a TimePickerPreferenceListener. An open dialog survives
 * activity recreation: onSaveInstanceState wraps the dialog's own state in SavedState, and
 * onRestoreInstanceState reopens the dialog from it.
 */
package com.zenrivio.vsmandroid;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import com.zenrivio.resources.R;
import android.os.Parcel;
import android.preference.Preference;
public class TimePickerPreference extends ListPreference 
{
    /**
     * Seconds since midnight, stored by setTime without any range check. showTimeDialog splits it,
     * so 45900 gives 12:45.
     */
    int time;
    Context context = null;
    TimePickerDialog timeDialog = null;

    public TimePickerPreference(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.context = context;
    }

    public TimePickerPreference(Context context) 
    {
        super(context);
        this.context = context;
    }

    private void showTimeDialog(final Bundle state)
    {
    	int hour = time / 3600;
    	int minute = (time % 3600) / 60;
        TimePickerDialog.OnTimeSetListener listener =
                new TimePickerPreferenceListener(this);
        timeDialog = new TimePickerDialog(
        		getContext(),
                listener,
                hour,
                minute,
                DateFormat.is24HourFormat(getContext()));
        timeDialog.setTitle(R.string.vsm_str_settings_schedule_trigger_time);

        // A non-null bundle comes from onRestoreInstanceState and brings back the hour and minute
        // the user had picked before recreation.
        if (state != null) 
        {
            timeDialog.onRestoreInstanceState(state);
        }
        timeDialog.show();
    }
    
    public int getTime()
    {
        return time;
    }

    @Override
    public void onActivityDestroy()
    {
        // The open dialog is dismissed so it does not outlive its activity. Clearing the field
        // makes onSaveInstanceState skip saving it.
        if (timeDialog != null && timeDialog.isShowing())
        {
            timeDialog.dismiss();
        }
        timeDialog = null;
    }
    
    @Override
    public void onClick()
    {
        showTimeDialog(null);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        // Exact class comparison: only this preference's SavedState is unpacked, and any other
        // state goes to the superclass unchanged.
        if (state == null ||
            !(state.getClass().equals(TimePickerPreference.SavedState.class)))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        TimePickerPreference.SavedState savedState = (TimePickerPreference.SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        
        if (savedState.dialogShowing)
        {
            showTimeDialog(savedState.dialogState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        // When no dialog is open the plain superclass state is returned, so restoring it takes the
        // early branch above.
        if (timeDialog == null || !timeDialog.isShowing()) 
        {
            return superState;
        }
        
        TimePickerPreference.SavedState myState = new TimePickerPreference.SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogState = timeDialog.onSaveInstanceState();
        
        return myState;
    }
    
    public void setTime(int time) 
    {
        this.time = time;
    }

    static class SavedState extends Preference.BaseSavedState
    {
        boolean dialogShowing;
        Bundle dialogState;

        public SavedState(final Parcel source)
        {
            super(source);
            // Fields are read in the order writeToParcel writes them, an int flag and then the
            // bundle, so both sides must change together.
            dialogShowing = source.readInt() == 1;
            dialogState = source.readBundle();
        }

        public SavedState(final Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest,
                                  final int flag)
        {
            super.writeToParcel(dest, flag);
            dest.writeInt(dialogShowing? 1 : 0);
            dest.writeBundle(dialogState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new TimePickerSavedStateCreator();
    };
}
