/*
 * Pages through the given image resource ids, creating a new DiaglogFullFragment for each page
 * that holds the popup window and receives its id under "resPic".
 */
package com.brirozo.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brirozo.fragment.DiaglogFullFragment;
import com.brirozo.view.DialogPopWindow;

import java.util.List;

@SuppressLint("NewApi")
public class DialogPagerAdapter extends FragmentStatePagerAdapter
{
	int[] src;
	DialogPopWindow dialogPopWindow;
	List<Integer> list;

	public DialogPagerAdapter(FragmentManager fm,DialogPopWindow dialogPopWindow, int... src)
	{
		super(fm);
		this.src = src;
		this.dialogPopWindow = dialogPopWindow;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = new DiaglogFullFragment(dialogPopWindow);
		Bundle args = new Bundle();
		try
		{
			args.putInt("resPic", src[position]);
			// The page for the last id is flagged with "is" set to true; with three ids, position
			// 2 gets the flag.
			if(position + 1 == src.length){
				args.putBoolean("is", true);
			}
		}
		catch (Exception e)
		{

		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount()
	{
		// Reports one page more than src holds; for that position the array read throws, the catch
		// ignores it, and the fragment gets empty arguments.
		return src.length + 1;
	}
}
