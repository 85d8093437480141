/*
 * Stand-in for the feedback service's conversation, which can't be had: the user's messages, kept on
 * the device under the conversation's id. Nothing answers in the developer's place.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class Conversation
{
	private final Context context;
	private final String id;

	public Conversation(Context context, String id)
	{
		this.context = context;
		this.id = id;
	}

	public static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}

	public String getId()
	{
		return id;
	}

	public List<String> getMessages()
	{
		List<String> messages = new ArrayList<String>();
		try
		{
			JSONArray array = new JSONArray(preferences(context).getString("conversation_" + id, "[]"));
			for (int i = 0; i < array.length(); i++)
			{
				messages.add(array.getString(i));
			}
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		return messages;
	}

	public void addMessage(String message)
	{
		JSONArray array = new JSONArray(getMessages());
		array.put(message);
		preferences(context).edit().putString("conversation_" + id, array.toString()).commit();
	}
}
