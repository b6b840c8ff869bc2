/*
 * Shows a list of strings as plain TextViews built in code, with the first row transparent and the
 * rest on white, and slides each row in from the right the first time its position is displayed.
 */
package com.brirozo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ArrayAdapter<String>{
	ArrayList<Integer> arrayList = new ArrayList<Integer>();
	
	public ListAdapter(Context context,List<String> mainlist) {
		super(context, 0, mainlist);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String list = getItem(position);

		TextView t;
		// Text size and color are set only on newly created views; recycled views keep them and
		// just get new text.
		if (convertView == null) {
			t = new TextView(getContext());
			t.setText(list);
			t.setTextSize(80);
			t.setTextColor(Color.BLACK);
		} else {
			t = (TextView) convertView;
			t.setText(list);
		}

		// The background is set on every bind, since a recycled view may have been row 0 before.
		switch(position){
		
		case 0:
			t.setBackgroundColor(0x00000000);
			break;
			
		default:
			t.setBackgroundColor(0xffffffff);
			break;
		}
		
		setAnim(t, position);
		return t;
	}
	
	private void setAnim(View t , int position){
		
		for(int i =0 ;i<arrayList.size();i++){
			
			if(arrayList.get(i) == position){
				return;
			}
		}
		
		arrayList.add(position);
		 // Starts the view shifted right by its own width and moves it into place over 400 ms;
		 // positions already recorded in arrayList returned above, so each position animates once.
		 Animation  animation   =   new    TranslateAnimation( 
			        Animation.RELATIVE_TO_SELF,   1.0f,  Animation.RELATIVE_TO_SELF,  0.0f,
			       Animation.RELATIVE_TO_SELF,    0.0f,  Animation.RELATIVE_TO_SELF,   0.0f);      
			       animation.setDuration( 400 );  
			       t.startAnimation(animation);
	}

}
