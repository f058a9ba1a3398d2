/*
 * Builds toasts that use the app's own toast layout; the caller still has to call show().
 */
package com.zenrivio.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.resources.R;

public class ToastUtils {
	public static Toast makeText(Context context, int resId, int duration) {
		// Resolves the resource with getText, which keeps any styling, then delegates.
		return makeText(context, context.getResources().getText(resId), duration);
	}
	
	public static Toast makeText(Context context, CharSequence text, int duration) {
		// With a null root, the layout's root gets no parent layout params.
		View v = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView txt = (TextView)v.findViewById(R.id.toast_text);
		txt.setText(text);
		
		Toast result = new Toast(context);
		result.setView(v);
		result.setDuration(duration);
		return result;
	}
}
