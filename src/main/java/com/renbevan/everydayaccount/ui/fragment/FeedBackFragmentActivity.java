/*
 * Hosts the Umeng feedback screen. onCreate sets the layout and makes the return button act like
 * the system back key. It then adds a FeedbackFragment for the id passed in the "conversation_id"
 * extra to fragment_container.
 * A recreated activity gets back the fragment it had, so none is added then.
 */
package com.renbevan.everydayaccount.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.renbevan.everydayaccount.R;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedBackFragmentActivity extends FragmentActivity {
    private FeedbackFragment feedbackFragment;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_fragment);
        findViewById(R.id.about_button_return).setOnClickListener(new BackClickListener(this));
        
        if (savedInstanceState == null) {
            feedbackLayout();
        }
    }
 
    private void feedbackLayout() {
        // If the extra is absent this is null, and it is handed to newInstance unchanged.
        String conversationId = getIntent().getStringExtra("conversation_id");
        feedbackFragment = FeedbackFragment.newInstance(conversationId);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.fragment_container, feedbackFragment).commit();
    }
}
