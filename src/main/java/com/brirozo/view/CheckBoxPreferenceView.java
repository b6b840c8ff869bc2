package com.brirozo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brirozo.news.R;

/**
 * A checkbox preference with a custom layout. Title and summary come from the "preference"
 * styleable attributes; the box shows the stored choice.
 */
public class CheckBoxPreferenceView extends CheckBoxPreference implements CompoundButton.OnCheckedChangeListener{

	MyTextView title,summy;
	CheckBox checkBox;
	
	
    public CheckBoxPreferenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getTypedArray(context,attrs);
	}
	
	String titleId,summyId;
	boolean checkId;

	public CheckBoxPreferenceView(Context context) {
		super(context);
	}

	@Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, layout_ attributes on the layout's root are not applied.
        return li.inflate(R.layout.preference_checkbox, null);
    }
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		title=(MyTextView)view.findViewById(R.id.preference_check_title);
		summy=(MyTextView)view.findViewById(R.id.preference_check_summy);
		checkBox=(CheckBox)view.findViewById(R.id.preference_check_checkbox);
		checkBox.setOnCheckedChangeListener(this);
		
		try{
			settitle(titleId);
			setsummy(getSummary() != null ? getSummary().toString() : summyId);
			// Each bind shows the preference's state, which holds the stored choice.
			setcheckBox(isChecked());
		}catch(NullPointerException e){
		}
	}
	
	public void getTypedArray(Context context,AttributeSet attrs) {
		if (attrs != null) {
			TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.preference);
			
			// Indices 1–3 depend on the attribute order in R.styleable.preference.
			checkId=mTypedArray.getBoolean(3,false);
			titleId=mTypedArray.getString(1);
			summyId=mTypedArray.getString(2);
			mTypedArray.recycle();
		}
	}
	

	
	
	public void settitle(String t){
		title.setText(t);
	}
	
	public void setsummy(String t){
		summy.setText(t);
	}
	
	public void setcheckBox(Boolean t){
			persistBoolean(t);
			// If the value changes, onCheckedChanged runs and persists the same value again.
			checkBox.setChecked(t);
	}
	
	@Override
	public void setSummary(CharSequence summary) {
		super.setSummary(summary);
		setSummy(summary);
	}

	/**
	 * May run before onBindView, when summy is still null. The NullPointerException is swallowed,
	 * and the bind then shows the summary that super.setSummary kept. The Handler binds to the
	 * calling thread's Looper, so this must be called on a thread that has one.
	 */
	private void setSummy(final CharSequence summary) {
		final Handler hander=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try{
					summy.setText((CharSequence)msg.obj);
				}catch (NullPointerException e){
				}
			}
		};
		Thread thread=new Thread(){

			@Override
			public void run() {
				super.run();
				setMessage(summary, hander);
			}
		};
		thread.start();
	}
	
	/**
	 * The update is applied 100 ms later on the caller's Looper thread, through
	 * setMessage(boolean, ...).
	 */
	private void setCheck(final boolean checked){
		final Handler hander=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try{
					setcheckBox(isChecked());
				}catch (NullPointerException e){
				}
			}
		};
		Thread thread=new Thread(){

			@Override
			public void run() {
				super.run();
				setMessage(checked, hander);
			}
		};
		thread.start();
	}	

	private void setMessage(CharSequence name,Handler hander) {
		Message mes = new Message();
		mes.obj = name;
		hander.sendMessage(mes);
	}
	
	private void setMessage(boolean name,Handler hander) {
		Message mes = new Message();
		mes.obj = name;
		hander.sendMessageDelayed(mes, 100);
	}
	
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		setCheck(checked);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A user toggle of the box is persisted immediately.
		setChecked(isChecked);
	}

}
