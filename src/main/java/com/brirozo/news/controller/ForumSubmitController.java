/*
 * Checks a question form filled in on the activity and, when every check passes, posts it through
 * ActionController with the PostAskByWeb action. getData first copies the selected ids and field
 * texts from act. It then stops at the first failed check, showing a toast and recording an
 * INQUIRY_SEND_ERROR click. Otherwise it builds the request map and posts it. The inner listener
 * reports the server's answer through showView and closes the activity after both finish and
 * failure. isRightSize and getFileSize hold the attached picture to a 500 KB limit.
 */
package com.brirozo.news.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirozo.action.web.PostAskByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.act.AskQustionsAct;
import com.brirozo.news.ui.AskQuestionsActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交提问
 */
public class ForumSubmitController {

    /**
     * Taken from act when the controller is built and used for toasts, login lookups and closing
     * the screen.
     */
    private AskQuestionsActivity context;
    private AskQustionsAct act;
    /**
     * fid, typeId and domainId are copied from act again on every getData call, so selections made
     * after construction are picked up.
     */
    private String fid;
    private String typeId;
    private String domainId;

    public ForumSubmitController(AskQustionsAct act) {
        this.act = act;
        this.context = act.getContext();
    }

    public void getData() {
        fid = act.getFid();
        typeId = act.getTypeId();
        domainId = act.getDomainId();

        // Stays empty for a user who is not logged in, and the empty string is still sent as
        // userId.
        String userId="";
        if (UserCenterManager.isPeopleLogin(context)) {
            userId = UserCenterManager.getPeopleId(context);
        }
        // All four texts go through StringUtils.replaceAskContent before any check, so the
        // emptiness and length rules apply to the replaced text.
        String subject = StringUtils.replaceAskContent(act.getTitle_et().getText().toString());
        String content = StringUtils.replaceAskContent(act.getContent_et().getText().toString());

        String name = StringUtils.replaceAskContent(act.getName_et().getText().toString());
        String phone = StringUtils.replaceAskContent(act.getPhone_et().getText().toString());

        // The checks run in a fixed order and return at the first failure, so only one toast
        // shows: title, content, leader (fid), domain, type, content length, then picture size.
        if (TextUtils.isEmpty(subject)) {
            Toast.makeText(context, "请填写提问标题!", Toast.LENGTH_SHORT).show();
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "请填写提问内容!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CheckUtils.isEmptyStr(fid)) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "请选择领导!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CheckUtils.isEmptyStr(domainId)) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "请选择主题领域!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CheckUtils.isEmptyStr(typeId)) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "请选择主题类别!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The count is of Java chars after replacement, so a 19-char body is rejected and a
        // 20-char body passes.
        if (!TextUtils.isEmpty(content) && content.length() < 20) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "提问内容不得少于20字!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Without a picture this check is skipped. A picture whose size can't be read fails it,
        // because isRightSize returns false when getFileSize throws.
        if (act.getPic() != null && !isRightSize(act.getPic())) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            Toast.makeText(context, "图片大小不得大于500k!", Toast.LENGTH_SHORT).show();
            return;
        }

        // governmentId carries fid. The other values go under the keys PostAskByWeb receives.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("governmentId", fid);
        params.put("domainId", domainId);
        params.put("typeId", typeId);
        params.put("title", subject);
        params.put("questionContent", content);
        params.put("userId", userId);
        params.put("userName", name);
        params.put("userPhone", phone);
        params.put("userIP", CommonUtils.getLocalIpAddress());
        MLog.i("ip=" + CommonUtils.getLocalIpAddress());
        params.put("udid", DeviceParameter.getUUID());
        // The attachment key is added only when a picture exists, and its value is the File object
        // itself.
        if (act.getPic() == null) {
            MLog.i("wwww0001");
        } else {
            MLog.i("wwww0002");
            params.put("attachment", act.getPic());
        }

        ConnectListResultListener resultListener = new ConnectListResultListener();
        ActionController.postWeb(context, PostAskByWeb.class, params, resultListener);
    }

    /**
     * An inner class, so its callbacks can reach this controller's context and showView.
     */
    class ConnectListResultListener implements IResultListener {

        @Override
        public void onStart() {
            Toast.makeText(context, R.string.ask_submit, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            // showView reports the result, then the activity is finished whether or not the server
            // accepted the question.
            showView(result);
            context.finish();
        }

        @Override
        public void onFail(int statusCode) {
            StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
            // Status 2000 shows the network-error string resource. Any other code shows the
            // generic failure text. The screen closes in both cases.
            if (2000 == statusCode) {
                Toast.makeText(context, R.string.error_web_notify_text,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "添加留言失败", Toast.LENGTH_SHORT).show();
            }
            context.finish();
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }

    /**
     * Reads the map under detail_by_web. Code "1" counts as success, any other code shows the
     * server's err text, and a missing map shows the generic failure. A null result shows and
     * records nothing.
     */
    private void showView(Map<String, Object> result) {
        if (result != null) {
            Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
            if (res != null) {
                String code = res.get("code");
                if ("1".equals(code)) {
                    StatisticUtils.setClickDb("INQUIRY_SEND_SUCCESS");
                    Toast.makeText(context, "您的留言添加成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
                    Toast.makeText(context, res.get("err"), Toast.LENGTH_SHORT).show();
                }
            } else {
                StatisticUtils.setClickDb("INQUIRY_SEND_ERROR");
                Toast.makeText(context, "添加留言失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only for a size of 500 KB or less, so 500.00 passes and 500.01 fails. If
     * getFileSize throws, isRight keeps its initial false.
     */
    private boolean isRightSize(File f) {
        boolean isRight = false;
        try {
            if (getFileSize(f) > 500) {
                isRight = false;
            } else {
                isRight = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * Gives the size in KB rounded to two decimals by formatting and parsing back. For example,
     * 512500 bytes / 1024 = 500.488…, which formats to 500.49. A file that does not exist gives 0
     * and so passes the limit. The byte count comes from FileInputStream.available, and the stream
     * is closed in finally.
     */
    private double getFileSize(File f) throws Exception {
        double fileSize = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            long size;
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
            DecimalFormat df = new DecimalFormat("#.00");
            String strFileSize = df.format((double) size / 1024);
            fileSize = df.parse(strFileSize).doubleValue();
        }
        return fileSize;
    }

}
