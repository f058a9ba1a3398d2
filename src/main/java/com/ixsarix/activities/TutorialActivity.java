/*
 * Hosts the tutorial fragment whose tag matches the TUTORIAL_CONTEXT extra, and finishes when that
 * fragment dismisses. onAttachFragment keeps the matching fragment and registers the activity as
 * its dismiss listener. On first creation, onPostCreate flushes pending fragment transactions and
 * then calls click() on it. The go-to-main-menu button clears the welcome flag, opens the main
 * action and finishes.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrivio.activation.fragments.TutorialFragment;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.registration.storage.RegPolicyManager;
import com.zenrivio.resources.R;

public class TutorialActivity extends PluginActivity
        implements DialogInterface.OnDismissListener, View.OnClickListener{
	private String mTutorialContext = null;
	private TutorialFragment mTutorialFragment = null;
	
	@Override
	public void onAttachFragment(FragmentHolder holder) {
		super.onAttachFragment(holder);
		// The fragment is taken only when the tag equals the context extra and the held object is
		// a TutorialFragment.
		if (mTutorialContext != null &&
				holder.getTag() != null && 
				mTutorialContext.equals(holder.getTag()) && 
				holder.get() instanceof TutorialFragment) {
			mTutorialFragment = (TutorialFragment)holder.get();
			mTutorialFragment.setOnDismissListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
	    // Opens the main action with SINGLE_TOP, so an instance already at the top of the stack is
	    // reused instead of a new one being stacked.
	    RegPolicyManager.getInstance(this).setShowingWelcomeScreen(false);
		startActivity(InternalIntent.get(this, 
				"mcafee.intent.action.main").setFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    // Read before super.onCreate, so the value is already set for any onAttachFragment call
	    // made from there.
	    mTutorialContext = getIntent().getStringExtra("TUTORIAL_CONTEXT");
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tutorial_screen);	    
	    View button = findViewById(R.id.ButtonGoToMainMenu);
	    if (button != null) {
	    	button.setOnClickListener(this);
	    }	    
	}
	
	@Override
	protected void onDestroy() {
		if (mTutorialFragment != null) {
			// Unregisters this activity as the fragment's dismiss listener.
			mTutorialFragment.setOnDismissListener(null);
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {		
		finish();		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs only on first creation. The pending transactions are executed so the fragment is
		// attached and captured before click() is called.
		if(savedInstanceState == null) {
			getFragmentManagerEx().executePendingTransactions();
			if (mTutorialFragment != null) {
				mTutorialFragment.click();
			}
		}		
	}
}
