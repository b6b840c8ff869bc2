/*
 * Hosts an ad interaction overlay whose style mode, read from XML attributes, picks which child
 * layout is shown and how the user triggers a click: a tap, a slide gesture, an accelerometer
 * shake or a rotation reading. Construction inflates the layout, binds the children, builds the
 * gesture detectors and sets visibility. setInteractionListener then wires the touch listeners,
 * while startShake and stopShake register sensors and run animations in response to visibility,
 * attach, detach and window focus. Each trigger ends in InteractionListener.onClick, and the
 * shared timestamp mLastSensorTime spaces out taps, slides and shakes.
 */
package com.sdk.ad.view.template.shake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own SensorEventListener, so a single unregisterListener(this) call drops every
 * sensor it registered.
 */
public class ShakeView extends FrameLayout implements SensorEventListener, ViewTreeObserver.OnWindowFocusChangeListener {

    private static final String TAG = "SplashCipView";

    /**
     * Serves both as the default shake threshold held in shakeSpeed and as the sensor type number
     * registered and matched for rotation readings, so changing it changes both.
     */
    public static final int SENSOR_VALUE = 15;

    // 默认模式
    private static final int STYLE_MODE_NORMAL = 0;
    // 品见
    private static final int STYLE_MODE_PJ = 1;

    // 闪屏MV摇一摇
    private static final int STYLE_MODE_SPLASH_MV = 2;

    public SensorManager mSensorManager;

    public InteractionListener mCipListener;
    public ShakeForerakeView shakeForerakeView;
    public ShakeLeftRightView shakeLeftRightView;
    public SlideShakeView slideShakeView;

    /**
     * Chooses the layout, slide target, sensors and animations. It is set from the style_mode
     * attribute and read back through getSplashStyle, and styles 3 to 6 and -1 appear as literals
     * below.
     */
    public int mStyleMode = STYLE_MODE_NORMAL;

    public ImageView iv_shake_phone_icon;

    private int cip_marginBottom;

    private View iv_slide_arrow;

    private AnimatorSet mHandAnimatorSet;

    private ObjectAnimator mHandShakeAnimator;

    private AnimatorSet mSlideAnimatorSet;
    private View iv_slide_bg;
    private View iv_slide_hand;

    /**
     * Kept apart from mLastSensorTime, so rotation triggers are spaced 2000 ms from each other
     * only and do not delay taps, slides or shakes.
     */
    private long mLastRotationSensorTime;
    /**
     * Holds the time of the last accepted tap, slide or shake. Each path compares against it with
     * its own gap of 0, 800 or 2000 ms, so a slide accepted at time t blocks a shake until after t
     * + 2000.
     */
    private long mLastSensorTime;

    private View layout_slide_phone;

    public View iv_splash_circle;
    public View iv_splash_hand;
    public View layout_splash_cip;
    public TextView tv_splash_ad;
    public View layout_splash_cip_btn;
    public View layout_shake_phone;
    // 摇一摇 手机Logo
    public View layout_shake_phone_icon;
    public GestureDetector mRootGDetector;

    public GestureDetector mSlideGDetector;
    private AnimArrowUp mSlideArrowAnim;
    public View tv_tips_slide;
    public View tv_tips_slide_info;

    private int mTemplateId;
    /**
     * Starts true, and both setInteractionListener overloads overwrite it before setClickEvent
     * reads it.
     */
    public boolean isIgnoreClick = true;

    /**
     * Holds the peak accelerometer magnitude since construction. Nothing here resets it, and it is
     * reported truncated to an int when sensors are unregistered.
     */
    private float maxSensorValue;// 最大加速度值
    /**
     * Set once a shake or rotation has fired onClick. This class only ever sets it to true, so
     * after the first trigger every later sensor event is ignored.
     */
    public boolean isCallShakeClick;
    /**
     * True after registerSensorListener registered at least one sensor. It gates the register
     * report in setTemplateId and the unregister report in stopShake.
     */
    public boolean isRegisterSensor;


    /**
     * False until the first nonzero rotation reading after registration, which becomes the fixed
     * baseline held in the three fields below.
     */
    private boolean mSensorRotationInit = false;
    private float mLastXRotationAngle;
    private float mLastYRotationAngle;
    private float mLastZRotationAngle;
    /**
     * Holds the largest per-axis difference of the most recent rotation reading and is overwritten
     * on each reading; stopShake adds it to its report only when it is above zero.
     */
    private int mMaxAngle;
    /**
     * -1 means no r_id; reports include it only when it is positive.
     */
    private int r_id = -1;

    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resolves the hosting Activity so sensor events can be dropped once it is finishing. When the
     * view's own context is not an Activity, it walks up the parent chain and, for each ancestor,
     * unwraps one ContextThemeWrapper layer before checking. It returns null when no ancestor
     * yields an Activity, and onSensorChanged then treats the Activity as not finishing.
     */
    private Activity findActivity() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        // context就是Activity类
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 向上查找父View,处理使用ContextThemeWrapper包装了一层的情况
        View rootView = this;
        // The walk stops at the first parent that is not a ViewGroup, which is the top of the view
        // hierarchy.
        while (null != rootView.getParent() && rootView.getParent() instanceof ViewGroup) {
            rootView = (ViewGroup) rootView.getParent();
            context = rootView.getContext();
            if (null != context && context instanceof ContextThemeWrapper
                    && !(context instanceof Activity)) {
                // Only one wrapper layer is removed here, and the result must itself be an
                // Activity to match below.
                context = ((ContextThemeWrapper) context).getBaseContext();
            }

            if (null != context && context instanceof Activity) {
                return (Activity) context;
            }
        }

        return null;
    }


    /**
     * All three constructors end here, so init runs once per instance.
     */
    public ShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Order matters here. Attributes are read first so that later steps see the final mStyleMode.
     * The layout is inflated before initView looks up children. initView must run before
     * initDetector and setView because both use the bound child views.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.SdkShakeView);
            // cip_marginBottom is still 0 at this point, so a missing attribute leaves it at 0 and
            // setCipMarginBottom later makes no change.
            cip_marginBottom = (int) arrays.getDimension(R.styleable.SdkShakeView_cip_marginBottom, cip_marginBottom);
            mStyleMode = arrays.getInt(R.styleable.SdkShakeView_style_mode, STYLE_MODE_NORMAL);
            arrays.recycle();
        }
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Inflates into this FrameLayout itself, so the layout's views become descendants that
        // findViewById can reach.
        inflate(context, R.layout.sdk_shake_view, this);

        initView();

        initDetector();

        setView();
    }

    /**
     * Builds two detectors. The root detector turns taps into onClick(params, false), and the
     * slide detector turns swipes into onClick(params, true). Both callbacks read and update
     * mLastSensorTime, which the accelerometer path also uses.
     */
    private void initDetector() {
        RootGestureDetectorListener rootGestureDetectorListener = new RootGestureDetectorListener(this,
                new ClickParamsListener() {
                    @Override
                    public void onClick(GdtClickParams params) {
                        // A gap above 0 ms only rejects a second tap in the same millisecond as
                        // the last accepted event.
                        if (System.currentTimeMillis() - mLastSensorTime > 0) {
                            mLastSensorTime = System.currentTimeMillis();
                            if (mCipListener != null) {
                                mCipListener.onClick(params, false);
                            }
                        }
                    }

                    @Override
                    public void onLongPress() {
                    }
                });
        mRootGDetector = new GestureDetector(getContext(), rootGestureDetectorListener);

        // The slide detector measures gestures against a view chosen by style. It uses
        // layout_slide_phone by default, or the slide, forward-back or left-right child for styles
        // 4, 5 and 6.
        View slideTargetView = layout_slide_phone;
        // 4 滑动炫动模板
        int splashStyle = getSplashStyle();
        if (splashStyle == 4) {
            slideTargetView = slideShakeView;
        } else if (splashStyle == 5) {
            slideTargetView = shakeForerakeView;
        } else if (splashStyle == 6) {
            slideTargetView = shakeLeftRightView;
        }
        mSlideGDetector = new GestureDetector(getContext(),
                new SlideGestureDetectorListener(slideTargetView, new SlideParamsListener() {
            @Override
            public void onSlideHorizontal(GdtClickParams params) {
                // Slides need more than 800 ms since the last accepted tap, slide or shake; for
                // example, a shake at t blocks slides until after t + 800.
                if (System.currentTimeMillis() - mLastSensorTime > 800) {
                    mLastSensorTime = System.currentTimeMillis();
                    if (mCipListener != null) {
                        mCipListener.onClick(params, true);
                    }
                }
            }

            @Override
            public void onSlideVertical(GdtClickParams params) {
                if (System.currentTimeMillis() - mLastSensorTime > 800) {
                    mLastSensorTime = System.currentTimeMillis();
                    if (mCipListener != null) {
                        mCipListener.onClick(params, true);
                    }
                }
            }
        }));
    }

    /**
     * Binds every child by id. setView, setClickEvent and the animations use these fields without
     * null checks, so the inflated layout must contain each id.
     */
    private void initView() {
        slideShakeView = findViewById(R.id.T);
        shakeForerakeView = findViewById(R.id.R);
        shakeLeftRightView = findViewById(R.id.S);
        layout_splash_cip = findViewById(R.id.C);
        tv_splash_ad = findViewById(R.id.b0);
        layout_shake_phone = findViewById(R.id.z);
        layout_shake_phone_icon = findViewById(R.id.A);
        iv_shake_phone_icon = findViewById(R.id.t);
        iv_splash_hand = findViewById(R.id.y);
        layout_splash_cip_btn = findViewById(R.id.D);
        iv_splash_circle = findViewById(R.id.x);
        layout_slide_phone = findViewById(R.id.B);
        iv_slide_hand = findViewById(R.id.w);
        iv_slide_bg = findViewById(R.id.v);
        iv_slide_arrow = findViewById(R.id.u);
        tv_tips_slide = findViewById(R.id.e0);
        tv_tips_slide_info = findViewById(R.id.f0);


        // Applied here because the attribute value is read only just before and the cip layout is
        // bound only now.
        setCipMarginBottom(cip_marginBottom);
    }

    /**
     * Multiplies the squared z term in the shake magnitude, not z itself. With 1.0 the magnitude
     * is the plain vector length, and with 4.0 the z contribution doubles.
     */
    private float mZPercentage = 1.0f;

    /**
     * 设置z轴加速度翻倍计算 .默认 1 即不变 .翻5倍 传当前值 * 5
     *
     * @param zPercentage z轴灵敏度
     */
    public void setZPercentage(float zPercentage) {
        mZPercentage = zPercentage;
    }


    /**
     * Holds the accelerometer magnitude threshold, defaulting to 15. It also decides supportShake
     * for styles 5 and 6, where a value of 0 or below leaves the accelerometer unregistered.
     */
    private float shakeSpeed = SENSOR_VALUE;

    /**
     * 摇一摇,给定阈值
     *
     * @param shakeSpeed 速度
     */
    public void setShakeSpeed(float shakeSpeed) {
        this.shakeSpeed = shakeSpeed;
    }

    public float getShakeSpeed() {
        return shakeSpeed;
    }

    /**
     * Returns the threshold compared against the shake magnitude in onSensorChanged, the same
     * value as getShakeSpeed.
     */
    public float getShakeGravitySpeed() {
        getSplashStyle();
        return shakeSpeed;
    }


    public void setInteractionListener(InteractionListener listener) {
        // Passes false, so this overload turns cip clicks on.
        setInteractionListener(listener, false);
    }

    /**
     * @param isIgnoreClick true 时忽略cip点击,否则false开启cip点击
     */
    public void setInteractionListener(InteractionListener listener, boolean isIgnoreClick) {
        // Touch listeners are installed only from here, so no tap or slide reaches the listener
        // until one of these overloads is called; calling again replaces the listeners.
        mCipListener = listener;
        this.isIgnoreClick = isIgnoreClick;

        setClickEvent();
    }

    /**
     * 设置上报用的模板编号
     *
     * @param templateId 模板编号
     */
    public void setTemplateId(int templateId) {
        // The register event is sent only if sensors are already registered, so this must follow
        // startShake (for example after the view became visible and attached) for the count to go
        // out.
        mTemplateId = templateId;
        if (isRegisterSensor && templateId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("temp", mTemplateId + "_" + getContext().getPackageName());
            ZtReportClient.reportCountEvent("splash_shake_register", params);
        }
    }

    /**
     * 设置上报用的模板编号及r_id
     *
     * @param templateId 模板编号
     * @param r_id       上报用的r_id
     */
    public void setTemplateId(int templateId, int r_id) {
        mTemplateId = templateId;
        this.r_id = r_id;
        if (isRegisterSensor && templateId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("temp", mTemplateId + "_" + getContext().getPackageName());
            if (this.r_id > 0) {
                params.put("r_id", "" + this.r_id);
            }
            ZtReportClient.reportCountEvent("splash_shake_register", params);
        }
    }

    public boolean isSplashCipShake() {
        return getSplashStyle() == STYLE_MODE_SPLASH_MV;
    }

    public int getSplashStyle() {
        return mStyleMode;
    }

    /**
     * 是否支持摇一摇
     *
     * @return true 代表支持摇一摇,否则false
     */
    public boolean supportShake() {
        // Styles 1, 2 and 4 always use the accelerometer, while 5 and 6 use it only with a
        // positive threshold. Styles 3, -1, 0 and any other value do not use it. The rotation
        // sensor is decided separately in registerSensorListener.
        int style = getSplashStyle();
        if ((style == STYLE_MODE_PJ || style == STYLE_MODE_SPLASH_MV || style == 4)) {
            return true;
        } else if (style == 5 || style == 6) {
            return getShakeGravitySpeed() > 0;
        }
        return false;
    }


    /**
     * Decides whether a touch goes to the tap detector. It returns true inside the visible cip
     * area, or anywhere when the style is -1, and in both cases only while
     * ShakeUtils.isSplashCIP() holds.
     */
    public boolean isTouchInInterceptView(MotionEvent event) {
        //true:当前页面的滑动手势要由此view及其后代继续处理
        if (ShakeUtils.isSplashCIP() && layout_splash_cip.getVisibility() == View.VISIBLE) {
            if (ShakeUtils.isTouchInInterceptView(event, layout_splash_cip)) {
                return true;
            }
        }
        if (ShakeUtils.isSplashCIP() && getSplashStyle() == -1) {
            return true;
        }
        return false;
    }

    /**
     * Wires touches according to isIgnoreClick, the style and ShakeUtils.isSplashCIP(). The cip
     * layout gets the tap detector only when clicks are on. In CIP mode with a style other than
     * -1, the whole view gets the combined listener when clicks are on or for styles 3 and 4.
     * Outside CIP mode it gets the simpler one when clicks are on or for style 3. Otherwise this
     * view gets no listener, and only sensors can trigger clicks.
     */
    public void setClickEvent() {
        if (!isIgnoreClick) {
            layout_splash_cip.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mRootGDetector.onTouchEvent(event);
                }
            });
        }

        if (ShakeUtils.isSplashCIP() && getSplashStyle() != -1) {
            if (!isIgnoreClick || getSplashStyle() == 3 || getSplashStyle() == 4) {
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The host can veto a touch; returning false lets the event pass on
                        // untouched.
                        if (mCipListener != null && mCipListener.isIgnoreTouch(event)) {
                            return false;
                        }
                        boolean clickConsume = false;
                        // Taps count only inside the intercept area; elsewhere the event skips the
                        // tap detector and goes straight to the slide check.
                        if (isTouchInInterceptView(event)) {
                            clickConsume = mRootGDetector.onTouchEvent(event);
                        }
                        if (clickConsume) {
                            return true;
                        }
                        boolean slideConsume = onSlideTouch(event);
                        if (clickConsume || slideConsume) {
                            return true;
                        } else {
                            // When neither tap nor slide took the event, the cip and phone icon
                            // jiggle as a hint. playShakeAnimation ignores calls while a jiggle is
                            // running, so a stream of move events does not restart it.
                            playShakeAnimation(layout_splash_cip);
                            playShakeAnimation(layout_shake_phone_icon);
                            return false;
                        }
                    }
                });
            }

        } else if (!isIgnoreClick || getSplashStyle() == 3) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mCipListener != null && mCipListener.isIgnoreTouch(event)) {
                        return false;
                    }
                    // Short-circuit evaluation means the slide detector only sees the event when
                    // the tap detector did not consume it.
                    return mRootGDetector.onTouchEvent(event) || onSlideTouch(event);
                }
            });

        }

    }

    /**
     * Shows one layout per style, except style 2, which shows both the cip and the shaking phone.
     * Style 0 and unknown values fall to the default branch and show only the cip. This runs from
     * init only, so a later change to mStyleMode does not change visibility.
     */
    private void setView() {
        /**
         * -1:非摇一摇 1:品见摇一摇 2:中间有个圈的摇一摇 3:右上箭头上推 4:滑动炫动 5:前后摆动 6:左右摆动
         */
        switch (getSplashStyle()) {
            case 1: // 品见摇一摇
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.VISIBLE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            case 2: // 闪屏MV摇一摇
                layout_splash_cip.setVisibility(View.VISIBLE);
                layout_shake_phone.setVisibility(View.VISIBLE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            case 3: // 右上箭头上推
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.VISIBLE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            case 4: // 滑动炫动模板
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.VISIBLE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            case 5: // 前后摆动
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.VISIBLE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            case 6: // 左右摆动
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.VISIBLE);
                break;
            case -1: // 非摇一摇
                layout_splash_cip.setVisibility(View.GONE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
            default:
                layout_splash_cip.setVisibility(View.VISIBLE);
                layout_shake_phone.setVisibility(View.GONE);
                layout_slide_phone.setVisibility(View.GONE);
                slideShakeView.setVisibility(View.GONE);
                shakeForerakeView.setVisibility(View.GONE);
                shakeLeftRightView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns null when the cip is hidden. Otherwise it combines the cip's position in its parent
     * with the size of its visible part; for example, a cip at left 20, top 500 whose visible area
     * is 300 by 80 gives Rect(20, 500, 320, 580).
     */
    public Rect getCipViewRect() {
        Rect rect = null;
        if (layout_splash_cip.getVisibility() == View.VISIBLE) {
            View cipView = layout_splash_cip;
            rect = new Rect();
            layout_splash_cip.getLocalVisibleRect(rect);
            // getLocalVisibleRect 得到相对坐标 加cipView的坐标即得到View的绝对坐标
            rect.set(cipView.getLeft(), cipView.getTop(), cipView.getLeft() + rect.width(),
                    cipView.getTop() + rect.height());
        }
        return rect;
    }

    /**
     * fromSlide is false for taps and true for slides, shakes and rotations. Each installed touch
     * listener consults isIgnoreTouch first.
     */
    public interface InteractionListener {
        public void onClick(GdtClickParams params, boolean fromSlide);

        public boolean isIgnoreTouch(MotionEvent event);
    }

    public void setCipText(boolean isDownload) {
        String text = "点击跳转详情页或第三方应用";
        if (isDownload) {
            text = "跳转第三方详情页或下载应用";
        }
        tv_splash_ad.setText(text);
    }

    /**
     * Values of 0 or less leave the layout untouched. The cast needs the cip's parent to supply
     * MarginLayoutParams, otherwise it throws ClassCastException.
     */
    public void setCipMarginBottom(int marginBottom) {
        if (marginBottom > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_splash_cip.getLayoutParams();
            params.bottomMargin = marginBottom;
            layout_splash_cip.setLayoutParams(params);
        }
    }

    /**
     * Handles both sensor types registered by registerSensorListener. Events are dropped when the
     * view is detached (checked from API 19), when the Activity is finishing or when a trigger
     * already fired. An accelerometer reading fires when its magnitude reaches the threshold, and
     * a rotation reading fires when any axis moved more than the configured angle from the
     * baseline. Each trigger reports, calls onClick with fromSlide true, sets isCallShakeClick and
     * unregisters every sensor of this listener.
     */
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        boolean isOk = true;
        // isAttachedToWindow exists from KitKat on; on older versions the attached check is
        // skipped and isOk stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOk = isAttachedToWindow();
        }
        Activity activity = findActivity();
        boolean isActFinish = false;
        if (activity != null) {
            isActFinish = activity.isFinishing();
        }

        if (!isOk || isActFinish || isCallShakeClick) {
            return;
        }

        if (sensorType == Sensor.TYPE_ACCELEROMETER &&
                (System.currentTimeMillis() - mLastSensorTime > 2000)) {
            // The magnitude is sqrt(x² + y² + z²·mZPercentage). For example, x 9, y 12, z 0 gives
            // 15, which reaches the default threshold. A phone lying still with only gravity of
            // about 9.8 on z gives about 9.8 at factor 1 and does not fire.
            float value = (float) Math.sqrt(Math.pow(values[0], 2)
                    + Math.pow(values[1], 2) + Math.pow(values[2], 2) * mZPercentage);
            // Updated before the threshold check, so the peak also covers readings that did not
            // trigger.
            maxSensorValue = Math.max(maxSensorValue, value);

            if (value >= getShakeGravitySpeed()) {
                if (mTemplateId > 0) {
                    Map<String, String> params = new HashMap<String, String>();
                    String temp = mTemplateId + "_" + getContext().getPackageName();
                    if(r_id > 0){
                        params.put("r_id", "" + r_id);
                    }
                    params.put("temp", temp);
                    ZtReportClient.reportCountEvent("splash_shake_click", params);
                }
                // Set before calling the listener, so the tap and slide gaps also count from this
                // shake.
                mLastSensorTime = System.currentTimeMillis();

                if (mCipListener != null) {
                    GdtClickParams clickParams = new GdtClickParams();
                    clickParams.viewW = this.getWidth();
                    clickParams.viewH = this.getHeight();
                    try {
                        // The string round trip gives a double with the float's printed digits;
                        // for example, 9.81f becomes 9.81 rather than 9.8100004196….
                        clickParams.xAc = Double.parseDouble(String.valueOf(values[0]));
                        clickParams.yAc = Double.parseDouble(String.valueOf(values[1]));
                        clickParams.zAc = Double.parseDouble(String.valueOf(values[2]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clickParams.sld = 2;
                    if (mCipListener != null) {
                        mCipListener.onClick(clickParams, true);

                        isCallShakeClick = true;

                    }

                    try {
                        // unregisterListener(this) removes this listener from every sensor, so the
                        // rotation sensor stops too.
                        mSensorManager.unregisterListener(this);
                        isRegisterSensor = false;
                        if (mTemplateId > 0) {
                            Map<String, String> params = new HashMap<String, String>();
                            String temp = mTemplateId + "_" + getContext().getPackageName() + "_" + (int) (maxSensorValue);
                            if(r_id > 0){
                                params.put("r_id", "" + r_id);
                            }
                            params.put("temp", temp);
                            ZtReportClient.reportCountEvent("splash_shake_unRegister", params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (sensorType == SENSOR_VALUE) {
            // 未开启旋转检测则直接返回
            try {
                // Rotation events are matched by the SENSOR_VALUE type number. Their readings are
                // taken as absolute values and compared with the first nonzero reading after
                // registration.
                if (!ShakeUtils.isSplashRotation()) {
                    return;
                }

                float x = Math.abs(values[0]);
                float y = Math.abs(values[1]);
                float z = Math.abs(values[2]);

                if (x == 0.0 && y == 0.0 && z == 0.0) {
                    return; // 首次x,y,z为0时不取值
                }

                // The first nonzero reading only sets the baseline and never fires. The baseline
                // does not move afterwards, so every later reading is measured from it.
                if (!mSensorRotationInit) {
                    mSensorRotationInit = true;
                    mLastXRotationAngle = x;
                    mLastYRotationAngle = y;
                    mLastZRotationAngle = z;
                    return;
                }

                // Each axis difference is scaled by 180. For example, a baseline x of 0.20 and a
                // reading of 0.35 give 0.15 × 180 = 27, which fires when the configured angle is
                // below 27.
                float diffX = Math.abs(x - mLastXRotationAngle) * 180;
                float diffY = Math.abs(y - mLastYRotationAngle) * 180;
                float diffZ = Math.abs(z - mLastZRotationAngle) * 180;
                float angle = ShakeUtils.getSplashRotationAngle();
                mMaxAngle = (int) maxThree(diffX, diffY, diffZ);
                if ((diffX > angle || diffY > angle || diffZ > angle) &&
                        (System.currentTimeMillis() - mLastRotationSensorTime > 2000) && mCipListener != null) {
                    GdtClickParams clickParams = new GdtClickParams();
                    clickParams.viewW = this.getWidth();
                    clickParams.viewH = this.getHeight();
                    clickParams.sld = 5;
                    // Only the rotation timestamp is updated here, so this trigger leaves the tap,
                    // slide and shake gaps unchanged.
                    mLastRotationSensorTime = System.currentTimeMillis();
                    mCipListener.onClick(clickParams, true);

                    isCallShakeClick = true;

                    if (mTemplateId > 0) {
                        Map<String, String> params = new HashMap<String, String>();
                        String temp = mTemplateId + "_" + getContext().getPackageName();
                        params.put("temp", temp);
                        ZtReportClient.reportCountEvent("splash_rotation_click", params);
                    }

                    try {
                        mSensorManager.unregisterListener(this);
                        isRegisterSensor = false;
                        if (mTemplateId > 0) {
                            Map<String, String> params = new HashMap<String, String>();
                            String temp = mTemplateId + "_" + getContext().getPackageName() + "_" + (int) (maxSensorValue);
                            params.put("temp", temp);
                            params.put("templateId", mTemplateId + "");
                            if(r_id > 0){
                                params.put("r_id", "" + r_id);
                            }
                            params.put("angle", mMaxAngle + "");
                            params.put("packageName", getContext().getPackageName());
                            ZtReportClient.reportCountEvent("splash_shake_unRegister", params);
                        }
                    } catch (Exception e) {
                    }

                }
            } catch (Exception e) {
                // Any exception in the rotation path is counted with its message instead of
                // leaving the sensor callback.
                Map<String, String> params = new HashMap<String, String>();
                params.put("error", e.getMessage());
                ZtReportClient.reportCountEvent("splash_rotation_error", params);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Registers sensors and starts animations for the current style. Style 3 uses no sensors, -1
     * does nothing, and 0 or unknown styles only run the hand animation. This can run several
     * times from attach, visibility and focus changes, and cached animators are restarted rather
     * than rebuilt.
     */
    public void startShake() {
        switch (getSplashStyle()) {
            case 1:// 品见摇一摇
                registerSensorListener();
                startShakePhoneAnim();
                break;
            case 2:// 闪屏MV摇一摇
                registerSensorListener();
                startShakePhoneAnim();
                startHandAnim();
                break;
            case 3:// 右上箭头上推
                startSlideAnim();
                startSlideArrowAnim();
                break;
            case 4: // 4 滑动炫动
                registerSensorListener();
                break;
            case 5: // 5 前后摆动
                registerSensorListener();
                break;
            case 6: // 6 左右摆动
                registerSensorListener();
                break;
            case -1:
                break;
            default:
                startHandAnim();
                break;
        }
    }

    /**
     * Unregisters and reports only while isRegisterSensor is true, so a trigger that already
     * unregistered in onSensorChanged is not reported twice. Animations are cancelled in every
     * case.
     */
    public void stopShake() {
        if (isRegisterSensor) {
            try {
                mSensorManager.unregisterListener(this);
                isRegisterSensor = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mTemplateId > 0) {
                Map<String, String> params = new HashMap<String, String>();
                // The suffix is the peak magnitude truncated, so 18.7 becomes 18.
                String temp = mTemplateId + "_" + getContext().getPackageName() + "_" + (int) (maxSensorValue);
                if(r_id > 0){
                    params.put("r_id", "" + r_id);
                }
                params.put("temp", temp);
                if(mMaxAngle > 0){ // 旋转检测产生过角度时附带
                    params.put("angle", mMaxAngle + "");
                    params.put("packageName", getContext().getPackageName());
                    params.put("templateId", mTemplateId + "");
                }
                ZtReportClient.reportCountEvent("splash_shake_unRegister", params);
            }
        }
        stopShakePhoneAnim();
        stopHandAnim();
        stopSlideAnim();
        stopSlideArrowAnim();
    }

    /**
     * 之前不可见时,根据当前可见性启动或停止摇一摇;由可见变为不可见时停止摇一摇
     */
    public void setVisibility(int visibility) {
        // Sensors start or stop when the view was not VISIBLE before this call, and stop when a
        // VISIBLE view is hidden.
        int before = getVisibility();
        super.setVisibility(visibility);
        if (before != View.VISIBLE || visibility != View.VISIBLE) {
            // isVisible also requires attachment, so a call made before the view is attached takes
            // the stop path.
            if (isVisible()) {
                startShake();
            } else {
                stopShake();
            }
        }
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE && isAttachedToWindow();
    }

    /**
     * The focus listener is added only when the view is visible at attach time, while
     * onDetachedFromWindow removes it either way.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d("[SplashCipView|onAttachedToWindow]");
        if (isVisible()) {
            startShake();
            getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d("[SplashCipView|onDetachedFromWindow]");
        stopShake();
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.d("[ShakeView]onWindowFocusChanged hasFocus=" + hasFocus);
        // Focus changes start or stop sensors and animations without rechecking visibility.
        if (hasFocus) {
            startShake();
        } else {
            stopShake();
        }
    }


    /**
     * Claims touches inside the visible cip in CIP mode, so they reach this view's own touch
     * listener instead of its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //true:当前页面的滑动手势要由此view及其后代继续处理
        if (ShakeUtils.isSplashCIP() && layout_splash_cip.getVisibility() == View.VISIBLE) {
            if (ShakeUtils.isTouchInInterceptView(ev, layout_splash_cip)) {

                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Built once and reused. AnimatorSet.setDuration(600) overrides each child's own duration, so
     * all seven animators run 600 ms. The start delays still apply: the hand shrinks, then regrows
     * from 300 ms, while the circle pops in and fades from 100 ms.
     */
    private void startHandAnim() {
        if (mHandAnimatorSet == null) {

            mHandAnimatorSet = new AnimatorSet();

            ObjectAnimator iv_splash_hand_scalex_small = ObjectAnimator.ofFloat(iv_splash_hand, View.SCALE_Y, 1f, 0.7f);
            iv_splash_hand_scalex_small.setDuration(100);
            iv_splash_hand_scalex_small.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator iv_splash_hand_scaley_small = ObjectAnimator.ofFloat(iv_splash_hand, View.SCALE_X, 1f, 0.7f);
            iv_splash_hand_scaley_small.setDuration(100);
            iv_splash_hand_scaley_small.setRepeatCount(ObjectAnimator.INFINITE);


            ObjectAnimator iv_splash_hand_scalex_large = ObjectAnimator.ofFloat(iv_splash_hand, View.SCALE_Y, 0.7f, 1f);
            iv_splash_hand_scalex_large.setDuration(100);
            iv_splash_hand_scalex_large.setStartDelay(300);
            iv_splash_hand_scalex_large.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator iv_splash_hand_scaley_large = ObjectAnimator.ofFloat(iv_splash_hand, View.SCALE_X, 0.7f, 1f);
            iv_splash_hand_scaley_large.setDuration(100);
            iv_splash_hand_scaley_large.setStartDelay(300);
            iv_splash_hand_scaley_large.setRepeatCount(ObjectAnimator.INFINITE);


            ObjectAnimator iv_splash_circle_scaley = ObjectAnimator.ofFloat(iv_splash_circle, View.SCALE_Y, 0f, 1f);
            iv_splash_circle_scaley.setDuration(50);
            iv_splash_circle_scaley.setStartDelay(100);
            iv_splash_circle_scaley.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator iv_splash_circle_scalex = ObjectAnimator.ofFloat(iv_splash_circle, View.SCALE_X, 0f, 1f);
            iv_splash_circle_scalex.setDuration(50);
            iv_splash_circle_scalex.setStartDelay(100);
            iv_splash_circle_scalex.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator iv_splash_circle_vis = ObjectAnimator.ofFloat(iv_splash_circle, View.ALPHA, 0.6f, 0.3f);
            iv_splash_circle_vis.setDuration(50);
            iv_splash_circle_vis.setStartDelay(100);
            iv_splash_circle_vis.setRepeatCount(ObjectAnimator.INFINITE);

            iv_splash_circle_vis.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Leaves the circle fully transparent once the set is cancelled, instead of at
                    // its last alpha.
                    iv_splash_circle.setAlpha(0f);
                }
            });


            mHandAnimatorSet.setDuration(600);
            mHandAnimatorSet.playTogether(iv_splash_hand_scalex_small, iv_splash_hand_scaley_small, iv_splash_circle_scaley, iv_splash_circle_scalex, iv_splash_circle_vis, iv_splash_hand_scaley_large, iv_splash_hand_scalex_large);
        }
        mHandAnimatorSet.start();
    }

    /**
     * Rotates the phone icon around a pivot at 92% across and 83% down a 90 dp square. The eight
     * keyframes split 1600 ms into seven steps of about 229 ms. The leading zeros hold the icon
     * still for about 457 ms before it swings to -15, 10, -15 and 10 degrees and back to 0,
     * repeating forever.
     */
    private void startShakePhoneAnim() {

        if (mHandShakeAnimator == null) {
            int logoLen = DensityUtils.dip2px(90);
            iv_shake_phone_icon.setPivotX(logoLen * 0.92f);
            iv_shake_phone_icon.setPivotY(logoLen * 0.83f);
            mHandShakeAnimator = ObjectAnimator.ofFloat(iv_shake_phone_icon, View.ROTATION,
                    0, 0, 0, -15, 10, -15, 10, 0);
            mHandShakeAnimator.setDuration(1600);
            mHandShakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        mHandShakeAnimator.start();
    }

    /**
     * Fades the background and hand in and out while the background grows upward and the hand
     * climbs from 90 dp to 20 dp, all built once and repeated forever.
     */
    private void startSlideAnim() {
        if (mSlideAnimatorSet == null) {
            mSlideAnimatorSet = new AnimatorSet();

            ObjectAnimator iv_slide_bg_alpha = ObjectAnimator.ofFloat(iv_slide_bg, View.ALPHA, 0f, 1f, 1f, 1f, 1f, 1f,
                    1f, 1f, 1f, 1f, 0f);
            iv_slide_bg_alpha.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator iv_slide_hand_alpha = ObjectAnimator.ofFloat(iv_slide_hand, View.ALPHA, 0f, 1f, 1f, 1f, 1f,
                    1f, 1f, 1f, 1f, 1f, 0f);
            iv_slide_hand_alpha.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator iv_slide_bg_scale = ObjectAnimator.ofFloat(iv_slide_bg, View.SCALE_Y, 0.2f, 0.2f, 0.3f, 0.4f,
                    0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f);
            iv_slide_bg_scale.setRepeatCount(ObjectAnimator.INFINITE);

            int total = DensityUtils.dip2px(90);
            int end = DensityUtils.dip2px(20);
            // The climb is split into eight equal integer steps. At a density of 2, total is 180
            // and end is 40, so slideLen is 140 / 8 = 17 after truncation. The keyframes run 180,
            // 180, 163 … 61, then 40, 40, with the last step taking up the rounding.
            int slideLen = (total - end) / 8;
            ObjectAnimator iv_slide_hand_tran = ObjectAnimator.ofFloat(iv_slide_hand, View.TRANSLATION_Y, total,
                    total, total - slideLen, total - slideLen * 2, total - slideLen * 3, total - slideLen * 4,
                    total - slideLen * 5, total - slideLen * 6, total - slideLen * 7, end, end);
            iv_slide_hand_tran.setRepeatCount(ObjectAnimator.INFINITE);

            // Overrides the four child durations, so the eleven keyframes advance in steps of
            // about 120 ms (1200 / 10).
            mSlideAnimatorSet.setDuration(1200);
            mSlideAnimatorSet.playTogether(iv_slide_bg_alpha, iv_slide_hand_alpha, iv_slide_bg_scale, iv_slide_hand_tran);
        }
        mSlideAnimatorSet.start();
    }

    private void startSlideArrowAnim() {
        if (mSlideArrowAnim == null) {
            mSlideArrowAnim = new AnimArrowUp(getContext());
            mSlideArrowAnim.setView(iv_slide_arrow);
        }
        mSlideArrowAnim.start();

    }

    private void stopHandAnim() {
        if (mHandAnimatorSet != null) {
            mHandAnimatorSet.cancel();
        }
    }

    private void stopShakePhoneAnim() {
        if (mHandShakeAnimator != null) {
            mHandShakeAnimator.cancel();
        }
    }

    private void stopSlideAnim() {
        if (mSlideAnimatorSet != null) {
            mSlideAnimatorSet.cancel();
        }
    }

    private void stopSlideArrowAnim() {
        if (mSlideArrowAnim != null) {
            mSlideArrowAnim.stop();
        }
    }

    /**
     * The accelerometer is registered only when supportShake allows it. The SENSOR_VALUE sensor is
     * registered independently whenever ShakeUtils enables rotation and the API level is above 18,
     * with the baseline reset so a fresh reading is taken. isRegisterSensor becomes true if either
     * branch runs. Exceptions are printed and leave the flag as set up to that point.
     */
    private void registerSensorListener() {
        try {
            if (supportShake()) {
                // 加速度传感器
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);

                isRegisterSensor = true;
            }
            if (ShakeUtils.isSplashRotation() && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mSensorRotationInit = false;
                isRegisterSensor = true;
                // 旋转矢量传感器
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(SENSOR_VALUE),
                        SensorManager.SENSOR_DELAY_GAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将cip进行震动
     */
    public void clickOutside() {
        playShakeAnimation(layout_splash_cip);
        playShakeAnimation(layout_shake_phone);
    }

    /**
     * 滑动模板可见时交给滑动手势处理
     *
     * @param ev {@link MotionEvent}
     * @return 该view是否自己消耗了事件
     */
    public boolean onSlideTouch(MotionEvent ev) {
        if (layout_slide_phone.getVisibility() != View.VISIBLE && slideShakeView.getVisibility() != View.VISIBLE) {
            return false;
        }
        mSlideGDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * 播放抖动动画
     *
     * @param view
     */
    public void playShakeAnimation(View view) {
        // Moves the view 10 px right and back five times over 600 ms through CycleInterpolator(5).
        // A call while a previous jiggle is still running is ignored.
        if (view.getAnimation() == null || view.getAnimation().hasEnded()) {

            TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);

            animation.setInterpolator(new CycleInterpolator(5));
            animation.setDuration(600);

            view.startAnimation(animation);
        }
    }

    private float maxThree(float a, float b, float c) {
        float e = Math.max(a, b);
        return Math.max(e, c);
    }

}
