/*
 * Binds a list row that shows a news group's entries in a two-column grid. getView reuses a
 * recycled row only when its tag holds this template's ViewHolder. Otherwise it inflates
 * base_about_gdv_template, and initView caches the child views in a new holder stored as the tag.
 * initStyle then recolours the dividers and background for day or night mode on every bind. After
 * that, a fresh AboutAdapter is attached to the grid, and divider visibility is set from whether
 * the entry count is even or odd.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.AboutAdapter;
import com.brirozo.news.widget.DisableScrollGridView;
import com.brirozo.utils.DeviceParameter;

/**
 * 专题页面可能点击的列表 Gdv 类型
 */

public class BaseTypeTopicAboutByGdvTemplate {

  static class ViewHolder {

    DisableScrollGridView gridView;

    View mLine;
    
    View mLine1;
    
    View mLine2;
    
    View mLine3;

  }

  /**
   * Both newsGroup and newsGroup.getGroup_data() are dereferenced without a null check, so callers
   * must pass a group whose data list is present.
   */
  public static View getView(View convertView, NewsGroup newsGroup,
      LayoutInflater inflater, boolean isOnlyWifi,Context context) {
    ViewHolder holder = null;
    if (null == convertView) {
      holder = new ViewHolder();
      convertView = inflater
          .inflate(R.layout.base_about_gdv_template, null);
      initView(holder, convertView);
    } else {
      // A view recycled from another template carries a different holder type, so it is discarded
      // and a new row is inflated rather than cast.
      Object obj = convertView.getTag();
      if (obj instanceof ViewHolder) {
        holder = (ViewHolder) obj;
      } else {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.base_about_gdv_template, null);
        initView(holder, convertView);
      }
    }
    initStyle(holder, convertView);
    
    AboutAdapter adapter = new AboutAdapter(context);
    adapter.setGroup(newsGroup);
    holder.gridView.setNumColumns(2);
    holder.gridView.setHorizontalSpacing(DeviceParameter.dip2px(context, 10));
    holder.gridView.setAdapter(adapter);
    // mLine2 is narrowed to the same 10dp used for the grid's horizontal spacing.
    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) holder.mLine2.getLayoutParams();
    mParams.width = DeviceParameter.dip2px(context, 10);
    holder.mLine2.setLayoutParams(mParams);
    
    // Since size is never negative, the two branches cover every count: 4 entries is even and
    // shows both mLine1 and mLine3, while 3 entries is odd and hides mLine3 but keeps mLine1.
    int size = newsGroup.getGroup_data().size();
    if(size%2 == 0){
      holder.mLine1.setVisibility(View.VISIBLE);
      holder.mLine3.setVisibility(View.VISIBLE);
    }else if(size%2 == 1){
      holder.mLine1.setVisibility(View.VISIBLE);
      holder.mLine3.setVisibility(View.GONE);
    }
    return convertView;
  }

  @SuppressWarnings("deprecation")
  private static void initStyle(ViewHolder holder,
      View convertView) {
    StyleManager.getInstance().setItemDividLine(holder.mLine);
    StyleManager.getInstance().setItemDividLine(holder.mLine1);
    StyleManager.getInstance().setItemDividLine(holder.mLine3);
    
    if (StyleManager.getInstance().isNightMode()) {
      holder.mLine2.setBackgroundColor(Color.parseColor("#3e4d60"));
      convertView.setBackgroundColor(Color.parseColor("#3e4d60"));
      
    } else {
      holder.mLine2.setBackgroundColor(Color.parseColor("#f6f6f6"));
      convertView.setBackgroundColor(Color.parseColor("#f6f6f6"));
    }
    
  }

  private static void initView(ViewHolder holder, View convertView) {
    holder.gridView= (DisableScrollGridView) convertView.findViewById(R.id.gdv);
    holder.mLine = convertView.findViewById(R.id.line);
    holder.mLine1 = convertView.findViewById(R.id.line1);
    holder.mLine2 = convertView.findViewById(R.id.line2);
    holder.mLine3 = convertView.findViewById(R.id.line3);
    convertView.setTag(holder);
  }
}
