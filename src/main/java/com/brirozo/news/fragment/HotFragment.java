/*
 * Shows a list of institutions received under tag 14, one type0 row per institution, and keeps a
 * copy in a local file. getWebData requests them over the network and getFileData reads the saved
 * copy on a background thread. Both paths end in bindData, which fills the adapter and writes the
 * data back to the file.
 */
package com.brirozo.news.fragment;

import android.os.AsyncTask;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.entry.Institution2;
import com.brirozo.entry.Subscription;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.news.ui.MActivity;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

/**
 * 热门机构界面
 */
public class HotFragment extends BaseGovFragment implements IBindData3 {

	@Override
	public void getWebData() {
		new NetTask3(getActivity(), 14, this).execute();
	}

	@Override
	public void getFileData() {
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				// path is set here and reused when bindData saves the list, so the read and the
				// write use the same file.
				path = FileUtils.getInstitutionParentFilePath(14);
				isCache = true;
				return FileUtils.unserializeObject(path);
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, so the adapter can be updated directly.
				bindData(14, result);
			}

		}.execute();
	}

	@Override
	public void onShowView() {
		mListview.setMode(PullToRefreshBase.Mode.DISABLED);//禁用模式
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog.s("Fragment:hotonResume");
		// Each resume rebinds the rows, so they show current state after the user returns from
		// another screen.
		notifyDataSetChanged();
	}

	@Override
	public void bindData(int tag, Object object) {

		if (getActivity() instanceof MActivity)
			((MActivity) getActivity()).hideProgress();

		if (tag == 9) {
			toastSub(object);
			adapter.notifyDataSetChanged();
		} else if (tag == 14) {// 热门机构
			// A null result leaves both the current rows and the saved file unchanged.
			if (object != null) {
				ArrayList<Institution2> temp = (ArrayList<Institution2>) object;
				ArrayList<Subscription> subscriptionArrayList = new ArrayList<Subscription>();
				for (Institution2 item : temp) {
					Subscription subscription = new Subscription(item);
					subscription.setView_type("type0");
					subscriptionArrayList.add(subscription);
				}
				adapter.setList(subscriptionArrayList);
				adapter.notifyDataSetChanged();
				FileUtils.serializeObject(path, object);
			}
		}
	}

	private boolean isCache = false;

}
