/*
 * Builds the tutorial dialog in two forms that share one layout: a help form with only a close
 * button, and an initial-scan form offering scan now or scan later. The listeners and the
 * learn-more span are constructed with the factory. Through its package-visible fields they can
 * reach the activity, and the category list and learn-more views that createDialog fills in.
 * createDialog picks its form from the id argument; the dialogType and initScan given to create
 * are only stored.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
public class TutorialDialogFactory {
    public static final int TUTORIAL_DIALOG_HELP = 1;
    public static final int TUTORIAL_DIALOG_INIT_SCAN = 2;

    public static final int TUTORIAL_DIALOG_REQUEST_CODE = 101;

    Activity activity;
    boolean initScan;
    int dialogType;
    View categoryList;
    TextView learnMoreView;

    private TutorialDialogFactory() {
        // instances are created with TutorialDialogFactory#create()
    }

    /**
     * Creates a factory for the tutorial dialogs.
     */
    public static TutorialDialogFactory create(Activity activity, int type, boolean initScan) {
        TutorialDialogFactory factory = new TutorialDialogFactory();
        factory.activity = activity;
        factory.dialogType = type;
        factory.initScan = initScan;
        return factory;
    }

    public Dialog createDialog(int id) {
        // Any id other than the two tutorial constants throws IllegalArgumentException.
        if (id != TUTORIAL_DIALOG_HELP && id != TUTORIAL_DIALOG_INIT_SCAN) {
            throw new IllegalArgumentException();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.aa_tutorial, null);

        // -- Register Widget
        TextView exampleApp = (TextView) view.findViewById(R.id.example_app);
        // The example description is a format string filled in with the example app name.
        String desc = activity.getString(R.string.aa_tutorial_access_personal_example_desc,
                activity.getString(R.string.aa_tutorial_access_personal_example_app_name));
        exampleApp.setText(desc);

        categoryList = view.findViewById(R.id.category_list);
        learnMoreView = (TextView) view.findViewById(R.id.learn_more);
        learnMoreView.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast depends on setMovementMethod coming first, because TextView then keeps its text
        // as a Spannable; swapping the two lines would make the cast fail for plain text.
        Spannable text = (Spannable) learnMoreView.getText();
        // The span covers the whole learn-more text, so a tap anywhere on it reaches
        // TutorialToggleSpan.
        text.setSpan(new TutorialToggleSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setView(view);
        builder.setTitle(R.string.aa_tutorial_title);
        builder.setBtnPaneOrientation(LinearLayout.HORIZONTAL);
        builder.setCancelable(false);

        switch (id) {
        case TUTORIAL_DIALOG_HELP:
            // In both forms the negative button gets id 1 and the positive button id 0.
            builder.setNegativeButton(R.string.btn_close, 
                    1, new TutorialDismissListener(this));
            break;

        case TUTORIAL_DIALOG_INIT_SCAN:
            builder.setNegativeButton(R.string.aa_tutorial_scanlater,
                    1, new TutorialDismissFinishListener(this));
            builder.setPositiveButton(R.string.aa_tutorial_scannow,
                    0, new TutorialScanClickListener(this));
            // A cancel listener is set only for the initial-scan form.
            builder.setOnCancelListener(new TutorialCancelListener(this));
            break;
        }
        return builder.create();
    }
}
