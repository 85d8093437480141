/*
 * Shows the settings page that sits behind the main screen and turns taps on its rows into
 * navigation. Back pops the host activity's fragment back stack. The cost-type, background,
 * feedback and about rows each start their own activity, and the update row asks the Umeng update
 * agent for a check. All taps go through the single onClick switch, which onViewCreated wires up.
 * The MainActivity passed to the constructor supplies the back stack and is the context for the
 * feedback and about screens.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.ui.activity.AboutMeActiity;
import com.renbevan.everydayaccount.ui.activity.BackgroundChangeActivity;
import com.renbevan.everydayaccount.ui.activity.CostTypeOrderActivity;
import com.renbevan.everydayaccount.ui.activity.MainActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.update.UmengUpdateAgent;

public class BackgroundFragment extends Fragment implements OnClickListener
{
	private View backButton;
	private RelativeLayout feedbackLayout;
	private MainActivity mainActivity;
	
	public BackgroundFragment(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	/**
	 * Always consumes the back press by popping the top back-stack entry, so the caller never
	 * falls through to its own handling.
	 */
	public final boolean handleBack(){
		mainActivity.getFragmentManager().popBackStack();
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.about_button_return://返回按钮
			mainActivity.getFragmentManager().popBackStack();
			break;
		case R.id.periphery_costtype: //修改消费分类
			Intent cintent = new Intent(getActivity(), CostTypeOrderActivity.class);
			super.startActivity(cintent);
			break;
		case R.id.periphery_background: //修改背景
			Intent cintent2 = new Intent(getActivity(), BackgroundChangeActivity.class);
			super.startActivity(cintent2);
			break;
		case R.id.layout_feedback: //点击反馈
			Intent intent = new Intent();
			intent.setClass(mainActivity, FeedBackFragmentActivity.class);
			// The default conversation's id travels in the "conversation_id" extra, which
			// FeedBackFragmentActivity reads to open that same conversation.
			FeedbackAgent agent = new FeedbackAgent(mainActivity);
			Conversation conversation = agent.getDefaultConversation();
			intent.putExtra("conversation_id", conversation.getId());
			startActivity(intent);
			break;
		case R.id.layout_aboutme: //点击关于我
			Intent intent2 = new Intent(mainActivity, AboutMeActiity.class);
			super.startActivity(intent2);
			break;
		case R.id.about_update:
			UmengUpdateAgent.setDefault();  
			UmengUpdateAgent.forceUpdate(getActivity());
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_background, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		backButton = view.findViewById(R.id.about_button_return);
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.layout_feedback);
		
		// Every clickable view uses this fragment as its listener, so a new row needs both a
		// listener here and a case in onClick.
		feedbackLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		view.findViewById(R.id.periphery_background).setOnClickListener(this);
		view.findViewById(R.id.periphery_costtype).setOnClickListener(this);
		view.findViewById(R.id.layout_aboutme).setOnClickListener(this);
		view.findViewById(R.id.about_update).setOnClickListener(this);
	}
}
