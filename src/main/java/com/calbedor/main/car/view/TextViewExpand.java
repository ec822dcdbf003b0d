/*
 * A TextView that gives one character range its own size, text color and optional background
 * through spans, and can later cover that range with the view's normal look. The two XML
 * constructors read the range and the styles from attributes and apply them at once. The code-only
 * constructor applies nothing. setTextValues stores the range and styles the current text.
 * unsetSpannable reuses the stored range, so it must come after setTextValues to target the
 * intended characters.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbedor.main.car.R;

public class TextViewExpand extends TextView{
	/**
	 * Range as last passed to setTextValues, stored before any clamping; unsetSpannable clamps it
	 * against the text length at that later time.
	 */
	private int partStart=0;
	private int partEnd=0;
	
	
	public TextViewExpand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public TextViewExpand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextViewExpand(Context context) {
		super(context);
	}

	private void init(AttributeSet attrs){
	    // The range attributes default to 0, so a layout without them gives start 0 and end 0, and
	    // setTextValues then styles nothing.
	    TypedArray t = getContext().obtainStyledAttributes(attrs,R.styleable.TextViewExpand);
	    partStart = t.getColor(R.styleable.TextViewExpand_partFrom, 0);
	    partEnd = t.getColor(R.styleable.TextViewExpand_partTo, 0);
	    // Size and color fall back to the view's own values. The background falls back to white,
	    // which setTextValues treats as "no background span".
	    float partTextSize  = t.getDimension(R.styleable.TextViewExpand_android_textSize,this.getTextSize());
		int partTextColor = t.getColor(R.styleable.TextViewExpand_android_textColor,this.getCurrentTextColor());
		int partBgColor = t.getColor(R.styleable.TextViewExpand_android_background,Color.WHITE);
		
		t.recycle();
		// Runs after the superclass constructor has set the XML text, so the range applies to that
		// text; a later setText replaces it and drops the styling.
		setTextValues(partStart,partEnd,(int) partTextSize,partTextColor,partBgColor);
	}
	
	
	
	
	/**
	 * Only end is clamped to the text length, then nothing happens unless start < end, e.g. text
	 * length 6 with end 10 styles [start, 6). A white background adds no background span.
	 */
	public void setTextValues(int start, int end, int partTextSize,int partTextColor,int partBgColor){
		this.partStart = start;
		this.partEnd = end;
		
		int textLenth = getText().subSequence(0,getText().length()).toString().length() ;
		if(end > textLenth)
			end = textLenth;
		if(start < end){
			
			// Wrapping the current text keeps any spans it already has; the new spans are added on
			// top.
			Spannable text = new SpannableString(getText());
			text.setSpan(new AbsoluteSizeSpan(partTextSize), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new ForegroundColorSpan(partTextColor),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(partBgColor != Color.WHITE){
				text.setSpan(new BackgroundColorSpan(partBgColor),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			setText(text);
		}
	}
	
	
	/**
	 * Earlier spans are not removed. New spans with the view's current pixel size, current text
	 * color and a transparent background are laid over the same range, so they take precedence
	 * visually.
	 */
	public void unsetSpannable(){
		Spannable text = new SpannableString(getText());
		int start = Math.min(partStart, text.length());
		int end = Math.min(partEnd, text.length());
		text.setSpan(new AbsoluteSizeSpan((int)this.getTextSize()), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getCurrentTextColor()),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
	}
	
	
	
	
	
	
	
}
