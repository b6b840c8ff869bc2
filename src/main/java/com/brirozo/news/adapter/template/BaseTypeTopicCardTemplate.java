/*
 * Binds a topic card row made of a title, a sized cover image, a list of linked news items and a
 * channel label that opens the home screen. getView reuses a recycled row only when its tag is an
 * AdapterUtils.BaseTypeTopicCardViewHolder. Otherwise it inflates template_base_type_topic_card,
 * and initView fills a new holder stored as the tag. Only the first GroupData of the group is
 * shown. Its medias become child rows built by getItemNewsView, and setFlagImgByType picks each
 * row's type badge.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.UIManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.List;

/**
 * 专题卡片样式
 */
public class BaseTypeTopicCardTemplate {

  public static View getView(View convertView, NewsGroup newsGroup,
      LayoutInflater inflater, boolean isOnlyWifi, final Context context) {
    AdapterUtils.BaseTypeTopicCardViewHolder holder = null;
    if (null == convertView) {
      holder = new AdapterUtils.BaseTypeTopicCardViewHolder();
      convertView = inflater.inflate(R.layout.template_base_type_topic_card,
          null);
      initView(holder, convertView);
    } else {
      Object obj = convertView.getTag();
      if (obj instanceof AdapterUtils.BaseTypeTopicCardViewHolder) {
        holder = (AdapterUtils.BaseTypeTopicCardViewHolder) obj;
      } else {
        holder = new AdapterUtils.BaseTypeTopicCardViewHolder();
        convertView = inflater.inflate(
            R.layout.template_base_type_topic_card, null);
        initView(holder, convertView);
      }
    }
    // The cover size is reapplied from ImageUtils on every bind, so recycled rows get it too.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImg.getLayoutParams();
    params.width = ImageUtils.getTopicCardImageWidth(context);
    params.height = ImageUtils.getTopicCardImageHeight(context);
    holder.mImg.setLayoutParams(params);
    initStyle(holder, convertView);
    if (newsGroup != null) {
      List<GroupData> groupDatas = newsGroup.getGroup_data();
      if (CheckUtils.isNoEmptyList(groupDatas)) {
        final GroupData groupData = groupDatas.get(0);
        String title = groupData.getShort_title();
        // Stays empty when the entry has no image list; otherwise only the first image of the list
        // is used.
        String img_url = "";
        if (CheckUtils.isNoEmptyList(groupData.getImage())) {
          img_url = groupData.getImage().get(0);
        }
        AdapterUtils.showTitleView(holder.mTitle, title, null);
        ImageUtils.loadBitmapOnlyWifi(img_url, holder.mImg,
            App.isOnlyWifiForList, R.drawable.pic_default_subject_card);

        // Emptied first so a recycled card does not keep the previous group's item rows; the
        // medias are then appended in list order.
        holder.mNews_lay.removeAllViews();
        if (CheckUtils.isNoEmptyList(groupData.getMedias())) {
          int tempCount = groupData.getMedias().size();
          for (int i = 0; i < tempCount; i++) {
            GroupData temp = groupData.getMedias().get(i);
            holder.mNews_lay.addView(getItemNewsView(context, inflater, temp,
                i));
          }
        }
        holder.mChannel_tv.setText(groupData.getChannel_name());
        // groupData and context are final so this listener can still read them when tapped, long
        // after getView has returned.
        holder.mChannel_tv.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The channel id is stored on App before switching to HomeActivity. The context must
            // be an Activity; if the cast or the switch throws, the exception is only logged and
            // the stored channel id stays set.
            App.getInstance().setJumpChanenl_id(groupData.getChannel_id());
            try {
              UIManager.getInstance().changeUI((Activity) context,
                  HomeActivity.class);
            } catch (Exception e) {
              MLog.printStackTrace(e);
            }
          }
        });
      }
    }
    return convertView;
  }

  @SuppressWarnings("deprecation")
  private static void initStyle(AdapterUtils.BaseTypeTopicCardViewHolder holder,
      View convertView) {
    StyleManager.getInstance().setItemDividLine(holder.mLine);
    StyleManager.getInstance().setItemDividBackground(holder.mLine_bg);
    StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
  }

  private static void initView(AdapterUtils.BaseTypeTopicCardViewHolder holder,
      View convertView) {
    holder.mLine_bg = convertView.findViewById(R.id.line_bg);
    holder.mTitle = (TextView) convertView.findViewById(R.id.title);
    holder.mImg = (ImageView) convertView.findViewById(R.id.img);
    holder.mNews_lay = (LinearLayout) convertView.findViewById(R.id.news_lay);
    holder.mLine = convertView.findViewById(R.id.line);
    holder.mChannel_tv = (TextView) convertView.findViewById(R.id.channel_tv);
    convertView.setTag(holder);
  }

  /**
   * Inflates a fresh item row for one media entry, showing its title and type badge; tapping the
   * row hands the entry to NewsListItemClickListener.
   */
  @SuppressWarnings("deprecation")
  private static View getItemNewsView(final Context context,
      LayoutInflater inflater, GroupData data, int position) {
    View view = inflater.inflate(R.layout.template_base_type_topic_card_item,
        null);
    TextView title = (TextView) view.findViewById(R.id.title);
    ImageView img = (ImageView) view.findViewById(R.id.img);

    title.setText(data.getTitle());
    setFlagImgByType(data, img);

    view.setOnClickListener(new NewsListItemClickListener(context, data));
    return view;

  }

  /**
   * 根据type类型 显示 flag图片的 视图显示
   */
  private static void setFlagImgByType(GroupData data, ImageView img) {
    // Matches are exact and case-sensitive: "video" shows flag_video, while "Video", an unknown
    // type, "normal" or a type rejected by CheckUtils.isNoEmptyStr all hide the badge.
    final String tempType = data.getType();
    if (CheckUtils.isNoEmptyStr(tempType)) {
      if (tempType.equals("normal")) {
        img.setVisibility(View.GONE);
      } else if (tempType.equals("img")) {
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.flag_img);
      } else if (tempType.equals("video")) {
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.flag_video);
      } else if (tempType.equals("audio")) {
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.flag_audio);
      } else {
        img.setVisibility(View.GONE);
      }
    } else {
      img.setVisibility(View.GONE);
    }
  }

}
