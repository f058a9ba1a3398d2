/*
 * A dialog with no window title that shows a title, a summary and a collapsible detail text, all
 * given as string resource ids, plus positive and negative buttons. The listeners must be set
 * before onCreate runs, because onCreate hands the stored listeners to the buttons. The detail
 * link gets a DetailToggleClickListener, which reads and writes expanded and linkIcon directly.
 */
package com.ixsarix.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;

class ExpandDialog extends Dialog {
	private int titleRes;
	private int summaryRes;
	private int detailRes;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	/**
	 * Starts false; the layout's initial visibility of detailText has to agree with this for the
	 * first toggle to show the text.
	 */
	boolean expanded = false;
	private TextView linkToDetailView = null;
	private Button positiveButton = null;
	private Button negativeButton = null;
	ImageView linkIcon = null;
	private Context context;
	public ExpandDialog(Context context, int titleRes,
			int summaryRes, int detailRes) {
		super(context);
		this.titleRes = titleRes;
		this.summaryRes = summaryRes;
		this.detailRes = detailRes;
		this.context= context;
	}
	
	/**
	 * A null argument is ignored and keeps any earlier listener, so this method cannot clear a
	 * listener.
	 */
	public void setNegativeListener(View.OnClickListener listener){
		if(listener != null){
			negativeListener = listener;
		}
	}
	
	public void setPositiveListener(View.OnClickListener listener){
		if(listener != null){
			positiveListener = listener;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ws_expand_dialog);
		positiveButton = (Button) findViewById(R.id.ws_positive_btn);
		positiveButton.setOnClickListener(positiveListener);
		negativeButton = (Button) findViewById(R.id.ws_negative_btn);
		negativeButton.setOnClickListener(negativeListener);
		((TextView) findViewById(R.id.title))
				.setText(titleRes);
		((TextView) findViewById(R.id.summaryText))
				.setText(summaryRes);
		((TextView) findViewById(R.id.detailText))
				.setText(detailRes);
		// Assigned before the toggle listener is created, because that listener changes this icon.
		linkIcon = (ImageView) findViewById(R.id.linkToDetailIcon);
		linkToDetailView = (TextView) findViewById(R.id.linkToDetail);
		linkToDetailView.setOnClickListener(new DetailToggleClickListener(this));
	}
}
