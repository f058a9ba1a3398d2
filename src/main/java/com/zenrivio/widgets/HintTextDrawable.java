/*
 * Draws a fixed piece of text with an edit field's paint and current hint color. Its intrinsic
 * size is the text's measured width and the font's line spacing, and the text is drawn at a
 * baseline that centers the glyph box vertically.
 */
package com.zenrivio.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.EditText;

class HintTextDrawable extends Drawable {
	private final CharSequence text;
	private final TextPaint paint = new TextPaint();
	private final float width;
	private final float height;
	private final float baseline;

	public HintTextDrawable(EditText view, CharSequence text) {
		this.text = text;

		paint.set(view.getPaint());
		paint.setColor(view.getCurrentHintTextColor());

		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Two extra pixels are added to the measured text width.
		width = Layout.getDesiredWidth(this.text, paint) + 2.0F;
		height = paint.getFontMetricsInt(null);
		// Centers the glyph box (bottom minus top) within the line height, then lifts by bottom;
		// e.g. height 20, top -15, bottom 4 gives 20 - (20 - 19) / 2 - 4 = 15.5.
		baseline = height - (height - (metrics.bottom - metrics.top))
				/ 2.0f - metrics.bottom;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), 0.0F, baseline, paint);
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) height;
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) width;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

}
