/*
 * Binds a row of tappable buttons taken from the first entry of a news group. getView reuses a
 * recycled row when its tag is this template's ViewHolder. Otherwise it inflates topic_button, and
 * initView caches the button container and divider in a new holder set as the tag. After the day
 * or night background is applied, the container is emptied and refilled with one inflated
 * topic_subject_btn per Button. Each button is wired to a NewsListItemClickListener built from
 * btnToGroupData.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.Button;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.List;

/**
 * 专题 内嵌按钮 样式
 */

public class BaseTypeTopicButtonTemplate {

  static class ViewHolder {

    LinearLayout btn_lay;

    View mLine;

  }

  public static View getView(View convertView, NewsGroup newsGroup,
      LayoutInflater inflater, boolean isOnlyWifi, Context context) {
    ViewHolder holder = null;
    if (null == convertView) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.topic_button, null);
      initView(holder, convertView);
    } else {
      Object obj = convertView.getTag();
      if (obj instanceof ViewHolder) {
        holder = (ViewHolder) obj;
      } else {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.topic_button, null);
        initView(holder, convertView);
      }
    }
    initStyle(holder, convertView);
    if (newsGroup != null) {
      if (newsGroup.getGroup_data() != null
          && newsGroup.getGroup_data().size() > 0) {
        // Cleared before filling because a recycled row still holds the buttons of its previous
        // group.
        holder.btn_lay.removeAllViews();
        GroupData data = newsGroup.getGroup_data().get(0);
        List<Button> buttons = data.getButtons();
        if (CheckUtils.isNoEmptyList(buttons)) {
          for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            View btn = LayoutInflater.from(context).inflate(R.layout.topic_subject_btn, null);
            TextView tvleft = (TextView) btn.findViewById(R.id.tv_left);
            ImageView img = (ImageView) btn.findViewById(R.id.img);
            tvleft.setText(button.getTitle());
            ImageUtils.loadBitmapOnlyWifi(button.getImage(), img, false, 0);
            StyleManager.getInstance().setItemTitleTextColor(tvleft);
            // Width 0 with weight 1 gives every button an equal share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1);
            btn.setOnClickListener(new NewsListItemClickListener(context,btnToGroupData(button)));
            holder.btn_lay.addView(btn, params);
            // A 1px divider goes between buttons but not after the last one, so 3 buttons yield 5
            // children: button, line, button, line, button.
            if (i != buttons.size() - 1) {
              View line = new View(context);
              StyleManager.getInstance().setItemDividLine(line);
              LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
              holder.btn_lay.addView(line, lineparams);
            }
          }
        }
      }
    }
    return convertView;
  }

  @SuppressWarnings("deprecation")
  private static void initStyle(ViewHolder holder,
      View convertView) {
    if (StyleManager.getInstance().isNightMode()) {
      // The row background is swapped per mode on every bind, so a recycled row follows a mode
      // change.
      convertView.setBackgroundResource(R.drawable.bg_night_p2);
    } else {
      convertView.setBackgroundResource(R.drawable.bg_day2);
    }
    StyleManager.getInstance().setItemDividLine(holder.mLine);
  }

  private static void initView(ViewHolder holder, View convertView) {
    holder.btn_lay = (LinearLayout) convertView.findViewById(R.id.btn_lay);
    holder.mLine = convertView.findViewById(R.id.line);
    convertView.setTag(holder);
  }
  
  /**
   * Builds a minimal GroupData for the click listener that carries only the button's news_link and
   * type; every other field keeps whatever a new GroupData holds.
   */
  public static GroupData btnToGroupData(Button button){
    GroupData data = new GroupData();
    data.setNews_link(button.getNews_link());
    data.setType(button.getType());
    return data;
  }
}
