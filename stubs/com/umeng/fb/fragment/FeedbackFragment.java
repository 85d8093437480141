/*
 * Stand-in for the feedback service's fragment, which can't be had: lists one conversation's
 * messages and adds a typed one to it when sent; an empty message is not sent.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment implements View.OnClickListener
{
	private Conversation conversation;
	private ArrayAdapter<String> adapter;
	private EditText input;

	public static FeedbackFragment newInstance(String conversationId)
	{
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle arguments = new Bundle();
		arguments.putString("conversation_id", conversationId);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		conversation = new Conversation(getActivity(), getArguments().getString("conversation_id"));
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, conversation.getMessages());
		list.setAdapter(adapter);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(getActivity());
		input = new EditText(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("Send");
		send.setOnClickListener(this);
		bar.addView(send);
		layout.addView(bar);
		return layout;
	}

	@Override
	public void onClick(View v)
	{
		String message = input.getText().toString().trim();
		if (message.length() > 0)
		{
			conversation.addMessage(message);
			adapter.add(message);
			input.setText("");
		}
	}
}
