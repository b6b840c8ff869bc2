/*
 * Collects a question (title up to 22 characters, body up to 1000, region, category, recipient and
 * an optional picture) and submits it. Each selector opens a picker activity for a result, and
 * onActivityResult shows the chosen name and stores its id on the AskQustionsAct holder. That same
 * holder is passed to ForumSubmitController when the submit button is pressed. A picture comes
 * from the camera (request 1) or the gallery (request 2). It then goes through the system crop
 * action with the code offset by 800, so results come back as 801 or 802. The cropped image is
 * re-encoded as a JPEG in the image cache and handed to act.setPic.
 */
package com.brirozo.news.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.constants.ActionConstants;
import com.brirozo.base.FileCache;
import com.brirozo.base.ImageCache;
import com.brirozo.entry.AskDomains;
import com.brirozo.entry.AskGovernment;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.act.AskQustionsAct;
import com.brirozo.news.controller.ForumSubmitController;
import com.brirozo.utils.StatisticUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AskQuestionsActivity extends MActivity implements View.OnClickListener {
    /**
     * View holder built over this activity. It supplies every widget used here and records the
     * selected forum, domain, type and picture, and the same object is handed to
     * ForumSubmitController in submitAsk.
     */
    private AskQustionsAct act;
    private ForumSubmitController controller;//用于提交的Controller

    //提问内容
    private LinearLayout domain_layout;//地区
    private LinearLayout types_layout;//类别
    private LinearLayout to_layout;//要问谁
    private LinearLayout rules_layout;//提问规则
    private ImageView upload_img;//上传图片

    private TextView domain_tv;
    private TextView types_tv;
    private TextView to_tv;

    private EditText title_et;
    private EditText content_et;

    /**
     * Fixed camera target temp.jpg in the app image cache directory. The camera writes here, the
     * crop step writes back here, and branch 801 decodes it, so each new capture replaces the
     * previous one.
     */
    Uri uri = Uri.fromFile(new File(FileCache.getAppImageCacheDirectory(), "temp.jpg"));
    /**
     * Set from the gallery result. The crop launched with code 802 writes its output back to this
     * uri, and the 802 branch decodes from it.
     */
    Uri galleryUri;
    /**
     * Most recent JPEG written to the image cache, which is what act.setPic receives.
     */
    private File picture2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder must exist before initViews and setListener, because both read their widgets
        // from it.
        act = new AskQustionsAct(this);
        initViews();
        setListener();
    }

    private void initViews() {
        domain_layout = act.getDomain_layout();
        types_layout = act.getTypes_layout();
        to_layout = act.getTo_layout();
        rules_layout = act.getRules_layout();
        upload_img = act.getUpload_img();

        domain_tv = act.getDomain_tv();
        types_tv = act.getTypes_tv();
        to_tv = act.getTo_tv();
        title_et = act.getTitle_et();
        // LengthFilter cuts off input beyond the limit, so typed or pasted text never exceeds 22
        // characters in the title or 1000 in the body.
        title_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});//限制长度
        content_et = act.getContent_et();
        content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});//限制长度
        setTitle(R.string.ask_questions);
        // The inherited isNightMode flag picks the back and submit drawables here, and the same
        // flag picks the layout in getCenterView.
        if (isNightMode) {
            changeBackImage(R.drawable.goback_night);
            changeNextImage(R.drawable.reply_submit_bt_night);
        } else {
            changeBackImage(R.drawable.goback);
            changeNextImage(R.drawable.reply_submit_bt);
        }
    }

    private void setListener() {
        rules_layout.setOnClickListener(this);
        domain_layout.setOnClickListener(this);
        types_layout.setOnClickListener(this);
        to_layout.setOnClickListener(this);
        upload_img.setOnClickListener(this);
    }

    @Override
    protected View getCenterView() {
        return isNightMode ? inflater.inflate(R.layout.ask_question_layout_night, null) : inflater.inflate(R.layout.ask_question_layout, null);
    }

    @Override
    protected View getBottomView() {
        // Returning null gives this screen no bottom bar.
        return null;
    }

    @Override
    protected void back() {
        StatisticUtils.setClickDb("INQUIRY_BACK_BTN");
        super.back();
    }


    @Override
    protected void next() {
        // The submit button routes through next(), so submission starts only from that button.
        submitAsk();
    }

    /**
     * 提交提问
     */
    private void submitAsk() {
        // The controller is created on the first submit and reused afterwards, so repeated taps
        // call getData on the same instance over the same act.
        if (controller == null) {
            controller = new ForumSubmitController(act);
        }
        controller.getData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are told apart by comparing the view id with each registered view's id.
        if (id == domain_layout.getId()) {
            // Region and category both open SortActivity and differ only by the "intent_name"
            // extra. Either answer comes back as an AskDomains under "sort".
            Intent i = new Intent(this, SortActivity.class);
            i.putExtra("intent_name", "domains");
            startActivityForResult(i, ActionConstants.DOMAINS_SELECT_REQUEST_CODE);
        } else if (id == types_layout.getId()) {
            Intent i = new Intent(this, SortActivity.class);
            i.putExtra("intent_name", "types");
            startActivityForResult(i, ActionConstants.TYPES_SELECT_REQUEST_CODE);
        } else if (id == upload_img.getId()) {
            addPhoto();
        } else if (id == to_layout.getId()) {
            // The recipient picker is started in mode 0. Its answer is read from SystemManager,
            // not from the result Intent.
            Intent i = new Intent(this, SelectForumCityActivity.class);
            i.putExtra("select_forum_mode", 0);
            startActivityForResult(i, ActionConstants.FORUM_SELECT_REQUEST_CODE);
        } else if (id == rules_layout.getId()) {//提问规则
            Intent intent = new Intent(this, ReleaseRulesForQuestionActivity.class);
            // Request code 4 is matched in onActivityResult, where a reply of 2 finishes this
            // screen.
            startActivityForResult(intent, 4);
        }
        // Runs after every branch, including the photo branch, which only opens a dialog.
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * Crops in place: EXTRA_OUTPUT is the same uri as the input and return-data is false, so the
     * result is read back from that uri. Adding 800 to the request code maps camera 1 to 801 and
     * gallery 2 to 802.
     */
    private void cropImageUri(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //剪裁
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, requestCode + 800);
    }

    /**
     * 添加照片
     */
    private void addPhoto() {
        // Builds the camera-or-gallery chooser. Each choice starts its activity and then dismisses
        // the dialog.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        final AlertDialog dlg = ab.create();
        View view;
        if (isNightMode) {
            view = inflater.inflate(R.layout.alert_add_photo_layout_night, null);
        } else {
            view = inflater.inflate(R.layout.alert_add_photo_layout, null);
        }
        TextView add_by_camera = (TextView) view.findViewById(R.id.add_by_camera);
        TextView add_by_gallery = (TextView) view.findViewById(R.id.add_by_gallery);
        add_by_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera saves the full image to the temp uri instead of returning a
                // thumbnail, so request 1 carries no image data.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
                dlg.dismiss();
            }
        });
        add_by_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery returns the picked image's content uri in the result Intent, which
                // the request 2 branch reads.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                dlg.dismiss();
            }
        });
        // Tapping outside the dialog dismisses it without choosing.
        dlg.setCanceledOnTouchOutside(true);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        dlg.onWindowAttributesChanged(lp);
        lp.x = 0;
        lp.y = 0;
        dlg.show();
        // The custom layout replaces the window content after show(). The width of 400, in pixels,
        // is applied next, and the height stays as the window set it.
        dlg.getWindow().setContentView(view);
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = 400;
        dlg.getWindow().setAttributes(params);
    }

    /**
     * Returns null when the uri cannot be opened (FileNotFoundException) or the stream does not
     * decode to an image. The stream is closed in every case, and errors on close are ignored.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 start the crop, 801 and 802 take the cropped image, and the selector codes
        // and 4 handle the picker and rules screens.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Only an accepted capture is cropped, and the crop then comes back as 801 from
                // the temp file.
                cropImageUri(uri, requestCode);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                // The picked uri is kept in a field because the later 802 result decodes from it.
                galleryUri = data.getData();
                cropImageUri(galleryUri, requestCode);
            }
        } else if (801 == requestCode) {
            if (resultCode == RESULT_OK && uri != null) {
                Bitmap bitmap = decodeUriAsBitmap(uri);
                // A decoded bitmap with a positive row size is shown in the preview and then
                // re-encoded.
                if (bitmap != null && bitmap.getRowBytes() > 0) {
                    upload_img.setImageBitmap(bitmap);
                    // Any failure while creating or writing the cache file is swallowed, and the
                    // preview set above remains.
                    try {
                        // The cache file name is "<userId>_<millis>.jpg", so each crop gets a new
                        // file. act.setPic receives the file after the JPEG (quality 75) is
                        // written.
                        String imgUrl = UserCenterManager.getUserId(this) + "_" + System.currentTimeMillis();
                        picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(imgUrl, ".jpg");
                        FileOutputStream out = new FileOutputStream(picture2);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        out.flush();
                        out.close();
                        act.setPic(picture2);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (802 == requestCode) {
            // Decodes the crop output from galleryUri and follows the same steps as 801, writing
            // another "<userId>_<millis>.jpg" at quality 75.
            if (galleryUri != null) {
                Bitmap bitmap = decodeUriAsBitmap(galleryUri);
                if (bitmap != null) {
                    upload_img.setImageBitmap(bitmap);
                    try {
                        String imgUrl = UserCenterManager.getUserId(this) + "_" + System.currentTimeMillis();
                        picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(imgUrl, ".jpg");
                        FileOutputStream out = new FileOutputStream(picture2);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        out.flush();
                        out.close();
                        act.setPic(picture2);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (requestCode == ActionConstants.FORUM_SELECT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The chosen forum is taken from the SystemManager singleton. Its name goes to
                // to_tv and its id to act.setFid.
                AskGovernment temp = SystemManager.getInstance().getForum();
                if (temp != null) {
                    to_tv.setText(temp.getName());
                    act.setFid(temp.getId());
                }
            }
        } else if (requestCode == ActionConstants.DOMAINS_SELECT_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // A null or absent "sort" extra leaves the earlier selection unchanged.
                AskDomains tempAskDomain = (AskDomains) data.getSerializableExtra("sort");
                if (tempAskDomain != null) {
                    domain_tv.setText(tempAskDomain.getName());
                    act.setDomainId(tempAskDomain.getId());
                }
            }
        } else if (requestCode == ActionConstants.TYPES_SELECT_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // Same handling as the region branch, but the id goes to setTypeId and the name to
                // types_tv.
                AskDomains tempAskDomain = (AskDomains) data.getSerializableExtra("sort");
                if (tempAskDomain != null) {
                    types_tv.setText(tempAskDomain.getName());
                    act.setTypeId(tempAskDomain.getId());
                }
            }
        } else if (requestCode == 4 && resultCode == 2) {//提问规则
            this.finish();
        }
    }
}
