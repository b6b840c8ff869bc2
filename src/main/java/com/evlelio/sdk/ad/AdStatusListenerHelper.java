/*
 * Static fan-out of ad status events to registered AdStatusListener objects. Listeners are held
 * through weak references in one shared list, so registering does not keep a listener alive. Each
 * on... method walks the list and forwards the call to every listener still reachable, skipping
 * any that have been collected.
 */
package com.evlelio.sdk.ad;

import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdStatusListenerHelper {
	/**
	 * Entries whose referent was collected stay in the list; only removeAdStatusListener takes
	 * entries out.
	 */
	private final static ArrayList<WeakReference<AdStatusListener>> listeners=new ArrayList<WeakReference<AdStatusListener>>(20);
	public final static void addAdStatusListener(AdStatusListener listener){
		// Duplicates are detected by identity, so adding the same listener twice keeps one entry.
		boolean hasInList=false;
		for(WeakReference<AdStatusListener> wr:listeners){
			if(wr!=null&&wr.get()==listener){
				hasInList=true;
			}
		}
		if(!hasInList){
			listeners.add(new WeakReference<AdStatusListener>(listener));
		}
	}
	public final static void removeAdStatusListener(AdStatusListener listener){
		for(WeakReference<AdStatusListener> wr:listeners){
			if(wr!=null&&wr.get()==listener){
				// The removal inside the for-each is followed by break, so the iterator is not
				// advanced after the list changes.
				listeners.remove(wr);
				break;
			}
		}
	}
	
	public final static void onReceiveAdSuccess(String classname) {
		for(WeakReference<AdStatusListener> wr:listeners){
			// A null here means the listener was garbage-collected; it is skipped, not removed.
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onReceiveAdSuccess(classname);
			}
		}
	}

	public final static void onReceiveAdFailad(String classname, AdReceiveState error) {
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onReceiveAdFailad(classname,error);
			}
		}
	}

	public final static void onClick(String classname) {
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onClick(classname);
			}
		}
	}

	public final static void onShowAdSuccess(String classname) {
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onShowAdSuccess(classname);
			}
		}
	}

	public final static void onShowAdFailed(String classname, AdShowState error) {
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onShowAdFailed(classname,error);
			}
		}
	}

	public final static void onAdClosed(String classname) {
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onAdClosed(classname);
			}
		}
	}
	public final static void onAdFullScreenShow(String classname){
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onAdFullScreenShow(classname);
			}
		}
	}
	public final static void onAdFullScreenClose(String classname){
		for(WeakReference<AdStatusListener> wr:listeners){
			AdStatusListener al=wr.get();
			if(al!=null){
				al.onAdFullScreenClose(classname);
			}
		}
	}
}
