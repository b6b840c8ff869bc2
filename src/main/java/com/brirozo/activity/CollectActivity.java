/*
 * Shows the articles and pictures the user has saved, read from the local ORMLite table of
 * PaperDbBean rows. initView obtains the database helper and DAO and binds the adapter to a list
 * that getData refills in place on every onResume, and onDestroy releases the helper. getData
 * keeps rows whose collect column is not "0", maps them to CollectListBean, and sorts them newest
 * first by that collect value read as a number. A tap sends a picture to PicContentActivity with
 * only its id. A tap on news re-reads the full row by id and source_id and opens
 * PaperDetailActivity with a source-dependent "from" index.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brirozo.adapter.CollectAdapter;
import com.brirozo.bean.CollectListBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.MyTextView;
import com.brirozo.view.XListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.message.PushAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 收藏界面
 * 
 */
public class CollectActivity extends Activity implements HeadBannerView.OnclickHeadMenuListener,AdapterView.OnItemClickListener{
 
	private HeadBannerView headBanner;//头部
	private XListView listview;//显示收藏的新闻和图片的ListView
	private MyTextView collectInfo;//用于显示无收藏
	
	private ArrayList<CollectListBean> list;//收藏实体类的集合
	private CollectAdapter adapter;
	
	/**
	 * Assigned once in initView; getData and onItemClick both query through it.
	 */
	private Dao<PaperDbBean,Integer> paperDao;//data access object 数据访问对象
	/**
	 * Every OpenHelperManager.getHelper call must be matched by one releaseHelper, which onDestroy
	 * does when this is non-null.
	 */
	private DatabaseHelper databaseHelper;//databaseHelper类管理dataAccessObject

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collect);
		
		initView();
		
		//通知友盟推送应用已启动
		PushAgent.getInstance(this).onAppStart();
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to the foreground, so the list is rebuilt each
		// time the screen becomes visible.
		super.onResume();
		//获取数据
		getData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放databaseHelper
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	
	private void initView() {
		//显示收藏的头部
		headBanner = (HeadBannerView) findViewById(R.id.head_menu_view);
		//在headBanner中添加button
		headBanner.addButton(R.drawable.ico_back_w, 1, 1);
		//给headBanner添加点击事件，点击的左按钮还是右按钮，点击的是第几个按钮
		headBanner.setOnclickHeadMenuListener(this);
		//headBanner添加中间的文字字符串和字符串的颜色
		headBanner.setCenterText(getResources().getString(R.string.mycollect),R.color.white);
		//headBanner的背景颜色
		headBanner.setBackground(R.color.brirozo_time_title_bg);
		
		//通过OpenHelperManager获取databaseHelper
		databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		try {
			//实例化paperDao
			paperDao = this.databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		listview = (XListView) findViewById(R.id.list_view);
		
		//不让pull load和pull refresh
		listview.setPullLoadEnable(false);
		// The list shows a fixed local set, so neither pull-to-refresh nor pull-to-load is used.
		listview.setPullRefreshEnable(false);
		//实例化集合
		list = new ArrayList<CollectListBean>();
		//实例化adapter
		adapter = new CollectAdapter(this,list);
		//listview设置适配器
		listview.setAdapter(adapter);
		//listview设置点击监听
		listview.setOnItemClickListener(this);
		//显示无收藏
		collectInfo = (MyTextView) findViewById(R.id.no_collect);
	}

	/**
	 * 从数据库拿出用户收藏的新闻和图片的PaperDbBean类
	 * 将从数据库中拿出的bean放入list中
	 */
	private void getData() {
		if(list!=null){
			// Clearing first keeps repeated onResume calls from showing each saved item twice.
			list.clear();
		}
		
		try {
			//queryBuilder()执行带预处理过滤和条件限制的查询
			//query() 返回database中保存的所对应的PaperDbBean类的元组
			//ne()表示不等于
			ArrayList<PaperDbBean> paperList = (ArrayList<PaperDbBean>) paperDao.queryBuilder().where().ne("collect", "0").query();
			
			if(paperList!=null&&paperList.size()>0){
				
				for (int i = 0; i < paperList.size(); i++) {
					PaperDbBean paperDbBean = paperList.get(i);
					//实例化CollectListBean
					CollectListBean bean = new CollectListBean();
					//将paperDbBean的id，title，time，source，source_id，collect复制到bean
					bean.setId(paperDbBean.getid());
					bean.setTitle(paperDbBean.gettitle());
					bean.setTime(paperDbBean.gettime());
					bean.setSource(paperDbBean.getsource());
					bean.setSourceId(paperDbBean.getsource_id());
					// The collect value becomes the sort key; MyComparator parses it with
					// Long.valueOf, so it must be a numeric string.
					bean.setCollectTime(paperDbBean.getcollect());
					
					list.add(bean);
				}
			}

			// The empty-state text is shown only when no saved rows were found.
			if(list!=null&&list.size()>0){
				//让collectinfo不显示
				collectInfo.setVisibility(View.GONE);
				//按收藏时间从新到旧排序的比较器
				Comparator<CollectListBean> comparator = new MyComparator();
				//对集合进行排序
				Collections.sort(list,comparator);
			}else{
				//让collectInfo显示
				collectInfo.setVisibility(View.VISIBLE);
			}
			
			//刷新
			adapter.notifyDataSetChanged();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		//从列表中取出收藏的新闻和图片
		CollectListBean bean = list.get(position - 1);
		//判断点击的是图片还是新闻
		if(bean.getSourceId().equals(Tool.getSourceId(Value.pic_source))){//图片
				//实例化PaperDbBean
				PaperDbBean picBean = new PaperDbBean();
				//设置picBean的id
				picBean.setid(bean.getId());
				Intent intent = new Intent(CollectActivity.this, PicContentActivity.class);
				//intent放入picBean
				intent.putExtra("PicDbBean", picBean);
				//开启activity
				startActivity(intent);
		}else{//新闻
			//实例化temp集合
			ArrayList<PaperDbBean> temp = new ArrayList<PaperDbBean>();
			try {
				// Matching on both id and source_id returns the row from this item's own source;
				// the result is passed as a one-element list.
				PaperDbBean paperDbBean = paperDao.queryBuilder().where().eq("id", bean.getId()).and().eq("source_id", bean.getSourceId()).queryForFirst();//从paperDao中查看
				temp.add(paperDbBean);
				
				//新建paperDetailActivity的intent
				Intent intent = new Intent(CollectActivity.this,PaperDetailActivity.class);
				// Source "33" maps to from 0, "2" to 1 and "3" to 2; any other source id adds no
				// "from" extra.
				if(bean.getSourceId().equals("33")){
					intent.putExtra("from", 0);
				}else if(bean.getSourceId().equals("2")){
					intent.putExtra("from", 1);
				}else if(bean.getSourceId().equals("3")){
					intent.putExtra("from", 2);
				}
				
				intent.putExtra("title", "");
				//intent中放入temp集合
				intent.putExtra("beans", temp);
				
				startActivity(intent);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		// lor 1 with num 1 is the back button added in initView by addButton(ico_back_w, 1, 1);
		// every other combination is ignored.
		switch (lor) {
		case 1:
			switch (num) {
			case 1:
				this.finish();
				break;
			}
			break;
		}
	}
	
	/**
	 * Sorts newest first: for collect values "200" and "100", compare returns -1, so "200" comes
	 * first. Equal values return 0, and a non-numeric value throws NumberFormatException during
	 * sorting.
	 */
	class MyComparator implements Comparator<CollectListBean> {

		@Override
		public int compare(CollectListBean s1,CollectListBean s2) {
			return Long.valueOf(s1.getCollectTime()) > Long.valueOf(s2.getCollectTime()) ? -1 : Long.valueOf(s1.getCollectTime()) < Long.valueOf(s2.getCollectTime()) ? 1 : 0;
		}
	}
	
}
