/*
 * Shows the national institution list, loaded either from a serialized cache file on a background
 * thread or from a NetTask3 request with tag 13. Both routes end in bindData, which flattens each
 * institution system into grid rows, hands them to the inherited adapter, and writes the raw list
 * back to the file path. A tag 9 reply instead reports a subscription result and redraws the list.
 * getFileData sets the shared path field, so it must run before a network reply for the save to
 * reach the institution file.
 */
package com.brirozo.news.fragment;

import android.os.AsyncTask;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.entry.Institution2;
import com.brirozo.entry.InstitutionSystem;
import com.brirozo.entry.Subscription;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.news.ui.MActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

/**
 * 国家机构
 */
public class CountryFragment extends BaseGovFragment implements IBindData3
{
	/**
	 * Set to true once a cache load starts; nothing in this class reads it or resets it.
	 */
	boolean isCache = false;

	@Override
	public void getFileData()
	{
		new AsyncTask<Void, Void, Object>(){

			@Override
			protected Object doInBackground(Void... params) {
				// Runs on the background thread and stores the institution cache path in the
				// inherited path field, which bindData later uses to save the list.
				path = FileUtils.getInstitutionParentFilePath(13);
				isCache = true;
				return FileUtils.unserializeObject(path);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Runs on the UI thread and feeds the cached object through the same tag 13 branch
				// as a network reply, so a null result leaves the list as it was.
				bindData(13, result);
			}
			
		}.execute();
	}

	@Override
	public void getWebData()
	{
		// The reply returns through bindData with tag 13, because this fragment is passed as the
		// IBindData3 callback.
		new NetTask3(getActivity(), 13, this).execute();
	}
	
	@Override
	public void onShowView() {
		mListview.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onResume() {
		super.onResume();
		MLog.s("Fragment:conuonResume");
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		// Progress is hidden before the tag check, so a null or unhandled reply still clears it
		// when the host is an MActivity.
		if(getActivity() instanceof MActivity){
			((MActivity)getActivity()).hideProgress();
		}
		// Tag 9 is a subscription result that toastSub reports; tag 13 is the institution list and
		// is ignored when null.
		if(tag == 9){
			toastSub(object);
			adapter.notifyDataSetChanged();
		}else if(tag == 13 && null != object){
				adapter.setList(convertIns((ArrayList<InstitutionSystem>)object));
				adapter.notifyDataSetChanged();
				// Saves the raw system list, not the flattened rows, so the next cache load
				// converts it again.
				FileUtils.serializeObject(path, object);
		}
	}
	
	/**
	 * Groups each system's organizations into rows of up to four.
	 */
	public ArrayList<Subscription> convertIns(ArrayList<InstitutionSystem> temp){
		try {
			// Null or empty input falls through to return null, and any exception during
			// conversion is logged and also yields null.
			if (CheckUtils.isNoEmptyList(temp)) {
				ArrayList<Subscription> list = new ArrayList<Subscription>();
				int size = temp.size();
				for (int i = 0; i < size; i++) {
					MLog.s("convertIns==i" + i);
					InstitutionSystem sysTemp = temp.get(i);
					ArrayList<Institution2> institution2s = sysTemp
							.getOrganizations();
					// A system with no organizations adds no rows.
					if (CheckUtils.isNoEmptyList(institution2s)) {
						int size2 = institution2s.size();
						// Steps through the organizations four at a time. For example, 10
						// organizations give j = 0, 4, 8 and rows of 4, 4 and 2, each labelled
						// with the system title and view type type2.
						for (int j = 0; j < size2; j += 4) {
							MLog.s("convertIns==" + i);
							Subscription subscription = new Subscription();
							ArrayList<Institution2> childTemp = new ArrayList<Institution2>();
							subscription.setOrg_name(sysTemp.getTitle());
							subscription.setView_type("type2");
							childTemp.add(institution2s.get(j));
							// These bound checks let the last row be shorter instead of reading
							// past the end.
							if(j+1 <size2 ){
								childTemp.add(institution2s.get(j+1));
							}
							if(j+2 <size2 ){
								childTemp.add(institution2s.get(j+2));
							}
							if(j+3 <size2 ){
								childTemp.add(institution2s.get(j+3));
							}
							subscription.setIn(childTemp);
							list.add(subscription);
						}
					}
				}
				return list;
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return null;
	}

}
