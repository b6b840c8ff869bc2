// Stand-in for ShareSDK's AuthorizeAdapter (customises its authorisation page).
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private TitleLayout titleLayout;

	public void setTitleLayout(TitleLayout layout) {
		titleLayout = layout;
	}

	public void onCreate() {
	}

	/**
	 * Empty here; in ShareSDK this turns off the authorisation page's pop-up animation.
	 */
	public void disablePopUpAnimation() {
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}
}
