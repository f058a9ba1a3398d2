/*
 * A CheckBoxPreference shown with a radio-button widget, so a click can select it but cannot clear
 * it.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.zenrivio.resources.R;

public class RadioButtonPreference extends CheckBoxPreference {
    public RadioButtonPreference(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(R.layout.vsm_preference_widget_radiobutton);
    }

    /**
     * Only toggles when not yet checked, so a checked radio button stays checked.
     */
    @Override
    protected void onClick() {
        if (isChecked()) {
            return;
        }
        super.onClick();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Finds the widget by this layout's own id and sets it from the preference. A view that is
        // missing or not Checkable is skipped.
        View checkboxView = view.findViewById(R.id.radio_buttom);
        if (checkboxView != null && checkboxView instanceof Checkable) {
            ((Checkable)checkboxView).setChecked(isChecked());
        }
    }
}
