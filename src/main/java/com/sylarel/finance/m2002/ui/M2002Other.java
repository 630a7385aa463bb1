/*
 * A plain screen without a title bar that shows the a_2002_other layout. Its back button finishes
 * it, and resume and pause are reported to MobclickAgent.
 */
package com.sylarel.finance.m2002.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylarel.finance.R;
import com.umeng.analytics.MobclickAgent;

public class M2002Other extends Activity{
	public void onClick(View v){
		switch(v.getId()){
		case R.id.title_back_btn:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_2002_other);		
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
