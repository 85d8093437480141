/*
 * Builds its view in code rather than from a layout: a single CostStatisticalView on a white
 * background, created from the inflater's context, with no state kept by the fragment.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevan.everydayaccount.ui.view.CostStatisticalView;

public class CostStatisticalFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		CostStatisticalView view = new CostStatisticalView(inflater.getContext());
		view.setBackgroundColor(Color.WHITE);
		return view;
	}
	
	
}
