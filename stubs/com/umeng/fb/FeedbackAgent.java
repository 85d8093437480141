/*
 * Stand-in for the feedback service's agent, which can't be had. Its default conversation gets an id
 * once and keeps it on the device, so every call and every start opens the same conversation.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public final class FeedbackAgent
{
	private final Context context;

	public FeedbackAgent(Context context)
	{
		this.context = context;
	}

	public Conversation getDefaultConversation()
	{
		SharedPreferences preferences = Conversation.preferences(context);
		String id = preferences.getString("default_conversation", null);
		if (id == null)
		{
			id = UUID.randomUUID().toString();
			preferences.edit().putString("default_conversation", id).commit();
		}
		return new Conversation(context, id);
	}
}
