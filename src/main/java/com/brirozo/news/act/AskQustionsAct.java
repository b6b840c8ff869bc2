/*
 * Collects the views and choices of the form for asking a question. The constructor binds the
 * domain, type and recipient rows, their labels, the rules row, the text inputs and the upload
 * image from AskQuestionsActivity. It also puts length limits on the title and content inputs. The
 * chosen fid, domain id, type id and picture file are stored through setters and read back through
 * getters.
 */
package com.brirozo.news.act;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.ui.AskQuestionsActivity;

import java.io.File;

public class AskQustionsAct {
	private AskQuestionsActivity context;
	
	private LinearLayout domain_layout; 
	private LinearLayout types_layout;
	private LinearLayout to_layout;
	private LinearLayout rules_layout;
	
	private TextView domain_tv; 
	private TextView types_tv;
	private TextView to_tv;

	private EditText title_et;
	private EditText content_et;
	private EditText name_et;
	private EditText phone_et;
	private ImageView upload_img;
	
	/**
	 * fid, domainId, typeId and pic are null until the matching setter runs.
	 */
	private String fid;	//fid
	private String domainId; //领域id
	private String typeId; // 类型Id
	private File pic; //图片
	
	public static final double MAX_FILE_SIZE = 500.0;
	
	public AskQustionsAct(AskQuestionsActivity askQuestionActivity) {
		this.context = askQuestionActivity;
		
		domain_layout = (LinearLayout) context.findViewById(R.id.domain_layout);
		types_layout = (LinearLayout) context.findViewById(R.id.types_layout);
		to_layout = (LinearLayout) context.findViewById(R.id.to_layout);
		rules_layout = (LinearLayout) context.findViewById(R.id.release_rules_for_questions);
		
		domain_tv = (TextView) context.findViewById(R.id.domain_tv);
		types_tv = (TextView) context.findViewById(R.id.types_tv);
		to_tv = (TextView) context.findViewById(R.id.to_tv);
		
		title_et = (EditText) context.findViewById(R.id.title_et);
		// The filter stops typed or pasted text at 22 characters. setFilters replaces any filters
		// given in the layout XML.
		title_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
		
		content_et = (EditText) context.findViewById(R.id.content_et);
		// The body is capped at 1000 characters in the same way. The name and phone inputs get no
		// filter here.
		content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)}) ;
		
		name_et = (EditText) context.findViewById(R.id.name_et);
		phone_et = (EditText) context.findViewById(R.id.phone_et);
		
		upload_img = (ImageView) context.findViewById(R.id.upload_img);
	}

	public AskQuestionsActivity getContext() {
		return context;
	}

	public LinearLayout getDomain_layout() {
		return domain_layout;
	}

	public LinearLayout getTypes_layout() {
		return types_layout;
	}

	public LinearLayout getTo_layout() {
		return to_layout;
	}

	public LinearLayout getRules_layout() {
		return rules_layout;
	}

	public TextView getDomain_tv() {
		return domain_tv;
	}

	public TextView getTypes_tv() {
		return types_tv;
	}

	public TextView getTo_tv() {
		return to_tv;
	}

	public EditText getTitle_et() {
		return title_et;
	}

	public EditText getContent_et() {
		return content_et;
	}

	public EditText getName_et() {
		return name_et;
	}

	public EditText getPhone_et() {
		return phone_et;
	}
	public ImageView getUpload_img() {
		return upload_img;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFid() {
		return fid;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setPic(File pic) {
		this.pic = pic;
	}

	public File getPic() {
		return pic;
	}
}
