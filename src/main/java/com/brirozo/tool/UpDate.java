/*
 * Checks for a newer app version. execute fetches an UpdateResponseBean through NetLoad, and
 * isUpdate keeps its UpdateBean only when the remote version string is greater than the installed
 * versionName. The result goes to OnNewVersionListener when one was given, otherwise to
 * Tool.upDialog, and network errors show a toast.
 */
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
				// up is null when the installed version is the same or newer.
				UpdateBean up = isUpdate(context, response.getData());				
				try {
				    if (onNewVersionListener != null) {
						onNewVersionListener.onNewVersion(up);
					}
					else{
						try {
							// A null up makes this call throw, and the empty catch then leaves no
							// dialog shown.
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
	/**
	 * Compares against the versionName of package com.brirozo.news. If reading it or parsing
	 * either version throws, the catch leaves up unchanged and it is returned as is.
	 */
	public UpdateBean isUpdate(Context context, UpdateBean up) {

		try {
			int code1 = context.getPackageManager().getPackageInfo(
					"com.brirozo.news", 0).versionCode;
			String code2 = context.getPackageManager().getPackageInfo(
					"com.brirozo.news", 0).versionName;
			if (compareVersion(up.getversion_num().trim(), code2.trim()) <= 0) {
				up = null;				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return up;
	}
	/**
	 * Numeric, part-by-part comparison of dotted versions in which missing parts count as 0. E.g.
	 * "1.10" vs "1.9" gives 1 because 10 > 9, and "1.2" vs "1.2.0" gives 0. A non-numeric part
	 * throws NumberFormatException.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
	public interface OnNewVersionListener {
		public void onNewVersion(UpdateBean up);
	}
		
}
