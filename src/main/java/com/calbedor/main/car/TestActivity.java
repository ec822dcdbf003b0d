package com.calbedor.main.car;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calbedor.mainlib.common.util.IntentHelper;

public class TestActivity extends Activity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		// The layout must be set before the buttons are looked up, or findViewById finds no views.
		setContentView(R.layout.test_main);
		findViewById(R.id.test_main_btn01).setOnClickListener(this);
		findViewById(R.id.test_main_btn02).setOnClickListener(this);
		findViewById(R.id.test_main_btn03).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test_main_btn01:
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("autohomeinside://findcar"));
			IntentHelper.startActivity(this, intent);
			break;
		default:
			break;
		}
	}
	

}
