/*
 * Clickable span for the tutorial link in the no-connection message; a click dismisses that
 * dialog, opens the tutorial with a TUTORIAL_CONTEXT extra, and finishes help.
 */
package com.zenrivio.help;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ixsarix.utils.QuaveVexIntents;

class TutorialLinkSpan extends ClickableSpan
{
    final OnlineHelp owner;

    TutorialLinkSpan( final OnlineHelp owner )
    {
        super();
        this.owner = owner;
    }

    public void onClick( final View widget )
    {
        owner.dialog.dismiss();
        owner.startActivity( QuaveVexIntents.SHOW_TUTORIAL.getIntentObj( owner ).putExtra( "TUTORIAL_CONTEXT", "TUTORIAL" ) );
        owner.finish();
    }
}
