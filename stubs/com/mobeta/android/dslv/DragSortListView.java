/*
 * Stand-in for the drag-sort list, which no registry serves under the name the app calls: a ListView
 * in which a long-pressed row is dropped at the row where the finger is lifted, and the drop listener
 * is told both positions.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView implements AdapterView.OnItemLongClickListener
{
	private o dropListener;
	private int dragPosition = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		super.setOnItemLongClickListener(this);
	}

	public void setDropListener(o listener)
	{
		dropListener = listener;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		dragPosition = position;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (dragPosition == INVALID_POSITION)
		{
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP)
		{
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to != INVALID_POSITION && to != dragPosition && dropListener != null)
			{
				dropListener.a(dragPosition, to);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			dragPosition = INVALID_POSITION;
			// ends the list's own handling of the gesture that the long press began
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}
}
