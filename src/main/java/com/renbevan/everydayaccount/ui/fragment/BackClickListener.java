/*
 * Forwards a click to the feedback activity's onBackPressed, so the return button acts like the
 * system back key.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener
{
	final FeedBackFragmentActivity activity;
	
	BackClickListener(FeedBackFragmentActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}
}
