/*
 * Shows the EULA in a full-screen dialog with no title bar. The title comes from one string
 * resource, and the body comes from another with the EULA URL resource filled in and web addresses
 * turned into tappable links. Set the positive and negative listeners before the dialog is first
 * shown, because onCreate attaches whatever listeners are stored at that moment to the two
 * buttons.
 */
package com.zenrivio.activation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.utils.StringUtils;

class EulaDialog extends Dialog {
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    private Button positiveButton = null;
    private Button negativeButton = null;

    /**
     * The resource ids and context are kept so that onCreate can resolve the strings when the view
     * is built.
     */
    private int titleResId;
    private int textResId;
    private Context context;
    public EulaDialog(Context context, int titleResId, int textResId) {
        super(context);
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.context = context;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        // A null argument is ignored and the earlier listener stays, so this setter cannot clear a
        // listener.
        if(negativeListener!=null)
            this.negativeListener = negativeListener;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        if(positiveListener!=null)
            this.positiveListener = positiveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.ws_eula_dialog);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        positiveButton =(Button) findViewById(R.id.ws_eula_positive_btn);
        positiveButton.setOnClickListener(positiveListener);
        negativeButton =(Button) findViewById(R.id.ws_eula_negative_btn);
        negativeButton.setOnClickListener(negativeListener);

        
        TextView eulaTitleTextView = (TextView) this.findViewById(R.id.ws_eula_title);        
        eulaTitleTextView.setText(titleResId);        
        
        String inputText = context.getString(textResId);
		// The EULA URL string is passed as the single fill-in value for the body text.
		String finalText = StringUtils.populateResourceString(
								inputText, new String[] {
										context.getString(R.string.eula_url)
		});
		SpannableString linkText= new SpannableString(finalText);
	 	// Linkify only marks the URLs as spans. The LinkMovementMethod set below is what makes
	 	// those spans respond to taps.
	 	Linkify.addLinks(linkText, Linkify.WEB_URLS);
        TextView eulaTextView = (TextView) this.findViewById(R.id.ws_eula_text);
        eulaTextView.setText(linkText);
		eulaTextView.setMovementMethod(LinkMovementMethod.getInstance());	 
    }
}
