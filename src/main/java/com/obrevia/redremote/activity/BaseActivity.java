/*
 * Base for the app's screens. onCreate fixes portrait orientation, keeps the keyboard hidden,
 * colours the status bar and records the screen size. It then calls the subclass hooks initData,
 * initView and dataAdd in that order, so initData runs before any layout exists. Every click a
 * subclass routes to this listener reaches onClick, which forwards it to ViewClick and then
 * vibrates or stops vibrating according to the stored preference. onResume and onPause report to
 * the Umeng analytics agent, and the lifecycle callbacks record the current state in
 * activityState.
 */
package com.obrevia.redremote.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.obrevia.redremote.R;
import com.obrevia.util.MySharedPreferences;
import com.obrevia.util.StatusBarUtils;
import com.obrevia.util.VibrateHelp;
import com.umeng.analytics.MobclickAgent;

/*
 * activity的基类，其他任何activity都应该继承该类
 * 
 * 提供的功能：
 * 1，findviewById
 * 2，点击监听
 * 3，保存生命周期
 * 4，获取手机屏幕长宽
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	private boolean mAllowFullScreen = true;
	/**
	 * These are static, so all activities share one pair, and each onCreate overwrites it with the
	 * display size in pixels.
	 */
	public static int width, height;
	public  int activityState;
	private final int VIBRATE_TIME = 60;
	/*
	 * activityState is 0 when resumed, 1 when stopped, 2 when paused and 3 when destroyed.
	 */
	private static final int ACTIVITY_RESUME = 0;
	private static final int ACTIVITY_STOP = 1;
	private static final int ACTIVITY_PAUSE = 2;
	private static final int ACTIVITY_DESTROY = 3;



	/**
	 * 方法必须重写，初始化布局
	 */
	public abstract void initView();

	/**
	 * 方法必须重写，初始化数据
	 */
	public abstract void initData();

	/** 
	 * 方法必须重写，处理点击事件
	 */
	public abstract void ViewClick(View v);

	/**
	 * 方法必须重写，非必要查找控件
	 */
	public abstract void dataAdd();

	public void setAllowFullScreen(boolean allowFullScreen) {  
		this.mAllowFullScreen = allowFullScreen;
	}

	@Override
	public void onClick(View v) {
		// The subclass handles the click first, and the vibration preference is read afterwards on
		// every click, so a change to the setting takes effect on the next tap.
		ViewClick(v);
		if(MySharedPreferences.getInstance(this).getIsVibrate()){
            VibrateHelp.vSimple(v.getContext(),VIBRATE_TIME);
        }else{
            VibrateHelp.stop();
        }
	}


	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
		// 设置输入框不自动弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		StatusBarUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.green));
		getscreenWH();
		initData();
		// initView must set the content view here, because dataAdd and every later findViewById
		// depend on the layout it inflates.
		initView();
		dataAdd();
	}

	protected void closeSoftInput(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 获取手机屏幕长宽
	 */
	private void getscreenWH() { //宽是指手机竖直方向为短的一方，高是指竖直方向较长的一方
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	@SuppressWarnings("unchecked") 
	protected <T extends View> T $(int id) {
		return (T) super.findViewById(id);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// activityState follows the latest callback. Leaving a screen runs onPause and then
		// onStop, so its final value is ACTIVITY_STOP, not ACTIVITY_PAUSE.
		activityState = ACTIVITY_RESUME;
	}


	@Override
	protected void onStop() {
		super.onStop();

		activityState = ACTIVITY_STOP;
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		activityState = ACTIVITY_PAUSE;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityState= ACTIVITY_DESTROY;

	}

}
