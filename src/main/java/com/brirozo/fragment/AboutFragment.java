/*
 * Inflates fragment_about and fills three text views: the app name joined with the installed
 * versionName, Value.url_brirozo, and the e-mail string resource.
 */
package com.brirozo.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.tool.Value;

/**
 * The "about" page of the settings: the app's name, its version, its site and its e-mail.
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. With true, inflate would return the container instead.
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		// Starts empty, so if the lookup fails the name line still shows the app name followed by
		// a space and no version.
		String version = "";
		try {
			// Looks up this app's own package. Flags 0 asks for no extra data, only the basic info
			// that carries versionName.
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) view.findViewById(R.id.about_name)).setText(getString(R.string.app_name) + " " + version);
		((TextView) view.findViewById(R.id.about_site)).setText(Value.url_brirozo);
		((TextView) view.findViewById(R.id.about_email)).setText(getString(R.string.brirozo_email));
		// The name line is built with string concatenation, so a version of "2.1" shows as the app
		// name, a space and "2.1".
		return view;
	}
}
