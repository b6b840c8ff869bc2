/*
 * Assembles the JSON body of an ad request. Builder collects the request id, image size, request
 * type, deep-link flag, user, slot code and bid price. build then fills in an id, the user, a
 * fresh App and Device snapshot, one Imp and fixed sdk values, and toJson serialises the result
 * with YDGson. build must set the user before createImp runs, because the rewarded-video branch
 * reads the user's id. Each build creates new App and Device objects, so their readings are taken
 * at that moment.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

import android.text.TextUtils;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.DeviceUtils;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;

import java.util.UUID;

public class Request {

    /**
     * imp[]	 	{}	rtb-sdk
     **/
    private Imp imp;
    /**
     * id
     * String	类型：String	是否必需：是。示例：1234-4567-88Test，请求报文id
     */
    private String id;
    /**
     * app
     * {}	rtb-sdk
     */
    private App app;
    /**
     * device
     * {}	rtb-sdk
     */
    private Device device;
    /**
     * user
     * {}	rtb-sdk
     */
    private User user;
    /**
     * sdk
     * String	类型：String	是否必需：是。
     * 示例：web/android/ios
     */
    private String sdk;
    /**
     * sdk_ver
     * String	类型：String	是否必需：是。
     * 示例：web导航sdk传版本号，app内嵌sdk和ios不传即可
     */
    private String sdk_ver;

    public App getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    public String getId() {
        return id;
    }

    public Imp getImp() {
        return imp;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public User getUser() {
        return user;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImp(Imp imp) {
        this.imp = imp;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Serialises through the shared YDGson instance, passing Request.class as the type to write.
     */
    public String toJson() {
        return YDGson.INSTANCE.toJson(this, Request.class);
    }


    /**
     * Values for Builder.setRequestType; createImp maps each one to a slot format, and any other
     * value yields an Imp with no format.
     */
    public interface RequestType {
        int REQUEST_TYPE_SPLASH = 0;
        int REQUEST_TYPE_FEED = 1;
        int REQUEST_TYPE_REWARD_VIDEO = 2;
        int REQUEST_TYPE_INTERSTITIAL = 3;
        int REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN = 4;
        int REQUEST_TYPE_BANNER = 5;
    }


    public static class Builder {

        private String id;

        /**
         * Copied as w and h into whichever Banner, Feed or Video createImp creates; both default
         * to 0.
         */
        private int imgW, imgH;

        /**
         * Defaults to 0, which is REQUEST_TYPE_SPLASH.
         */
        private int requestType;

        private boolean supportDeepLink;

        /**
         * When this is null at build time, build stores a User made from the device ID here, so
         * later builds on the same Builder reuse it.
         */
        private User user;

        private String codeId;

        /**
         * Defaults to 1 and is truncated toward zero when copied into the Imp, e.g. 2.9 becomes 2
         * and 0.5 becomes 0.
         */
        private float price = 1;

        public Builder setBidPrice(float price){
            this.price = price;
            return this;
        }

        public Builder setCodeId(String codeId){
            this.codeId = codeId;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imgW = width;
            imgH = height;
            return this;
        }

        public Builder setRequestType(int type) {
            requestType = type;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        private Imp createImp() {
            // codeId becomes the slot id as is; it is null if setCodeId was never called.
            Imp imp = new Imp(codeId);

            if (requestType == RequestType.REQUEST_TYPE_SPLASH) {
                Banner banner = new Banner(imgW, imgH);
                // Splash slots are sent as full-screen banners.
                banner.setPos(Banner.PosType.FULL_SCREEN);
                imp.setBanner(banner);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_FEED) {
                Feed feed = new Feed(imgW, imgH);
                // Feed requests always accept the single type code 1.
                int[] t = new int[1];
                t[0] = 1;
                feed.setType(t);
                imp.setFeed(feed);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_REWARD_VIDEO) {
                Video video = new Video(imgW, imgH);
                // user is non-null here because build fills it before calling createImp.
                video.setUserid(user.getId());
                imp.setVideo(video);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_INTERSTITIAL ||
                    requestType == RequestType.REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN) {
                Banner banner = new Banner(imgW, imgH);
                // Both interstitial types share a banner and differ only in position: full screen
                // or middle of the screen.
                if (requestType == RequestType.REQUEST_TYPE_INTERSTITIAL_FULL_SCREEN) {
                    banner.setPos(Banner.PosType.FULL_SCREEN);
                } else {
                    banner.setPos(Banner.PosType.MIDDLE);
                }
                imp.setBanner(banner);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            } else if (requestType == RequestType.REQUEST_TYPE_BANNER) {
                Banner banner = new Banner(imgW, imgH);
                // Banner requests are placed at the bottom of the screen.
                banner.setPos(Banner.PosType.BOTTOM);
                imp.setBanner(banner);
                imp.setSupport_deeplink(supportDeepLink ? 1 : 0);
            }
            imp.setBidPrice((int) price);
            return imp;
        }

        private String createReqId() {
            return UUID.randomUUID().toString();
        }

        public Request build() {
            Request request = new Request();

            // A null or empty id gets a random UUID, so every build without setId carries a
            // distinct id.
            if (TextUtils.isEmpty(id)) {
                request.setId(createReqId());
            } else {
                request.setId(id);
            }
            // Must come before createImp, whose rewarded-video branch calls user.getId().
            if (user == null) {
                user = new User(DeviceUtils.getOrCreateDeviceID());
            }
            request.setApp(App.create(ContextUtils.getApplicationContext()));
            request.setDevice(new Device());
            request.setUser(user);
            request.setImp(createImp());
            // sdk is always "android" and sdk_ver is the SDK version code as text.
            request.setSdk("android");
            request.setSdk_ver(String.valueOf(AdConstant.VERSION_CODE));
            return request;
        }
    }
}
