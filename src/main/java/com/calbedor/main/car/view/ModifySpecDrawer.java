/*
 * Puts a two-button panel, modify and cancel, into an AHUpDrawer and reports which button was
 * tapped. onClick maps the tapped view to an Option and passes it to the optional
 * OnSelectedListener. It then closes the drawer if it is open and hands the click to the base
 * class. With no listener set, a tap only closes the drawer.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.main.car.R;
import com.calbedor.mainlib.common.util.ResUtil;

public class ModifySpecDrawer extends AHUpDrawer implements View.OnClickListener
{
	private Button modifyBtn;
	private OnSelectedListener onSelectedListener;

	public enum Option
	{
		/**
		 * 修改
		 */
		MODIFY,
		/**
		 * 取消
		 */
		CANCEL,
	}

	public ModifySpecDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ModifySpecDrawer(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		// The inflated layout brings its own cancel button, which onClick handles.
		setCancelButtonEnable(false);

		View child = View.inflate(context, R.layout.garage_modify_spec_drawer,
				null);
		addDrawerChildView(child);
		modifyBtn = (Button) child
				.findViewById(R.id.garage_modify_spec_drawer_btn_modify);
		Button cancelBtn = (Button) child
				.findViewById(R.id.garage_modify_spec_drawer_btn_cancel);
		cancelBtn.setOnClickListener(this);
		modifyBtn.setOnClickListener(this);
		modifyBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_round_normal));
		cancelBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_white_round_normal));
		modifyBtn.setTextColor(ResUtil.getColor(context, "ahlib_textcolor02"));
		cancelBtn.setTextColor(ResUtil.getColor(context, "ahlib_textcolor06"));
	}

	/**
	 * Only the modify button's label can be changed. modifyBtn is assigned in init, so this works
	 * right after construction.
	 */
	public void setModifyBtnText(String str)
	{
		modifyBtn.setText(str);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.garage_modify_spec_drawer_btn_modify:
			// The listener is told before the drawer closes, so it runs while the drawer is still
			// open.
			if (onSelectedListener != null)
			{
				onSelectedListener.onSelected(Option.MODIFY);
			}
			break;

		case R.id.garage_modify_spec_drawer_btn_cancel:
			if (onSelectedListener != null)
			{
				onSelectedListener.onSelected(Option.CANCEL);
			}
			break;
		}
		if (isOpenDrawer())
		{
			closeDrawer();
		}
		super.onClick(v);
	}

	public OnSelectedListener getOnSelectedListener()
	{
		return onSelectedListener;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener)
	{
		this.onSelectedListener = onSelectedListener;
	}

	public interface OnSelectedListener
	{
		void onSelected(Option option);
	}

}
