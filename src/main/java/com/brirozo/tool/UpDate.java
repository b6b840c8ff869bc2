package com.brirozo.tool;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.bean.UpdateBean;
import com.brirozo.bean.UpdateResponseBean;
import com.brirozo.news.R;

public class UpDate{
	
	private Context context;
	private OnNewVersionListener onNewVersionListener = null;
	public UpDate(Context context) {
		this.context = context;
	}
	public UpDate(Context context, OnNewVersionListener onNewVersionListener) {
		this.context = context;
		this.onNewVersionListener = onNewVersionListener;
	}
	public void execute(String url){
		NetLoad.loadGetGson(context, UpdateResponseBean.class, new Response.Listener<UpdateResponseBean>() {
			@Override
			public void onResponse(UpdateResponseBean response) {
				UpdateBean up = isUpdate(context, response.getData());				
				try {
				    if (onNewVersionListener != null) {
						onNewVersionListener.onNewVersion(up);
					}
					else{
						try {
							Tool.upDialog(context, up.getintro(),up.getfile_url());
						} catch (Exception e) {
						}
					}
				} catch (IllegalStateException e) {
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.toast(context, context.getResources().getString(R.string.error_net));
			}
		}, url);				
	}	
	public UpdateBean isUpdate(Context context, UpdateBean up) {

		try {
			int code1 = context.getPackageManager().getPackageInfo(
					"com.brirozo.news", 0).versionCode;
			String code2 = context.getPackageManager().getPackageInfo(
					"com.brirozo.news", 0).versionName;
			Float A = Float.parseFloat(up.getversion_num().trim());
			Float B = Float.parseFloat(code2.trim());
			if (A <= B) {
				up = null;				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return up;
	}
	public interface OnNewVersionListener {
		public void onNewVersion(UpdateBean up);
	}
		
}
