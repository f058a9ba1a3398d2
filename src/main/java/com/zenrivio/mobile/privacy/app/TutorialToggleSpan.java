/*
 * Clickable text span that expands or collapses the tutorial's category list. A GONE list becomes
 * visible, with the expand arrow on the learn-more view. Any other state, INVISIBLE included,
 * becomes GONE with the folder arrow.
 */
package com.zenrivio.mobile.privacy.app;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrivio.resources.R;

class TutorialToggleSpan extends ClickableSpan {
    final TutorialDialogFactory factory;

    TutorialToggleSpan(TutorialDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onClick(View widget) {
        if (factory.categoryList.getVisibility() == View.GONE) {
            factory.categoryList.setVisibility(View.VISIBLE);
            factory.learnMoreView.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.arrow_expend, 0);
        } else {
            factory.categoryList.setVisibility(View.GONE);
            factory.learnMoreView.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.arrow_folder, 0);
        }
    }
}
