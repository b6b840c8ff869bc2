/*
 * Sends user feedback text and contact details to the server for the feedback chat screen. The
 * constructor takes the activity and the input box from the act object once. submit reads the
 * current contact and content from the act on each call and posts them. The listener reports
 * success through the activity or shows a toast on failure.
 */
package com.brirozo.news.controller;

import android.widget.EditText;
import android.widget.Toast;

import com.brirozo.action.web.PostFeedbakByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.news.R;
import com.brirozo.news.act.FeedbackChatAct;
import com.brirozo.news.ui.FeedbackChatActivity;

import java.util.HashMap;
import java.util.Map;

public class SubmitFeedBackController {
    
    private FeedbackChatActivity context;
    private FeedbackChatAct act;
    private EditText inputBox;

    public SubmitFeedBackController(FeedbackChatAct act) {
        this.act =act;
        this.context=act.getContext();
        this.inputBox=act.getInputBox();
        
    }
    
    public void submit(){
        // Values are read at submit time rather than in the constructor, so each call sends what
        // the user has entered by then.
        String contacts=act.getContact();
        String feed=act.getFbContent();
        Map<String, Object> params =new HashMap<String, Object>();
        params.put("content", feed);
        params.put("contact", contacts);
        IResultListener resultListener =new FeedBackResultListener();
        ActionController.postWeb(context, PostFeedbakByWeb.class, params, resultListener);
        
    }
    

    class FeedBackResultListener implements IResultListener{
        
        
        @Override
        public void onStart() {
        }
        
        @Override
        public void onFinish(Map<String, Object> result) {
            // The result map is not inspected; any finished request counts as a successful
            // submission.
            context.commitSuccess(null);
        }
        
        @Override
        public void onFail(int statusCode) {
            // Status 2000 shows the network error text; any other status shows the submit-failure
            // text.
            if(2000 == statusCode){
                Toast.makeText(context, R.string.error_web_notify_text,
                        Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context,R.string.submit_fail, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }

        
    }


}
