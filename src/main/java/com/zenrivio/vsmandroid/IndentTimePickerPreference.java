/*
 * Adds a horizontal indent to a TimePickerPreference row and renders its summary text as HTML.
 * Each bind adds the indents to the row's default padding rather than to whatever padding the view
 * already has. That default is captured from the first bound view and shared by every instance
 * through static fields, so a reused row view is not indented twice.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R;

public class IndentTimePickerPreference extends TimePickerPreference {

  /**
   * Extra padding in pixels; -1 in both fields leaves the row's padding unchanged on bind.
   */
  private int leftIndent;
  private int rightIndent;

  /**
   * -1 means the default has not been captured yet; after the first bind every instance reuses the
   * captured value.
   */
  private static int defaultPaddingLeft = -1;
  private static int defaultPaddingRight = -1;

  /**
   * Indents are taken as pixels, with no density conversion.
   */
  public IndentTimePickerPreference(Context context, int left, int right) {
    super(context);
    leftIndent = left;
    rightIndent = right;
  }

  public IndentTimePickerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources r = context.getResources();
    DisplayMetrics dm = r.getDisplayMetrics();
    // Resource integers are dp values converted to pixels for this screen, e.g. 16 dp at density
    // 2.0 gives 32 px.
    leftIndent =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            r.getInteger(R.integer.vsm_pref_first_level_left_indent), dm);
    rightIndent =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            r.getInteger(R.integer.vsm_pref_first_level_right_indent), dm);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);

    TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
    if (summaryView != null) {
      // Re-parses the summary already set by the base class so HTML markup in it is shown as
      // styled text.
      summaryView.setText(Html.fromHtml(summaryView.getText().toString()));
    }

    if (defaultPaddingLeft == -1) {
      defaultPaddingLeft = view.getPaddingLeft();
    }
    if (defaultPaddingRight == -1) {
      defaultPaddingRight = view.getPaddingRight();
    }
    if (leftIndent != -1) {
      view.setPadding(defaultPaddingLeft + leftIndent, view.getPaddingTop(),
          defaultPaddingRight + rightIndent, view.getPaddingBottom());
    }
    if (rightIndent != -1) {
      view.setPadding(defaultPaddingLeft + leftIndent, view.getPaddingTop(),
          defaultPaddingRight + rightIndent, view.getPaddingBottom());
    }
  }

  /**
   * Takes effect the next time the row is bound.
   */
  public void setLeftPadding(int value) {
    leftIndent = value;
  }

  public void setRightPadding(int value) {
    rightIndent = value;
  }

}
