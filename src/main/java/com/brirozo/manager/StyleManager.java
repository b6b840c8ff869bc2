/*
 * Applies day or night colours, backgrounds and icons to Android views, and adds mode, in-app and
 * subscription flags to URL strings. Callers reach it through a lazily created shared instance
 * from getInstance. Every styling method reads resources through App.getInstance() instead of
 * taking a Context, so a view can be styled without an Activity at hand. Each method asks
 * isNightMode, which as shown always returns false, and then picks a night or a day resource. Many
 * also take an int code from the constant families declared at the top. Most setters return
 * without effect when given a null view.
 */
package com.brirozo.manager;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.utils.HttpConnectionUtils;
import com.brirozo.utils.MLog;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no instance fields, so every result depends only on the arguments, isNightMode, the app
 * resources and, for the focus flag, SubscribeManager.
 */
public class StyleManager {
    /**
     * Null until the first getInstance call; code that reads this public field directly before
     * then gets null instead of an instance.
     */
    public static StyleManager styleManager = null;
    //文字颜色
    public static final int TITLE_TEXT_COLOR_DARK_GRAY = 1;
    /**
     * Title codes 1 to 7 are read by setItemTitleTextColor(TextView,int). The values 1 to 4 are
     * reused by the date, description and comment-count families, so a code only has meaning when
     * passed to the method of its own family.
     */
    public static final int TITLE_TEXT_COLOR_RIGHT_GRAY = 2;
    public static final int TITLE_TEXT_COLOR_BLACK = 3;
    public static final int TITLE_TEXT_COLOR_RED = 4;
    public static final int TITLE_TEXT_COLOR_WHITE = 5;
    public static final int TITLE_TEXT_COLOR_111111 = 6;
    public static final int TITLE_TEXT_COLOR_555555 = 7;


    /**
     * Date codes for setItemDateTextColor(TextView,int); DATE_TEXT_COLOR_GRAY (3) is the one the
     * one-argument overload passes.
     */
    public static final int DATE_TEXT_COLOR_WHITE = 1;
    public static final int DATE_TEXT_COLOR_LIGHT_MID_GRAY = 2;
    public static final int DATE_TEXT_COLOR_GRAY = 3;
    public static final int DATE_TEXT_COLOR_EEEE = 4;


    /**
     * Description codes for setItemDescriptionTextColor(TextView,int); the one-argument overload
     * passes DES_TEXT_COLOR_555 (4).
     */
    public static final int DES_TEXT_COLOR_DARK_GRAY = 1;
    public static final int DES_TEXT_COLOR_LIGHT_MID_GRAY = 2;
    public static final int DES_TEXT_COLOR_WHITE = 3;
    public static final int DES_TEXT_COLOR_555 = 4;

    /**
     * Comment-count codes for setItemCommentnumTextColor(TextView,int). Only 1 to 3 have their own
     * case there, so 4 is handled by the default branch.
     */
    public static final int COMMENTNUM_TEXT_COLOR_GRAY = 1;
    public static final int COMMENTNUM_TEXT_COLOR_LIGHT_MID_GRAY = 2;
    public static final int COMMENTNUM_TEXT_COLOR_WHITE = 3;
    public static final int COMMENTNUM_TEXT_COLOR_555555 = 4;

    //系统提供的图片
    public static final int PIC_DEFAULT_LIST_COMMON = 1;
    public static final int PIC_DEFAULT_GOV = 2;
    public static final int PIC_DEFAULT_MUTI_PIC = 3;
    public static final int PIC_DEFAULT_TOP_PICTURE = 4;
    public static final int PIC_DEFAULT_TOP_NEW_PICTURE = 5;
    public static final int PIC_DEFAULT_SUBJECT = 6;
    public static final int PIC_0 = 7;

    //背景图
    public static final int BG_NEWS = 0;
    /**
     * Group codes 0 to 14, continuing from BG_NEWS = 0 above, are switched on by
     * setItemBackground(View,int). AUDIO_GROUP4 is 11 even though its name lacks the BG_ prefix.
     */
    public static final int BG_FLASH = 1;
    public static final int BG_HELP3 = 2;
    public static final int BG_AUDIO2 = 3;
    public static final int BG_LIVE = 4;
    public static final int BG_TOPIC = 5;
    public static final int BG_IMG = 6;
    public static final int BG_ABOUT = 7;
    public static final int BG_COMMENT = 8;
    public static final int BG_ASK = 9;
    public static final int BG_ABOUT_IMG = 10;
    public static final int AUDIO_GROUP4 = 11;
    public static final int BG_HELP = 12;
    public static final int BG_VIDEO = 13;
    public static final int BG_ADVERT = 14;
    
    /**
     * Creates the instance on the first call and returns that same object afterwards; this is the
     * only assignment to styleManager in the class.
     */
    public static StyleManager getInstance() {
    	if(styleManager==null){
    		styleManager = new StyleManager();
    	}
        return styleManager;
    }
    
    /****************************************************************************************************************/
    
    /**
     * 修改标题文字颜色    默认title颜色
     * @param tv TextView
     */
    public void setItemTitleTextColor(TextView tv) {
        // Day mode with code 6 resolves to R.color.list_news_title_color. Unknown codes resolve to
        // the same colour.
        setItemTitleTextColor(tv,StyleManager.TITLE_TEXT_COLOR_111111);
    }

    /**
     * 修改item描述文字颜色    默认description颜色
     * @param tv TextView
     */
    public void setItemDescriptionTextColor(TextView tv) {
        // Code 4 and any unknown code both resolve to R.color.list_help_des_color in day mode.
        setItemDescriptionTextColor(tv,StyleManager.DES_TEXT_COLOR_555);
    }

    /**
     * 修改评论数文字颜色    默认灰色
     * @param tv TextView
     */
    public void setItemCommentnumTextColor(TextView tv) {
        // Code 1 resolves to R.color.day_item_Commentnum_text_color_gray, which is also the
        // default branch.
        setItemCommentnumTextColor(tv,StyleManager.COMMENTNUM_TEXT_COLOR_GRAY);
    }

    /**
     * 修改时间文字颜色    默认灰色
     * @param tv TextView
     */
    public void setItemDateTextColor(TextView tv) {
        // Code 3 resolves to R.color.list_news_date_color. This is not the resource the default
        // branch uses, so passing an unknown code gives a different colour than this overload
        // does.
        setItemDateTextColor(tv,StyleManager.DATE_TEXT_COLOR_GRAY);
    }

    /**
     * Returns a constant false, so every night branch in this class is skipped and
     * getNightModeCode yields "0".
     */
    public boolean isNightMode() {
        return false;
    }
    
    /**
     * Plain list-item background. setItemBackground(View,int) also uses it for BG_NEWS, BG_ABOUT
     * and any unrecognised group code.
     */
    public void setItemBackground(View v) {
        if (v == null)
            return;

        if (isNightMode()) {
            v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_bg_night));
        } else {
            v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_bg));
        }

    }
    /**
     * The two modes set different kinds of background: night installs a drawable, day installs a
     * flat colour from R.color.pulltorefresh_header.
     */
    public void setPulltoRefreshHeaderBackground(View v) {
        if (v == null)
            return;

        if (isNightMode()) {
            v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_bg_night));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.pulltorefresh_header));
        }

    }
    /**
     * 更换item的背景
     * 1.判断是否是夜间模式
     * 2.判断是什么分组
     */
    public void setItemBackground(View v,int GroupType) {
        // Returns before the switch when v is null. The delegating cases rely on
        // setItemBackground(View) having the same null guard.
        if(v == null)
            return;
        // Only three outcomes exist. BG_NEWS, BG_ABOUT and unknown codes delegate to
        // setItemBackground(View); AUDIO_GROUP4 sets a flat colour; every other code 1 to 14 sets
        // list_flash_bg. For example, GroupType 3 (BG_AUDIO2) gives list_flash_bg, 11 gives
        // day_item_bg_group_4_color and 0 gives list_news_bg.
        switch(GroupType){
            case BG_NEWS:
                setItemBackground(v);
                break;
            case BG_FLASH:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_HELP3:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_AUDIO2:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_LIVE:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_TOPIC:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_IMG:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_ABOUT:
                setItemBackground(v);
                break;
            case BG_COMMENT:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_ASK:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_ABOUT_IMG:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_HELP:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_VIDEO:
                if (isNightMode()) {
                	v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                	v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            case BG_ADVERT:
                if (isNightMode()) {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
                } else {
                    v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
                }
                break;
            // This is the only group that uses setBackgroundColor rather than a drawable, so the
            // view gets a flat colour with no drawable states.
            case AUDIO_GROUP4:
                if (isNightMode()) {
                    v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
                } else {
                    v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_group_4_color));
                }
                break;
            // Catches any code outside 0 to 14, such as -1 or 15, and falls back to the news-list
            // background.
            default:
                setItemBackground(v);
                break;
        }

    }

    /**
     * 设置标签,分类等背景
     *
     * @param v
     */
    public void setItemTagTextColor(TextView v) {
        // Returns without change on null. Otherwise it sets both the background and the text
        // colour in one call.
        if (v == null)
            return;

        // Both branches set the same result: a background parsed from the fixed hex string on each
        // call, and white text from R.color.white.
        if (isNightMode()) {
            v.setBackgroundColor(Color.parseColor("#cc3333"));
            v.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        } else {
            v.setBackgroundColor(Color.parseColor("#cc3333"));
            v.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }

    }
  /**
     * 设置广告标签,分类字样等背景
     *
     * @param v
     */
    public void setAdvertItemTagTextColor(TextView v) {
        // Null input is ignored. The next branches give identical output in both modes: a grey hex
        // background and text from R.color.list_advert_tag_text_color.
        if (v == null)
            return;
        if (isNightMode()) {
                v.setBackgroundColor(Color.parseColor("#666666"));
                v.setTextColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_text_color));
            } else {
                v.setBackgroundColor(Color.parseColor("#666666"));
                v.setTextColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_text_color));
            }

    }
    /**
     * 修改Help分组的各项字体颜色
     * @param title_after
     * @param title_before
     * @param title
     * @param desc
     * @param add_info
     */
    public void setItemHelpTextColor(TextView title_after,TextView title_before,TextView title,TextView desc,TextView add_info) {
        // All five views must be non-null. If any one is null, none of them is changed, so the
        // group is styled together or not at all.
        if(title_after ==null || title_before == null || desc ==null || add_info ==null ||title ==null)
            return;

        // In night mode, title_after, title_before and desc share R.color.night_help_desc, while
        // title and add_info each get their own colour.
        if (isNightMode()) {
            title_after.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
            title_before.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
            title.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
            desc.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
            add_info.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_add_info));
        } else {
            // In day mode the two side labels are black, the title is white, desc is shallow_gray
            // and add_info uses the main-tab comment colour.
            title_after.setTextColor(App.getInstance().getResources().getColor(R.color.black));
            title_before.setTextColor(App.getInstance().getResources().getColor(R.color.black));
            title.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            desc.setTextColor(App.getInstance().getResources().getColor(R.color.shallow_gray));
            add_info.setTextColor(App.getInstance().getResources().getColor(R.color.main_tab_comment_color));
        }

    }
    /**
     * 修改Video分组的标题字体颜色
     * @param title
     */
    public void setItemVideoTitleColor(TextView title) {
        // A null title is ignored. Otherwise the title is white in day mode, the same white that
        // setItemHelpTextColor gives help titles.
        if(title ==null)
            return;
        if (isNightMode()) {
            title.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
        } else {
            title.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }

    /**
     * 修改标题文字颜色
     *
     * @param tv
     */
    public void setItemTitleTextColor(TextView tv, int colorType) {
        if (tv == null)
            return;

        // Night mode ignores colorType and always applies the single night title colour.
        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_title_text_color));
        } else {
            switch (colorType) {
                case TITLE_TEXT_COLOR_DARK_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_dark_gray));
                    break;
                case TITLE_TEXT_COLOR_RIGHT_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_right_gray));
                    break;
                case TITLE_TEXT_COLOR_BLACK:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_black));
                    break;
                case TITLE_TEXT_COLOR_RED:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_red));
                    break;
                case TITLE_TEXT_COLOR_WHITE:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_white));
                    break;
                case TITLE_TEXT_COLOR_111111:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_title_color));
                    break;
                case TITLE_TEXT_COLOR_555555:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_ask_title_color));
                    break;
                // Any code outside 1 to 7 falls here and gets the same colour as code 6. For
                // example, 0 and 6 both give list_news_title_color.
                default:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_title_color));
                    break;
            }
        }
    }
    /**
     * 修改视频时长文字颜色
     *
     * @param tv
     */
    public void setItemVideoLenghTextColor(TextView tv) {
        // Sets the text colour and puts a clock-style icon on the left; a null tv is ignored.
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
            Drawable drawable= App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_time_night);
			// setCompoundDrawables draws a drawable only within its bounds, and a freshly loaded
			// drawable has empty bounds. Setting them to the minimum size is what makes the icon
			// visible.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));

			Drawable drawable= App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_time);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Passing null for top, right and bottom clears any icons already on those sides, so
			// only the left icon remains.
			tv.setCompoundDrawables(drawable, null, null, null);//只放左边
        }
    }
    /**
     * 修改视频播放数文字颜色
     *
     * @param tv
     */
    public void setItemVideoPlaynumTextColor(TextView tv) {

        // tv must be non-null because it is dereferenced straight away. Apart from the icon
        // resource, this follows the same steps as setItemVideoLenghTextColor, including the
        // setBounds call before setCompoundDrawables.
        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
            MLog.s("设置字体颜色----夜间模式");
            Drawable drawable= App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_play_times_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));
            Drawable drawable= App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_play_times);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);//只放左边
        }
    }

    public void setItemDateTextColor(TextView tv, int colorType) {
        if (tv == null)
            return;

        // Night mode ignores colorType, sets one colour and writes a log line on every call.
        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
            MLog.s("设置字体颜色----夜间模式");
        } else {
            switch (colorType) {
                case DATE_TEXT_COLOR_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_date_color));
                    break;
                case DATE_TEXT_COLOR_LIGHT_MID_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_light_mid_gray));
                    break;
                case DATE_TEXT_COLOR_WHITE:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));
                    break;
                case DATE_TEXT_COLOR_EEEE:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_eeee));
                    break;
                // Unknown codes get R.color.day_item_date_text_color_gray, not
                // list_news_date_color. For example, code 3 and code 0 produce different day
                // colours.
                default:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_gray));
                    break;
            }
        }
    }

    public void setItemDescriptionTextColor(TextView tv, int colorType) {
        if (tv == null)
            return;

        // Night mode ignores colorType and logs on each call.
        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_des_text_color));
            MLog.s("设置字体颜色----夜间模式");
        } else {
            switch (colorType) {
                case DES_TEXT_COLOR_DARK_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_dark_gray));
                    break;
                case DES_TEXT_COLOR_LIGHT_MID_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_light_mid_gray));
                    break;
                case DES_TEXT_COLOR_WHITE:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_white));
                    break;
                case DES_TEXT_COLOR_555:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_help_des_color));
                    break;
                // Codes outside 1 to 4 share the colour of code 4, so the one-argument overload
                // and an unknown code look the same.
                default:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_help_des_color));
                    break;
            }
        }
    }

    /**
     * Flat colour background. It uses the same pair of resources as setTitleBackground, so the two
     * can be used interchangeably.
     */
    public void setBackgound(View v) {
        if (v == null)
            return;

        if (isNightMode()) {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_color));
        }
    }

    /**
     * Same night colour as setBackgound, but the day colour comes from R.color.news_list_color
     * instead.
     */
    public void setHomeListBackgound(View v) {
        if (v == null)
            return;

        if (isNightMode()) {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.news_list_color));
        }
    }

    /**
     * A null tv is ignored; otherwise the footer text gets the colour for the current mode.
     */
    public void setListFooterTextColor(TextView tv) {

        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color_night));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color));
        }
    }

    public void setMyCommentListViewHeaderBackground(View v) {
        if (v == null)
            return;

        if (isNightMode()) {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.drawable.bg_night));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.drawable.bg_day));
        }
    }


    public void setItemCommentnumTextColor(TextView tv, int colorType) {
        if (tv == null)
            return;

        // Night mode ignores colorType and applies the mid blue-gray comment colour.
        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_commentnum_text_color_mid_blue_gray));
        } else {
            switch (colorType) {
                case COMMENTNUM_TEXT_COLOR_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_gray));
                    break;
                case COMMENTNUM_TEXT_COLOR_LIGHT_MID_GRAY:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_light_mid_gray));
                    break;
                case COMMENTNUM_TEXT_COLOR_WHITE:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_white));
                    break;
                // Codes without a case, including COMMENTNUM_TEXT_COLOR_555555 (4), get the gray
                // of code 1.
                default:
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_gray));
                    break;
            }
        }
    }

    /**
     * Reply counts share the night colour of comment counts. In day mode they share
     * list_ask_title_color with TITLE_TEXT_COLOR_555555 titles.
     */
    public void setItemReplynumTextColor(TextView tv) {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_commentnum_text_color_mid_blue_gray));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_ask_title_color));
        }
    }

    /**
     * Sets white text plus a left icon sized to its minimum dimensions; a null tv is ignored.
     */
    public void setItemTagTextColor(TextView tv, int colorType) {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_tag_text_color_white));
        	Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_bg_night);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Only the left slot is filled; null for the other three slots removes any icons
			// placed there earlier.
			tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_tag_text_color_white));
            Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * A null view is ignored; the background pair matches setBackgound.
     */
    public void setTitleBackground(View tv) {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
        } else {
            tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_color));
        }
    }

    /**
     * 首页tab标题颜色
     */
    public void setHomeTitleTextColor(TextView tv) {
        // ColorStateList.createFromXml parses a selector resource, so the text colour can change
        // with the view's state, such as selected or pressed. There is no null check, but a
        // NullPointerException from a null tv is caught below along with parse errors, and only
        // logged.
        try {
            if (isNightMode()) {
                tv.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.subscribe_item_text_color_night)));
                MLog.s( "######HomeStyle::夜间");
            } else {
                // 读取xml文件解析成ColorStateList
                tv.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.subscribe_item_text_color)));
                MLog.s( "######HomeStyle::日间");
            }
        }catch(Exception e){
            MLog.printStackTrace(e);
        }
    }

    /**
     * 首页标题背景
     */
    public void setHomeTitleBackground(View tv) {
        // A null view is ignored; otherwise the navigation bar colour for the current mode is set.
        if (tv == null)
            return;
        if (isNightMode()) {
            tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_bg_night));
        } else {
            tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_bg));
        }
    }

    /**
     * 首页tab背景
     */
    public void setHomeTabBackground(View v) {
        // setBackgroundResource hands the drawable id to the view to resolve, so a state-list tab
        // drawable keeps its states.
        if (v == null)
            return;
        if (isNightMode()) {
            v.setBackgroundResource(R.drawable.tab_button_bg_night);
        } else {
            v.setBackgroundResource(R.drawable.tab_button_bg);
        }
    }

    /**
     * 首页标题左右的线
     */
    public void setHomeTitleLine(ImageView tv) {
        // The null check sits inside the try. Any exception from reading or parsing the line
        // drawable is caught and dropped, which leaves the image as it was.
        try {
	        if (tv == null)
	            return;
            if (isNightMode()) {
                Drawable drawable=Drawable.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.drawable.subscribe_p_line_night));
                tv.setImageDrawable(drawable);
	        } else {
                Drawable drawable=Drawable.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.drawable.subscribe_p_line));
                tv.setImageDrawable(drawable);
	        }
        }catch(Exception e){
        }
    }

	/*
     * 首页上边线
	 */
    public void setHomeTopLine(View v) {
        // Day mode reuses the ask_line colour for this top line.
        if (v == null)
            return;
        if (isNightMode()) {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_h_line_night));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.ask_line));
        }
    }

    public void setAskNewsLine(View v) {
    }

    /**
     * Returns 0 on every path, whether or not view was null, so the return value carries no
     * information.
     */
    public int setItemDividLine(View view) {

        if (view == null)
            return 0;

        if (isNightMode()) {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_main_tab_divid_line));
        } else {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.list_news_divide_line));
        }

        return 0;
    }
	/**
	 * Always returns 0. In day mode the divider is painted plain white.
	 */
	public int setAdvertItemDividLine(View view) {
        
        if( view== null)
            return 0;
        
        if (isNightMode()) {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.advert_divide_line_night));
        } else {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
        
        return 0;
    }

    /**
     * Always returns 0; it fills the divider area with a background colour.
     */
    public int setItemDividBackground(View view) {

        if( view== null)
            return 0;

        if (isNightMode()) {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_divide_bg_color));
        } else {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.fragment_middle));
        }

        return 0;
    }

    /**
     * 设置ItemDivide虚线
     * @param view
     */
    public void setItemDivideVirtualLine(View view) {
        // Both modes use the same virtual_line drawable, so the mode check does not change the
        // result.
        if (view == null)
            return;

        if (isNightMode()) {
            view.setBackgroundResource(R.drawable.virtual_line);
        } else {
            view.setBackgroundResource(R.drawable.virtual_line);
        }

    }

    /**
     * The arrow is set as the background, not the image content, so it scales to the view's
     * bounds.
     */
    public void setItemGroupStyle1TemplateArrowsImage(ImageView iv) {
        if (iv == null)
            return;

        if (isNightMode()) {

            iv.setBackgroundResource(R.drawable.account_arrow_night);
        } else {

            iv.setBackgroundResource(R.drawable.account_arrow);
        }

    }


    /**
     * A bottom line painted with the *_group_top_line colours.
     */
    public void setItemGroupBottomLine(View v) {
        if (v == null)
            return;
        if (isNightMode()) {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_group_top_line));
        } else {
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_group_top_line));
        }
    }

    /**
     * Both modes install the same red arrow as a background.
     */
    public void setItemGroupSttyle4TemplateArrowsImage(ImageView iv) {
        if (iv == null)
            return;

        if (isNightMode()) {
            iv.setBackgroundResource(R.drawable.account_arrow_red);
        } else {
            iv.setBackgroundResource(R.drawable.account_arrow_red);
        }
    }

    /**
     * The ImageView acts as a solid coloured line by way of its background colour; it uses the
     * same red pair as setItemGroupStyle2TemplateTitle.
     */
    public void setItemGroupStyle4TemplateLine(ImageView iv) {
        if (iv == null)
            return;

        if (isNightMode()) {
            iv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_red));
        } else {
            iv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.home_red));
        }
    }

    /**
     * The title text takes the night_red or home_red colour, matching the style-4 line.
     */
    public void setItemGroupStyle2TemplateTitle(TextView tv) {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_red));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.home_red));
        }
    }

    /**
     * White in day mode; night mode uses its own paper-tab colour.
     */
    public void setPaperTabBackground(View view) {
        if (view == null)
            return;

        if (isNightMode()) {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_bg_color));
        } else {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }

    /**
     * White in day mode; night mode uses the general night background colour.
     */
    public void setAskTabBackground(View view) {
        if (view == null)
            return;

        if (isNightMode()) {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_color));
        } else {
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns early only when pb is null, then swaps the indeterminate animation drawable for the
     * current mode.
     */
    public void setProgressBarBackground(ProgressBar pb, ImageView iv) {

        if (pb == null)
            return;

        if (isNightMode()) {
            pb.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
        } else {
            pb.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress));
        }
    }

    public void setRefreshTextColor(TextView tv) {
    }

    public void setRefreshTextColor2(TextView tv) {
    }

    public void setRefreshImage(ImageView iv) {
        if (iv == null)
            return;

        iv.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.default_ptr_rotate_night));
        iv.setImageDrawable(App.getInstance().getResources().getDrawable(R.drawable.default_ptr_rotate));
    }

    /**
     * Sets the playback time text colour; day mode uses R.color.listen_default.
     */
    public void setMp3PlayTimeTextColor(TextView tv) {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_mp3_play_time));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default));
        }
    }

    /**
     * Only schedules a redraw of iv through invalidate; no drawable or colour is changed.
     */
    public void setImageShade(ImageView iv) {
        if (iv == null)
            return;

        iv.invalidate();
    }

    public void setTagImageView(ImageView iv, String type, String type_common) {
        if (iv == null)
            return;

        // "yes".equals(type) does not throw when type is null; a null type takes the common-tag
        // path.
        if ("yes".equals(type)) {
            if (isNightMode()) {
                iv.setImageResource(R.drawable.tag_single_night);
            } else {
                iv.setImageResource(R.drawable.tag_single);
            }


        } else {
            setCommonTagImageView(iv, type_common);
        }
    }
    public void setCommonTagImageView(ImageView iv, String type_common) {
        // A null code returns before parsing. Integer.parseInt throws NumberFormatException for
        // non-numeric text such as "" or "abc", and this happens before the iv null check, so that
        // input throws even with a null iv.
        if (type_common == null) {
            return;
        }
        int type_common_int = Integer.parseInt(type_common);
        if (iv == null)
            return;
//多种icon展现。
        if (isNightMode()) {
            // Codes map to tag icons: 2 to tag_3, 6 to tag_6, 8 to tag_8, 9 to tag_9 and 51 to
            // tag_promote_51, with night variants in this branch.
            switch (type_common_int) {
                case 2://listen
                    iv.setImageResource(R.drawable.tag_3_night);
                    break;
                case 6://组图
                    iv.setImageResource(R.drawable.tag_6_night);
                    break;
                case 8://视频
                    iv.setImageResource(R.drawable.tag_8_night);
                    break;
                case 9:
                    iv.setImageResource(R.drawable.tag_9_night);
                    break;
                case 51:
                    iv.setImageResource(R.drawable.tag_promote_51_night);
                    break;
                // Any other code, for example "3", leaves the image that iv already shows
                // untouched.
                default:
                    break;
            }
        } else {
            switch (type_common_int) {
                case 2://listen
                    iv.setImageResource(R.drawable.tag_3);
                    break;
                case 6://组图
                    iv.setImageResource(R.drawable.tag_6);
                    break;
                case 8://视频
                    iv.setImageResource(R.drawable.tag_8);
                    break;
                case 9:
                    iv.setImageResource(R.drawable.tag_9);
                    break;
                case 51:
                    iv.setImageResource(R.drawable.tag_promote_51);
                    break;
                default:
                    break;
            }
        }
    }
    public String setUrlParameterNightMode(String url) {
        // Passes the key isNightMode and the value from getNightModeCode, "0" while isNightMode
        // returns false, to HttpConnectionUtils.setUrlParameter. The result is logged and
        // returned.
        String result = HttpConnectionUtils.setUrlParameter(url, "isNightMode", getNightModeCode());
        MLog.s( "setUrlParameterNightMode::" + result);
        return result;
    }

    //政务机构添加isInApp标志位
    public String setInstitutionUrlParameterNightMode(String url) {
        // Adds only the fixed pair isInApp=1; night mode plays no part despite the method name.
        String result = HttpConnectionUtils.setUrlParameter(url, "isInApp", "1");

        return result;
    }
    public String setInstitutionUrlParameterSub(String url, String id,String isarea) {
        // Collects the three pairs in a HashMap and hands them to
        // HttpConnectionUtils.setUrlParameter in one call; isarea is put in exactly as received.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The isFocus value is "1" or "0", depending on whether SubscribeManager reports id as
        // subscribed.
        hashMap.put("isFocus", getInstitutionFocus(id));
        hashMap.put("isInApp", "1");
        hashMap.put("isArea", isarea);

        String result = HttpConnectionUtils.setUrlParameter(url, hashMap);

        return result;
    }

    public String getInstitutionFocus(String id) {
        // Maps the boolean from SubscribeManager.query to the strings "1" and "0" that the URL
        // expects.
        if (SubscribeManager.getInstance().query(id)) {
            return "1";
        } else {
            return "0";
        }
    }

    public String getNightModeCode() {
        // Gives "1" for night and "0" for day, the form used in URL parameters.
        if (isNightMode()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Resource and XML parse failures are declared rather than caught, so callers must handle
     * them, unlike setHomeTitleTextColor, which catches and logs.
     */
    public void setGovCenterTextColor(TextView tv) throws Resources.NotFoundException, XmlPullParserException, IOException {
        if (tv == null)
            return;

        if (isNightMode()) {
            tv.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.gov_txt_rtb_night)));
        } else {
            tv.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.gov_txt_rtb)));
        }

    }



    /**
     * Parses a selector colour list for the radio button text. The checked exceptions pass to the
     * caller in the same way as in setGovCenterTextColor.
     */
    public void setMoreInstitutionTextColor(RadioButton rb) throws Resources.NotFoundException, XmlPullParserException, IOException {
        if (rb == null)
            return;

        if (isNightMode()) {
            // 读取xml文件解析成ColorStateList
            rb.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.gov_radiobutton_text_color_night)));
        } else {
            rb.setTextColor(ColorStateList.createFromXml(App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.gov_radiobutton_text_color)));
        }
    }

    public void setPaperGridview(View view) {
    }

    /**
     * 通用，设置字体颜色为红色
     */
    public void setTextRed(TextView view) {
        // A null view is ignored; otherwise the red text colour pair red_p or night_red_p is
        // applied.
        if (view == null)
            return;

        if (isNightMode()) {
            view.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
        } else {
            view.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
        }
    }
	/**
     * 通用，设置字体颜色为绿色
     */
    public void setTextGreen(TextView view) {
        // A null view is ignored; otherwise the green text colour pair green_p or night_green_p is
        // applied.
        if (view == null)
            return;

        if (isNightMode()) {
            view.setTextColor(App.getInstance().getResources().getColor(R.color.night_green_p));
        } else {
            view.setTextColor(App.getInstance().getResources().getColor(R.color.green_p));
        }
    }
	/**
     * 通用，直播嘉宾嘉宾间线
     */
    public void setLiveGuestLine(ImageView view) {
        // A colour resource id given to setBackgroundResource becomes a colour drawable, so the
        // view is filled with that grey.
        if (view == null)
            return;

        if (isNightMode()) {
            view.setBackgroundResource(R.color.living_state_gray_night);
        } else {
            view.setBackgroundResource(R.color.living_state_gray);
        }
    }
}
