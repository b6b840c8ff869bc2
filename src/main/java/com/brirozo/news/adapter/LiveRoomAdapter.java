/*
 * Backs a live-room list view with one LiveComment that keeps pinned messages apart from ordinary
 * ones. addNewList puts newer blocks at the front and addMoreList adds older blocks at the end.
 * Both first split the input through convertData, replace the pinned list when it holds pinned
 * items, and notify the list. getCount recomputes topCount and normalCount, and getItemViewType
 * and bindData use them to shift row positions, so getCount has to run after each data change
 * before rows are bound. While a pinned message exists, row 0 is an empty placeholder view. The
 * remaining rows are inflated as host or viewer rows, chosen by getType and filled by bindData.
 */
package com.brirozo.news.adapter;

import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.Comment;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentUser;
import com.brirozo.entry.LiveComment;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.news.ui.LiveRoomActivity;
import com.brirozo.news.widget.ExpandableTextView;
import com.brirozo.news.widget.RoundImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {
	/**
	 * Both lists are created in the constructor, so counting and binding start from empty lists
	 * rather than null.
	 */
	private LiveComment liveComment = new LiveComment();
	private LiveRoomActivity context;
	private LayoutInflater inflater;
	/**
	 * Compared against "1", "2" and "4" in bindData to decide which reply click targets are wired
	 * on a row.
	 */
	private String type;
	/**
	 * Shared by every pinned row: the expand and collapse taps set it, and getTopView applies it
	 * again on each bind.
	 */
	private boolean isExpandTop = true;
	private Resources resources;
	
	/**
	 * Holds the expanded state per key for ExpandableTextView. Message content uses the
	 * normal-list index as its key, and quoted replies use (index + 1) * 9000.
	 */
	SparseBooleanArray mCollapsedStatus;
	/**
	 * Read once at construction, so later changes to the setting are not seen by this adapter. It
	 * is passed only for pinned avatars.
	 */
	private boolean isOnlyWifi;
	public static final int INT_TYPE_HOST = 0; // 主持人的消息
	public static final int INT_TYPE_NET_FRIENDS = 1;
	/**
	 * Extra bottom padding in pixels, from 20dp, that only the last row receives.
	 */
	private int padding_bottom;
	public LiveRoomAdapter(LiveRoomActivity context, String type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.resources = context.getResources();
		mCollapsedStatus = new SparseBooleanArray();
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		liveComment.setNormalList(new ArrayList<CommentBlock>());
		liveComment.setTopList(new ArrayList<CommentBlock>());

		padding_bottom = DeviceParameter.dip2px(context, 20);
	}

	@Override
	public int getCount() {
		
		int count = 0;
		if(liveComment != null){
			// Both counters are reset on every call because getItemViewType, getView and bindData
			// read them, and they must match the current lists.
			topCount = 0;
			normalCount = 0;
			if(CheckUtils.isNoEmptyList(liveComment.getTopList())){
				// However many pinned messages there are, they take a single row, so 3 pinned plus
				// 5 normal gives 6 rows.
				topCount = 1;
			}
			if(CheckUtils.isNoEmptyList(liveComment.getNormalList())){
				normalCount =liveComment.getNormalList().size();
			}
			MLog.i("MyLive getCount=" + topCount + normalCount);
			
			count =  topCount + normalCount;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the CommentBlock at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		// the first row is a blank placeholder while a top message exists
		if (position < topCount) {
			return 2;
		}
		// Normal rows are shifted by topCount: with a pinned row, position 3 reads normal index 2
		// and is typed by getType.
		return getType(liveComment.getNormalList().get(position - topCount));
	}

	
	/**
	 * Matches the three values getItemViewType returns: 0 host, 1 viewer, 2 placeholder. The list
	 * keeps a separate recycle pool for each.
	 */
	public int getViewTypeCount() {
		return 3;
	}
	
	private int topCount ; 
	private int normalCount;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final int view_type = getItemViewType(position);;

		// Position 0 gets a fresh empty View whenever a pinned message exists, and convertView is
		// ignored there. Type 2 keeps that view out of the host and viewer pools.
		if(topCount == 1){
			if(position == 0){
				view = new View(context);
			}else{
				view = getNormalView(position, convertView, parent,view_type);
			}
		}else{
			view = getNormalView(position, convertView, parent,view_type);
		}

		return view;
	}

	/**
	 * Collapsed state shows the expand strip and hides the content layout; expand does the
	 * reverse.
	 */
	private void collpse(TopViewHolder holder) {
		holder.mLive_top_item_expand_bg.setVisibility(View.VISIBLE);
		holder.mLayout_bg.setVisibility(View.GONE);
	}
	
	private void expand(TopViewHolder holder) {
		holder.mLive_top_item_expand_bg.setVisibility(View.GONE);
		holder.mLayout_bg.setVisibility(View.VISIBLE);
	}

	/**
	 * Reuses convertView only when its tag is a TopViewHolder; otherwise it inflates the day or
	 * night layout chosen by StyleManager. The shared expand flag is applied before binding, so
	 * the row opens the way it was last left.
	 */
	private View getTopView(final int position, View convertView, ViewGroup parent) {
		final TopViewHolder holder;
		if (null == convertView) {
			holder = new TopViewHolder();
			if (StyleManager.getInstance().isNightMode()) {
				convertView = inflater.inflate(
						R.layout.live_item_top_night, null);
			} else {
				convertView = inflater.inflate(
						R.layout.live_item_top, null);
			}
			initView(holder,convertView);
			convertView.setTag(holder);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof TopViewHolder) {
				holder = (TopViewHolder) obj;
			} else {
				holder = new TopViewHolder();
				if (StyleManager.getInstance().isNightMode()) {
					convertView = inflater.inflate(
							R.layout.live_item_top_night, null);
				} else {
					convertView = inflater.inflate(
							R.layout.live_item_top, null);
				}
				initView(holder,convertView);
			}
			
		}
		if(isExpandTop){
			expand(holder);
		}else{
			collpse(holder);
		}
		
		// Indexed by the raw position because the pinned list starts at 0, unlike normal rows.
		final CommentBlock data = liveComment.getTopList().get(position);

		CommentUser user = data.getUser();
		if (user != null) {
			ImageUtils.loadBitmapOnlyWifi(user.getAvatar(),
					holder.mLive_room_item_top_avatar, isOnlyWifi, R.drawable.live_account_avatar);
			String userType = user.getUser_type();
			holder.mLive_room_item_top_userType.setText(userType);
			holder.mLive_room_item_top_name.setText("[置顶消息] "+user.getName());

		}

		// A missing or non-numeric timestamp makes parseLong throw, and the time is then left
		// blank.
		try {
			LiveDataUtils.setFormatTime(holder.mLive_room_item_top_time,
					Long.parseLong(data.getTimestamp()));
		} catch (Exception e) {
			holder.mLive_room_item_top_time.setText("");

		}
		// Strips only the literal <p>, </p> and <br/> tags; other markup stays. Content is
		// expected to be non-null.
		String content = data.getContent().replace("<p>", "").replace("</p>", "")
				.replace("<br/>", "");
		holder.mLive_room_item_top_contentTv.setText(content, mCollapsedStatus,
				position);
		
		// The listeners capture this holder and also set the shared flag, so other pinned rows
		// bound later follow the same state.
		holder.mLive_top_item_expand_bg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isExpandTop = true;
				expand(holder);
			}
		});
		
		holder.mLive_top_item_collpse_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpandTop = false;
				collpse(holder);
				
			}
		});

		return convertView;
	}
	
	/**
	 * Only looks up the pinned-row views; unlike the ViewHolder overload, it does not set the
	 * view's tag.
	 */
	private void initView(
			TopViewHolder holder,View convertView) {
		
		holder.mLive_room_item_top_avatar = (RoundImageView) convertView
				.findViewById(R.id.live_room_item_top_avatar);
		holder.mLive_room_item_top_layout = (RelativeLayout) convertView
				.findViewById(R.id.live_room_item_top_layout);
		holder.mLive_room_item_top_name = (TextView) convertView
				.findViewById(R.id.live_room_item_top_name);
		
		holder.mLive_room_item_top_time = (TextView) convertView
				.findViewById(R.id.live_room_item_top_time);
		holder.mLive_room_item_top_contentTv = (ExpandableTextView) convertView
				.findViewById(R.id.live_room_item_top_contentTv);
		holder.mExpandable_text = (TextView) convertView
				.findViewById(R.id.expandable_text);
		holder.mExpand_collapse = (TextView) convertView
				.findViewById(R.id.expand_collapse);
		
		holder.mLive_top_item_stick = (TextView) convertView
				.findViewById(R.id.live_top_item_stick);
		holder. mLive_top_item_collpse_bg  = (RelativeLayout) convertView
				.findViewById(R.id.live_top_item_collpse_bg);
		
		holder.mLive_room_item_top_userType = (TextView) convertView
				.findViewById(R.id.live_room_item_top_userType);
		holder.mLayout_bg = (LinearLayout) convertView
				.findViewById(R.id.layout_bg);
		holder.mLive_top_item_expand_bg = (RelativeLayout) convertView
				.findViewById(R.id.live_top_item_expand_bg);
		
	}

	/**
	 * Fills the shared ViewHolder fields, so host and viewer rows both bind through the same
	 * bindData.
	 */
	private void initView(ViewHolder holder,View convertView) {
		holder.avatar = (ImageView) convertView
				.findViewById(R.id.live_room_item_user_avatar);
		holder.userName = (TextView) convertView
				.findViewById(R.id.live_room_item_user_name);
		holder.tvName = (TextView) convertView
				.findViewById(R.id.live_room_item_fromTv);
		holder.tvTime = (TextView) convertView
				.findViewById(R.id.live_room_item_timeTv);
		holder.tvTime2 = (TextView) convertView
				.findViewById(R.id.live_room_item_timeTv2);
		holder.tvContent = (ExpandableTextView) convertView
				.findViewById(R.id.live_room_item_contentTv);
		holder.praise = (TextView) convertView
				.findViewById(R.id.live_room_item_praise);
		holder.comment = convertView
				.findViewById(R.id.live_room_item_comment);
		holder.contentPic = (ImageView) convertView
				.findViewById(R.id.live_room_item_contentPic);
		holder.referenceLayout = convertView
				.findViewById(R.id.live_room_item_reference);
		holder.tvReferenceName = (TextView) convertView
				.findViewById(R.id.live_room_item_reference_fromTv);
		holder.tvReferenceTime = (TextView) convertView
				.findViewById(R.id.live_room_item_reference_timeTv);
		holder.tvReferenceContent = (ExpandableTextView) convertView
				.findViewById(R.id.live_room_item_reference_contentTv);
		holder.referenceContentPic = (ImageView) convertView
				.findViewById(R.id.live_room_item_reference_contentPic);
		// Tagging here lets getHostView and getNetFriendsView recognise their own rows when the
		// views are reused.
		convertView.setTag(holder);
	}
	
	/**
	 * Type 0 uses the host layout. Type 1 and any other value use the viewer layout.
	 */
	private View getNormalView(final int position, View convertView, ViewGroup parent,int view_type) {
		View view = null;
		if(view_type == INT_TYPE_HOST){
			view = getHostView(position, convertView, parent);
		}else if(INT_TYPE_NET_FRIENDS == view_type){
			view = getNetFriendsView(position, convertView, parent);
		}else{
			view = getNetFriendsView(position, convertView, parent);
			
		}
		return view;
	}
	
	private View getHostView(final int position, View convertView, ViewGroup parent) {
		final HostViewHolder holder ;
		if (null == convertView) {
			holder = new HostViewHolder();
			convertView = inflater.inflate(
					R.layout.live_room_item, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			// The instanceof check on the subclass keeps a viewer row from being rebound as a host
			// row, since both holders share fields but come from different layouts. A mismatch
			// inflates a new row.
			if (obj instanceof HostViewHolder) {
				holder = (HostViewHolder) obj;
			} else {
				holder = new HostViewHolder();
				convertView = inflater.inflate(
						R.layout.live_room_item, null);
				initView(holder, convertView);
			}
			
		}
		bindData(liveComment.getNormalList(), holder, position, convertView);
		return convertView;
	}

	
	private View getNetFriendsView(final int position, View convertView, ViewGroup parent) {
		final NetFriendsViewHolder holder ;
		if (null == convertView) {
			holder = new NetFriendsViewHolder();
			convertView = inflater.inflate(
					R.layout.live_room_item_netfriends, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			// Same reuse rule as getHostView, applied to the viewer layout.
			if (obj instanceof NetFriendsViewHolder) {
				holder = (NetFriendsViewHolder) obj;
			} else {
				holder = new NetFriendsViewHolder();
				convertView = inflater.inflate(
						R.layout.live_room_item_netfriends, null);
				initView(holder, convertView);
			}
			
		}
		bindData(liveComment.getNormalList(), holder, position, convertView);
		return convertView;
	}


	/**
	 * Binds normal item position - topCount into the holder's views. On an empty list it returns
	 * at once and leaves a recycled view's old content unchanged.
	 */
	public void bindData(final ArrayList<CommentBlock> temp, final ViewHolder holder,
			final int position, View convertView) {
		if (!CheckUtils.isNoEmptyList(temp)) {
			return;
		}

		// With a pinned row present, position 1 maps to normal index 0. Without one, position and
		// index are equal.
		final CommentBlock data = temp.get(position-topCount);

		CommentUser user = data.getUser();
		if (user != null) {
			// Normal avatars pass false for the wifi-only flag, so they load regardless of the
			// setting.
			ImageUtils.loadBitmapOnlyWifi(user.getAvatar(),
					holder.avatar, false, R.drawable.user_account_avatar);
			String userType = user.getUser_type();
			holder.userName.setText(userType);
			holder.tvName.setText(user.getUser_name());
		}

		// Both time views get the same text, and an empty time clears them. A parse failure is
		// swallowed and leaves whatever they showed before.
		try {
			if (CheckUtils.isNoEmptyStr(data.getTime())) {
				LiveDataUtils.setFormatTime(holder.tvTime,
						Long.parseLong(data.getTime()));
				LiveDataUtils.setFormatTime(holder.tvTime2,
						Long.parseLong(data.getTime()));
			} else {
				holder.tvTime.setText("");
				holder.tvTime2.setText("");
			}
		} catch (Exception e) {

		}
		String content = data.getContent().replace("<p>", "").replace("</p>", "")
				.replace("<br/>", "");
		// The expanded state is keyed by normal-list index, so two rows with the same index share
		// it.
		holder.tvContent.setText(content, mCollapsedStatus,
				position-topCount);
		LiveDataUtils
				.setImage(context, holder.contentPic, data.getImage(), false);

		// relComments 只取第一个
		final List<Comment> replys = data.getReply_comment();
		// Only the first reply is shown; a null first entry leaves the quote area as it was.
		if (CheckUtils.isNoEmptyList(replys)) {
			final Comment relComment = replys.get(0);
			if (relComment != null) {
				holder.referenceLayout.setVisibility(View.VISIBLE);
				holder.tvReferenceName
						.setText(relComment.getUser() != null ? relComment
								.getUser().getUser_name() : "");
				try {
					LiveDataUtils.setFormatTime(holder.tvReferenceTime,
							Long.parseLong(relComment.getTime()));
				} catch (Exception e) {
					holder.tvReferenceTime.setText("");
					MLog.printStackTrace(e);
				}

				String contentReference = relComment.getContent().replace("<p>", "").replace("</p>", "")
						.replace("<br/>", "");
				// Index 0 gives key 9000 and index 2 gives 27000, which keeps the quoted text's
				// state apart from the small content keys.
				holder.tvReferenceContent
						.setText(
								contentReference,
								mCollapsedStatus,
								(position-topCount + 1) * 9000);
				LiveDataUtils.setImage(context,
						holder.referenceContentPic, relComment.getImage(), true);
				
				
				// For types "1" and "2" the quote is not clickable. Any other type, null included,
				// opens a reply with this block's id plus the quoted comment's id and author.
				if (!"1".equals(type) && !"2".equals(type)) {
					holder.referenceLayout
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									context.comment(
											data.getComment_id(),
											relComment.getComment_id(),
											relComment.getUser() != null ? relComment.getUser().getUser_id() : null,
											relComment.getUser() != null ? relComment.getUser().getUser_name() : null);
								}
							});
				} else {
					// The listener is cleared so a recycled row does not keep one from an earlier
					// binding.
					holder.referenceLayout.setOnClickListener(null);
				}

				holder.referenceContentPic
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								DetailsDispatcher.jumpToBigImage(context,
										relComment.getImage());

							}
						});
			}
		} else {
			// With no replies, the quote area is hidden and its click is removed.
			holder.referenceLayout.setVisibility(View.GONE);
			holder.referenceLayout.setOnClickListener(null);
		}

		// 下面几个不显示
		holder.praise.setVisibility(View.GONE);
		holder.tvTime.setVisibility(View.GONE);

		holder.tvTime2.setVisibility(View.VISIBLE);
		// Only type "4" lets the user reply to the message itself, from either the comment button
		// or the whole row. Elsewhere INVISIBLE keeps the button's space in the layout.
		if ("4".equals(type)) {
			holder.comment.setVisibility(View.VISIBLE);
			holder.comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.comment(data.getComment_id(),
							data.getComment_id(), data.getUser() != null ? data.getUser()
									.getUser_id() : null, data.getUser() != null ? data.getUser()
									.getUser_name() : null);
				}
			});

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.comment(data.getComment_id(),
							data.getComment_id(), data.getUser() != null ? data.getUser()
									.getUser_id() : null, data.getUser() != null ? data.getUser()
									.getUser_name() : null);
				}
			});
		} else {
			holder.comment.setVisibility(View.INVISIBLE);
			// The row click is cleared so a recycled view does not keep an old reply target.
			convertView.setOnClickListener(null);
		}

		holder.contentPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DetailsDispatcher.jumpToBigImage(context,
						data.getImage());
			}
		});
		
		// Calling getCount here also refreshes topCount. With 1 pinned and 4 normal rows, position
		// 4 is last and gets the 20dp padding. Other rows are reset to 0 because views are
		// recycled.
		if(position == getCount() - 1){
			convertView.setPadding(0, 0, 0, padding_bottom);
		}else{
			convertView.setPadding(0, 0, 0, 0);
		}


	}

	/**
	 * Empties both lists in place but does not notify; the list view updates only after
	 * notifyDataSetChanged.
	 */
	public void cleanList() {
		if(liveComment != null){
			ArrayList<CommentBlock> tempList = liveComment.getTopList();
			if(tempList  != null){
				tempList.clear();
			}
			tempList = liveComment.getNormalList();
			if(tempList  != null){
				tempList.clear();
			}
		}
	}

	public LiveComment getList() {
		// Returns the adapter's own object, so edits made through it show only after a notify.
		return liveComment;
	}

    /**
     * 获取最大的id
     * @return
     */
    public String getMaxId(){
        String maxId = "";
        if(CheckUtils.isNoEmptyList(liveComment.getNormalList())){
            CommentBlock block = null;
            // This equals the normal list's length, so the read below takes the last normal block,
            // the end where addMoreList appends.
            int size = getCount() - topCount;

            block = liveComment.getNormalList().get(size - 1);

            if(block != null){
                maxId = block.getComment_id();
            }
        }
        // A block with no comment_id yields an empty string, not null.
        if(maxId == null){
            maxId = "";
        }
        return maxId;
    }




	public String getSinceId() {
		String sinceId = "";
		String content = "";
		if(CheckUtils.isNoEmptyList(liveComment.getNormalList())){
			CommentBlock block = null;
			// Reads the first normal block, which is the front where addNewList inserts.
			block = liveComment.getNormalList().get(0);

			if(block != null){
				sinceId = block.getComment_id();
				content = block.getContent();
			}
		}
		if(sinceId == null){
			sinceId = "";
		}else{
			MLog.i("getSinceId() sinceId="+sinceId);
			MLog.i("getSinceId() content="+content);
		}
		return sinceId;
	}

	public void addNewList(ArrayList<CommentBlock> newList) {
		// convertData removes pinned items from newList itself, so the caller's list is changed.
		if (CheckUtils.isEmptyList(newList)) {
			return;
		}
		LiveComment data = convertData(newList);
		if (CheckUtils.isNoEmptyList(data.getNormalList())) {
			// New normal blocks go to the front in their given order, and their first id is handed
			// to LiveDataUtils.setSinceId.
			liveComment.getNormalList().addAll(0, data.getNormalList());
			LiveDataUtils.setSinceId(liveComment.getNormalList().get(0).getComment_id());
		}
		if (CheckUtils.isNoEmptyList(data.getTopList())) {
			// Pinned items replace the whole pinned list. When none are present, the old pinned
			// list stays.
			liveComment.setTopList(data.getTopList());
		}
		notifyDataSetChanged();
	}

	public void cleanTopList() {
		if(liveComment != null){
			// An empty list makes getCount drop the placeholder row once the list is notified.
			liveComment.setTopList(new ArrayList<CommentBlock>());
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加较早消息
	 * 
	 * @param moreList
	 */
	public void addMoreList(ArrayList<CommentBlock> moreList) {
		if (CheckUtils.isEmptyList(moreList)) {
			return;
		}
		LiveComment data = convertData(moreList);
		if (CheckUtils.isNoEmptyList(data.getNormalList())) {
			// Older blocks are appended in their given order. Unlike addNewList, no since id is
			// recorded.
			liveComment.getNormalList().addAll(data.getNormalList());
		}
		if (CheckUtils.isNoEmptyList(data.getTopList())) {
			liveComment.setTopList(data.getTopList());
		}
		notifyDataSetChanged();
	}

	/**
	 * 将List转换成其他形式的对象，区分置顶与非置顶
	 * 
	 * @param list
	 * @return
	 */
	private LiveComment convertData(ArrayList<CommentBlock> list) {
		// Moves every istop block into a new list through the iterator, which allows removal
		// during the loop without a ConcurrentModificationException. The passed list itself, now
		// holding only non-pinned blocks, becomes the normal list. Example: [A, P, B] with P
		// pinned gives top [P] and normal [A, B].
		LiveComment tempLiveComment = new LiveComment();
		ArrayList<CommentBlock> top = new ArrayList<CommentBlock>();
		CommentBlock temp;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			temp = (CommentBlock) iterator.next();
			if (temp.istop()) {
				top.add(temp);
				iterator.remove();
			}
		}

		tempLiveComment.setTopList(top);
		tempLiveComment.setNormalList(list);

		return tempLiveComment;

	}

	/**
	 * A user_type_code of "0" means viewer. Any other code, an empty code, a null block or a null
	 * user give host.
	 */
	public int getType(CommentBlock commentBlock) {
		int i = INT_TYPE_HOST;
		String type = "";
		if(null != commentBlock && commentBlock.getUser() != null){
			type = commentBlock.getUser().getUser_type_code();
			if(!CheckUtils.isEmptyStr(type)){
				if(type.equals("0")){
					i = INT_TYPE_NET_FRIENDS;
				}else{
					i = INT_TYPE_HOST;
				}
			}
		}
		return i;
	}

	/**
	 * Fields shared by host and viewer rows; the subclasses exist so reuse checks can tell which
	 * layout a recycled view came from.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView userName;
		TextView tvName;
		TextView tvTime;
		TextView tvTime2;
		ExpandableTextView tvContent;
		TextView praise;
		View comment;
		ImageView contentPic;
		View referenceLayout;
		TextView tvReferenceName;
		TextView tvReferenceTime;
		ExpandableTextView tvReferenceContent;
		ImageView referenceContentPic;
	}
	
	/**
	 * Adds the views of the pinned-row layout used by getTopView and the expand and collapse
	 * toggles.
	 */
	static class TopViewHolder extends ViewHolder {
		RoundImageView mLive_room_item_top_avatar;
		TextView mLive_room_item_top_userType;
		TextView mLive_room_item_top_name;
		TextView mLive_room_item_top_time;
		ExpandableTextView mLive_room_item_top_contentTv;
		ImageView mLive_top_item_arrow;
		LinearLayout mLayout_bg;
		TextView mExpand_collapse;
		TextView mExpandable_text;
		TextView mLive_top_item_stick;
		RelativeLayout mLive_top_item_expand_bg;
		RelativeLayout mLive_top_item_collpse_bg;
		RelativeLayout mLive_room_item_top_layout;
	}
	
	/**
	 * Empty marker types whose only role is the instanceof test during view reuse.
	 */
	static class HostViewHolder extends ViewHolder {
		
	}
	
	static class NetFriendsViewHolder extends ViewHolder {
		
	}
}
