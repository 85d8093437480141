/*
 * A small dialog shown by its anchor row, holding one delete control.
 */
package com.renbevan.everydayaccount.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renbevan.everydayaccount.R;
import com.renbevan.util.DensityUtil;

public final class AnchoredDialog extends Dialog {
	/**
	 * The dialog's only view; callers attach the delete action to it through
	 * setContentClickListener.
	 */
	private final TextView content;

	public AnchoredDialog(Activity activity, View anchor) {
		super(activity);
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = new TextView(activity);
		// 16dp on the sides and half that, 8dp, above and below.
		int padding = DensityUtil.dp2px(activity, 16);
		content.setPadding(padding, padding / 2, padding, padding / 2);
		content.setText(R.string.delete);
		content.setTextColor(Color.WHITE);
		content.setBackgroundResource(R.color.cost);
		setContentView(content);
		setCanceledOnTouchOutside(true);

		// level with the anchor row, at its right end
		int[] location = new int[2];
		// The anchor's screen y becomes the window's y; with TOP gravity that offset counts from
		// the top, and RIGHT puts the dialog against the right edge.
		anchor.getLocationOnScreen(location);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.y = location[1];
		getWindow().setAttributes(params);
	}

	public void setContentClickListener(View.OnClickListener listener) {
		content.setOnClickListener(listener);
	}
}
