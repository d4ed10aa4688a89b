/*
 * Shows a one-time swipeable guide of five full-screen images and leads to the doctor login screen
 * from the last one. onCreate clears the first-install preference that the launch screen reads,
 * then registerComponent inflates one page per image into the pager adapter. Clicks from every
 * page go to one shared listener, which acts only on the tag set on the final page's button.
 */
package com.renbevo.doctor.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.adapter.GeneralPagerAdapter;
import com.renbevo.doctor.app.module.base.BaseActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

/**
 * 闪屏引导页
 */
public class FlashGuideActivity extends BaseActivity {
	private ViewPager mPager;
	private GeneralPagerAdapter pageAdapter;
	private int[] resIds = new int[]{R.mipmap.new_guide_1, R.mipmap.new_guide_2, R.mipmap.new_guide_3, R.mipmap.new_guide_4, R.mipmap.launch};
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Images carry their index 0 to 4 as tag and the submit button carries 100, so image
			// taps fall through and only the button opens login and closes the guide.
			int position = (Integer) v.getTag();
			if(position==100){
				DoctorLoginActivity.launch(false);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.screen_flash_guide);
		//透明状态栏
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
		// Written when the guide is created, not when it is finished, so the guide shows once even
		// if the user leaves before the last page.
		PreferencesUtils.putBoolean(this,"FIRST_INSTALL_1.0", false);
		registerComponent();
	}

	private void registerComponent(){
		mPager = (ViewPager) findViewById(R.id.vPager);
		mPager.setOnPageChangeListener(pagerListener);
		pageAdapter = new GeneralPagerAdapter();
		mPager.setAdapter(pageAdapter);

		for(int i=0; i<resIds.length; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.page_item_guide, null);
			ImageView ivImg = (ImageView) v.findViewById(R.id.img_view);
			ivImg.setImageResource(resIds[i]);
			ivImg.setTag(i);
			ivImg.setOnClickListener(listener);
			// 4 is the index of the fifth and last resource in resIds, so the button appears only
			// on the final page.
			if(i == 4){
				QMUIRoundButton submitBtn = (QMUIRoundButton) v.findViewById(R.id.submitBtn);
				submitBtn.setTag(100);
				submitBtn.setVisibility(View.VISIBLE);
				submitBtn.setOnClickListener(listener);
			}
			pageAdapter.addView(v);
		}
	}

	private ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float v, int p2) {
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}
	};

	private void focusPoint(int position){

	}

}
