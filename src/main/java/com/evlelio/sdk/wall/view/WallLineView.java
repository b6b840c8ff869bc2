/*
 * One row of the wall offer list, built entirely in code. A 48dip icon sits on the left, and a
 * 54dip column on the right holds the button image above the offer text. A 1dip divider stands
 * just left of that column, and the title and info lines fill the space between, aligned to the
 * icon's top and bottom. The getters expose the children so the caller can fill in images and
 * text.
 */
package com.evlelio.sdk.wall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelio.sdk.tool.device.DeviceUtil;
import com.evlelio.sdk.tool.sys.UiUtil;

/**
 * 列表单行明细view
 */
public class WallLineView extends RelativeLayout {

	/**
	 * 图像ID
	 */
	private int iconId=101;
	
	/**
	 * 下载按钮ID
	 */
	private int btnId=102;
	
	
	/**
	 * 标题ID
	 */
	private int titleId=103;
	

	/**
	 * 信息
	 */
	private int infoId=104;
	
	/**
	 * 分隔线id
	 */
	private int dividerId=105;
	
	
	/**
	 * 右下方布局ID
	 */
	private int layoutId=106;
	
	
	/**
	 * icon 图片
	 */
	private ImageView icon;
	
	/**
	 * 下载按钮
	 */
	private ImageView btn;
	
	
	
	/**
	 * Title
	 */
	private TextView title;
	
	
	
	/**
	 * Info
	 */
	private TextView info;
	
	
	
	/**
	 * 金币
	 */
	private TextView offer;
	
	
	/**
	 * 分隔线
	 */
	private View divider;
	
	
	
	
	/**
	 * 下载容器布局
	 */
	private LinearLayout layout;
	
	
	public WallLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public WallLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		
	}

	public WallLineView(Context context) {
		super(context);
		init(context, null);
	}
	
	
	
	private void init(Context context,AttributeSet attrs){
		int bSize=12;
		int sSize=8;
		float tSize=DeviceUtil.getScreenWidth(context);
		float mSize=640;
		int fontB=(int) (bSize*tSize/mSize);
		int fontS=(int) (sSize*tSize/mSize);
		// Padding and margins scale with screen width. On a 720-pixel-wide screen, 720/200
		// truncates to a space of 3, which gives 18 px of padding on every side and a 12 px gap to
		// the right of the icon.
		int space=(int) (tSize/200);
		setPadding(space*6, space*6, space*6, space*6);
		icon=new ImageView(context);
		icon.setId(iconId);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// The icon is a 48dip square, and the same width sets the divider's height so the two line
		// up.
		int iconWidth= (int) UiUtil.getDip(getContext(), 48);
		LayoutParams flicon=new LayoutParams(iconWidth, iconWidth);
		flicon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		flicon.addRule(RelativeLayout.CENTER_VERTICAL);
		flicon.rightMargin=space*4;
		icon.setLayoutParams(flicon);
		addView(icon);
		
		layout=new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The fixed child ids (101 to 106) let the RelativeLayout rules below refer to siblings;
		// layoutId anchors the divider, title and info to the left of this column.
		layout.setId(layoutId);
		LayoutParams fllayout=new LayoutParams((int)UiUtil.getDip(getContext(), 54), ViewGroup.LayoutParams.WRAP_CONTENT);
		fllayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fllayout.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(layout, fllayout);
		

		btn=new ImageView(context);
		btn.setId(btnId);
		// The button image is 28 by 23.5dip with 8dip below it, and it sits above the offer text
		// in the same vertical column.
		LinearLayout.LayoutParams flbtn=new LinearLayout.LayoutParams((int)UiUtil.getDip(getContext(), 28), (int)UiUtil.getDip(getContext(), 23.5f));
		flbtn.bottomMargin=(int) UiUtil.getDip(getContext(), 8);
		btn.setLayoutParams(flbtn);
		layout.addView(btn);
		
		
		divider=new View(getContext());
		divider.setId(dividerId);
		LayoutParams fldivider=new LayoutParams((int)UiUtil.getDip(getContext(), 1), iconWidth);
		fldivider.addRule(RelativeLayout.LEFT_OF, layoutId);
		fldivider.addRule(RelativeLayout.CENTER_VERTICAL);
		// Equal 2dip margins on both sides keep the divider clear of the text and of the right
		// column.
		fldivider.leftMargin=(int) UiUtil.getDip(getContext(), 2);;
		fldivider.rightMargin=fldivider.leftMargin;
		addView(divider, fldivider);
		
		// The title sits between the icon's right edge and the column's left edge and is
		// top-aligned with the icon. It stays on one line, in bold 16dip text.
		LayoutParams flcontent=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flcontent.addRule(RelativeLayout.LEFT_OF, layoutId);
		flcontent.addRule(RelativeLayout.RIGHT_OF, iconId);
		flcontent.addRule(RelativeLayout.ALIGN_TOP, iconId);
		
		title=new TextView(context);
		title.setId(titleId);
		title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		title.setTextColor(0xFF505050);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		title.setSingleLine();
		Typeface titlestyle = Typeface.defaultFromStyle(Typeface.BOLD);
		title.setTypeface(titlestyle);
		addView(title, flcontent);
		
		info=new TextView(context);
		info.setId(infoId);
		info.setGravity(Gravity.LEFT|Gravity.TOP);
		info.setTextColor(0xFF626262);
		info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		info.setSingleLine();
		info.setEllipsize(TextUtils.TruncateAt.END);
		// Info uses the same horizontal bounds but aligns to the icon's bottom, and long text is
		// cut with an ellipsis at the end.
		LayoutParams flinfo=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flinfo.addRule(RelativeLayout.LEFT_OF, layoutId);
		flinfo.addRule(RelativeLayout.RIGHT_OF, iconId);
		flinfo.addRule(RelativeLayout.ALIGN_BOTTOM, iconId);
		addView(info, flinfo);
		
		
		
		// The offer text needs no id because no rule refers to it; the column's vertical order
		// places it after the button.
		offer=new TextView(context);
		offer.setGravity(Gravity.CENTER);
		offer.setTextColor(0xFF2AD46A);
		offer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		offer.setSingleLine();
		LinearLayout.LayoutParams floffer=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(offer, floffer);

		setBackgroundColor(Color.TRANSPARENT);
	}





	/**
	 * The getters return the views built in init, which every constructor calls, so they are never
	 * null after construction.
	 */
	public ImageView getIcon() {
		return icon;
	}





	public ImageView getBtn() {
		return btn;
	}





	public TextView getTitle() {
		return title;
	}





	public TextView getInfo() {
		return info;
	}





	public TextView getOffer() {
		return offer;
	}


	public View getDivider() {
		return divider;
	}
	
	
	
	
	

}
