/*
 * Bottom bar of the tutorial screen. Its button leaves the welcome flow: it clears the
 * show-welcome-screen flag, opens the main intent with FLAG_ACTIVITY_SINGLE_TOP and finishes the
 * current activity. The view's background drawable is set to level 2.
 */
package com.zenrivio.activation.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.ActionFragment;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;

public class TutorialBottomFragment extends ActionFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        RegPolicyManager mgr = RegPolicyManager.getInstance(getActivity());
        mgr.setShowingWelcomeScreen(false);
        // SINGLE_TOP reuses the main activity if it is already on top, instead of stacking a new
        // copy.
        startActivity(InternalIntent.get(getActivity(), "mcafee.intent.action.main").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        getActivity().finish();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tutorial_bottom, container, false);
        Drawable drawable = view.getBackground();
        // The background and the button are each null-checked, so a layout without them still
        // inflates without error.
        if (null != drawable) {
            drawable.setLevel(2);
        }
        View button = view.findViewById(R.id.ButtonGoToMainMenu);
        if (null != button) {
            button.setOnClickListener(this);
        }
        return view;
    }
}
