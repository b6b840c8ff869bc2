/*
 * Shows a bottom-anchored comment editor that collects text and an optional picture, then hands
 * them back to the caller as an activity result. Launch extras identify the article and any
 * comment being replied to; they are kept in fields and copied unchanged into the result intent on
 * save. A picture comes from the camera or gallery, goes through the system crop activity, and is
 * decoded and re-saved as a JPEG in the image cache. picture2 holds that JPEG, and its path is
 * what gets returned. The TextWatcher keeps the content field current, so the save handler never
 * reads the EditText directly.
 */
package com.brirozo.news.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.base.FileCache;
import com.brirozo.base.ImageCache;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommentEditActivity extends BaseActivity implements
 View.OnClickListener {

	/**
	 * Extra keys are shared by the launch intent and the result intent; PIC_PATH appears only in
	 * the result.
	 */
	public static final String COMMENT_ID = "comment_id";
	public static final String CONTENT = "content";
	public static final String TAGID = "tagid";
	public static final String ARTICLEID = "articleid";
	public static final String ARTICLE_TYPE = "article_type";
	public static final String REPCOMMENTID = "repcommentid";
	public static final String REPUSERID = "repuserid";
	public static final String REPUSER_NAME = "repusername";
	public static final String PIC_PATH = "pic_path";
	public static final String FLOOR = "floor";

	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	/**
	 * Passed to setResult in place of RESULT_OK, so the caller must compare against this value.
	 */
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;
	public static final String IS_FROM_LIVE = "isFromLive";
	/**
	 * Static and rewritten from the intent in every onCreate, so it reflects the most recently
	 * created editor.
	 */
	public static boolean isFromLive = false;

	private String commentId = "";
	private String content = "";
	private String tagId = "";
	private String articleId = "";
	private String articleType = "";
	private String repcommentId = "";
	private String repuserId = "";
	private String repuserName = "";
	private Button mCancelView;
	private Button mSaveView;
	private EditText mEditView;
	private TextView mRemainView;
	private File picture,picture2;
	private ImageView mPicView;
	private View img_lay;
	private ImageView iv_delete;
	private String floor;
	private LayoutInflater inflater;
	
	/**
	 * Enforced through a LengthFilter on the EditText, which drops input past 1000 characters.
	 */
	private final int CommentContentCount = 1000;

	@SuppressWarnings("null")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.comment_edit_dialog);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Stretches the window to the full display width, pins it to the bottom, and dims whatever
		// is behind it to 30%.
		lp.width = display.getWidth();
		lp.dimAmount = 0.3f;
		lp.alpha = 1.0f;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		
		commentId = getIntent().getStringExtra(COMMENT_ID);
		tagId = getIntent().getStringExtra(TAGID);
		articleId = getIntent().getStringExtra(ARTICLEID);
		articleType = getIntent().getStringExtra(ARTICLE_TYPE);
		repcommentId = getIntent().getStringExtra(REPCOMMENTID);
		repuserId = getIntent().getStringExtra(REPUSERID);
		repuserName = getIntent().getStringExtra(REPUSER_NAME);
		floor = getIntent().getStringExtra(FLOOR);
		isFromLive = getIntent().getBooleanExtra(IS_FROM_LIVE, false);

		mEditView = (EditText) findViewById(R.id.edit);
		mCancelView = (Button) findViewById(R.id.back);
		mSaveView = (Button) findViewById(R.id.save);
		mRemainView = (TextView) findViewById(R.id.tv_remain);
		img_lay =  findViewById(R.id.img_lay);
		mPicView = (ImageView) findViewById(R.id.iv_pic);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);

		img_lay.setVisibility(View.GONE);
		mCancelView.setOnClickListener(this);
		mSaveView.setOnClickListener(this);
		// The hint changes only when replying to a named user; otherwise the layout's hint stays.
		if (!CheckUtils.isEmptyStr(repuserName)) {
			mEditView.setHint("回复" + repuserName);
		}
		mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CommentContentCount)});
		mEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors every edit into content, which the save handler validates and returns.
				content = s.toString();
			}
		});
		mPicView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addPhoto();
				if ("interview".equals(articleType)){
					StatisticUtils.setClickDb("INTERVIEW_ADD_PHOTO_BTN");
				}
			}
		});
		
		iv_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deletePic();
			}
		});
	}
	
	
	/**
	 * Drops only the file references and restores the placeholder; the JPEG already written by
	 * uriToBitmap stays on disk.
	 */
	private void deletePic() {
		picture = null;
		picture2 = null;
		mPicView.setImageResource(R.drawable.comment_edit_pic);
		iv_delete.setVisibility(View.GONE);
	}


	/**
	 * Requests follow two stages. Camera (1) or gallery (2) results start a crop whose request
	 * code is offset by 1000, and the crop results (1001, 1002) are then decoded into the preview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			int ICAMERA_REQUEST_CODE = 1;
			int IGALLERY_REQUEST_CODE = 2;
			int ICROP_REQUEST_CODE = 3;
			if (requestCode == ICAMERA_REQUEST_CODE&&resultCode==RESULT_OK) {
				// The camera photo is cropped in place, with the same file as input and output.
				cropImageUri(uri, uri, ICAMERA_REQUEST_CODE);
			}else if (requestCode == IGALLERY_REQUEST_CODE&&resultCode==RESULT_OK) {
				 if (null != data) {
					 // A timestamped file name gives every gallery pick its own crop target, so
					 // the picked original is not overwritten.
					 galleryUri = Uri.fromFile(new File(FileCache.getAppImageCacheDirectory(), System.currentTimeMillis() + "" + "temp.jpg"));
					 cropImageUri(data.getData(),galleryUri, IGALLERY_REQUEST_CODE);
				 }
			} else if (requestCode == ICROP_REQUEST_CODE&&resultCode==RESULT_OK) {
				
			} else if (1001 == requestCode && resultCode == RESULT_OK) {
				// crop result of the camera photo
				if (uri != null) {
				uriToBitmap(uri);
				}
			}else if (1002 == requestCode) {
				// crop result of the gallery picture
				if (galleryUri != null) {
					uriToBitmap(galleryUri);
				}
			}
	}
	
	/**
	 * A single fixed file that every camera shot and its crop overwrite.
	 */
	Uri uri = Uri.fromFile(new File(FileCache.getAppImageCacheDirectory(), "live_temp.jpg"));
    Uri galleryUri ;
	private void uriToBitmap(Uri tempUri) {
		Bitmap bitmap = decodeUriAsBitmap(tempUri);
		if (bitmap != null) {
			mPicView.setImageBitmap(bitmap);
			iv_delete.setVisibility(View.VISIBLE);
			FileOutputStream fout = null;
			try {
				// Cache key is the user id, an underscore and the current millisecond count, so
				// each saved picture gets a distinct file.
				String imgUrl = UserCenterManager.getUserId(this)+"_"+System.currentTimeMillis();
				picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(imgUrl, ".jpg");
				fout = new FileOutputStream(picture2);
				// A failed compress is turned into an exception, so the catch clears picture2 and
				// no path is returned.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout)) {
					throw new IOException("compress failed");
				}
				MLog.i("GGGG111="+picture2.length());
				fout.flush();
				fout.close();
			} catch (Exception e) {
				deletePic();
			} finally {
				// Closing a FileOutputStream that is already closed has no effect, so this second
				// close is harmless on the success path.
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the URI cannot be opened or BitmapFactory cannot decode the stream;
	 * uriToBitmap then leaves the preview unchanged.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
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

	/**
	 * return-data is false, so the cropper writes its result to the output URI instead of putting
	 * a bitmap in the result intent. Adding 1000 maps camera request 1 to 1001 and gallery request
	 * 2 to 1002.
	 */
	private void cropImageUri(Uri uri,Uri output, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode+1000);
    }
	
	 /**
	  * Builds a chooser dialog with night or day styling. Each option starts its own activity with
	  * request code 1 or 2 and dismisses the dialog.
	  */
	 private void addPhoto() {
			AlertDialog.Builder ab = new AlertDialog.Builder(CommentEditActivity.this);
			final AlertDialog dlg = ab.create();
			View view = null;
			if (isNightMode) {
				view = inflater.inflate(R.layout.alert_add_photo_layout_night, null);
			} else {
				view = inflater.inflate(R.layout.alert_add_photo_layout, null);
			}
			TextView add_by_camera = (TextView) view.findViewById(R.id.add_by_camera);
			TextView add_by_gallery = (TextView) view.findViewById(R.id.add_by_gallery);
			
			add_by_camera.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, 1);
					dlg.dismiss();
				}
			});
			
			add_by_gallery.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 2);
					dlg.dismiss();
				}
			});
			
			dlg.setCanceledOnTouchOutside(true);
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			dlg.onWindowAttributesChanged(lp);

			lp.x = 0;
			lp.y = 0;

			dlg.show();
			// The custom view is set after show(), because the dialog creates its own content when
			// it is first shown.
			dlg.getWindow().setContentView(view);
			 
			WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
			// Width is a fixed 400 pixels, applied after the window exists.
			params.width=400;
			dlg.getWindow().setAttributes(params);
	 }

	/**
	 * Back finishes without calling setResult, so the caller receives RESULT_CANCELED. Save checks
	 * the network first and the text second.
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.back) {
			if ("interview".equals(articleType)){
				StatisticUtils.setClickDb("INTERVIEW_COMMENT_CLOST_BTN");
			}
			finish();

		} else if (vId == R.id.save) {
			if (!CommonUtils.isNetworkConnected()) {
				toast(R.string.error_web_notify_text);
			} else if (content == null || content.trim().length() == 0) {
				toast("请填写评论内容");
			} else {
				Intent it = new Intent();
				it.putExtra(COMMENT_ID, commentId);
				it.putExtra(CONTENT, content);
				it.putExtra(TAGID, tagId);
				it.putExtra(ARTICLEID, articleId);
				it.putExtra(REPCOMMENTID, repcommentId);
				it.putExtra(REPUSERID, repuserId);
				it.putExtra(REPUSER_NAME, repuserName);
				it.putExtra(ARTICLE_TYPE, articleType);
				it.putExtra(FLOOR, floor);
				// PIC_PATH is present only when a picture was decoded and written successfully and
				// has not been deleted since.
				if (picture2!=null) {
					it.putExtra(PIC_PATH, picture2.getPath());
				}
				setResult(COMMENT_EDIT_RESPONSE_CODE, it);
				finish();
			}

		}
	}

	

}
