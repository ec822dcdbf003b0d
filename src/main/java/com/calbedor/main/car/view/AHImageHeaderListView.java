/*
 * Extends the refreshable list with an optional header: an image above a content area, which the
 * user can stretch by dragging down. Once setPicHeaderMode has built the header,
 * dispatchTouchEvent records the image size on press and resizes the image while dragging, using
 * TouchTool to damp the finger distance. On release it starts a Scroller back to the recorded
 * height, and computeScroll applies each animation frame. setPicHeaderMode must be called before
 * the content and image methods; addContentView throws otherwise. Every touch event is still
 * passed on to the superclass for normal list handling.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.R;

public class AHImageHeaderListView extends AHRefreshableListView {
	private View mHeadView;
	private LinearLayout mHeadLayout;
	private AHImageView mHeaderImgView;
	private RelativeLayout mContentLayout;
	private Context mContext;
	private boolean picHeader=false;
	private Scroller mScroller;
	private float startY,currentY;
	private TouchTool tool;
	/**
	 * Serves as the maximum extra stretch in pixels, as the release animation's duration in
	 * milliseconds, and as a height threshold in computeScroll.
	 */
	private static final int len=200;
	private int top;
	/**
	 * The image height captured on press; the release animation returns the image to this height.
	 */
	private int headerIVH;
	/**
	 * True only after release, so that computeScroll also updates the image's layout params during
	 * the return animation.
	 */
	private boolean scrollerType;
	private boolean candrag=true;
	public AHImageHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext=context;
	}

	public AHImageHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
	}

	public AHImageHeaderListView(Context context) {
		super(context);
		this.mContext=context;
	}
	
	public void setPicHeaderMode(){
		picHeader=true;
		initPicHeader();
	}
	
	/**
	 * 是否允许拉伸，默认是true
	 * @param enable
	 */
	public void setPicHeaderDragMode(boolean enable)
	{
		candrag=enable;
	}
	
	private void initPicHeader(){
		mScroller=new Scroller(mContext);
		mHeadView=LayoutInflater.from(mContext).inflate(R.layout.common_image_header, null);
		mHeadLayout=(LinearLayout) mHeadView.findViewById(R.id.headerlayout);
		mHeaderImgView=(AHImageView) mHeadView.findViewById(R.id.headimage);
		mContentLayout=(RelativeLayout) mHeadView.findViewById(R.id.contentlayout);
		((ListView) getListView()).addHeaderView(mHeadView, null, false);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!picHeader){
			return super.dispatchTouchEvent(ev);
		}
		if(!candrag)
		{
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getAction();
		 // While the return animation is running, touches pass straight through, so a new drag
		 // cannot start mid-animation.
		 if (!mScroller.isFinished()) {
			return super.dispatchTouchEvent(ev);
		 }
		 currentY=ev.getY();
		 switch (action) {
		 case MotionEvent.ACTION_DOWN:
			 top=mHeaderImgView.getBottom();
			 headerIVH=mHeaderImgView.getHeight();
			 startY=currentY;
			 tool=new TouchTool(mHeaderImgView.getLeft(), mHeaderImgView.getBottom(), mHeaderImgView.getLeft(),
    				 mHeaderImgView.getBottom()+len);
			 break;
		 case MotionEvent.ACTION_MOVE:
			// When the header is hidden or partly scrolled off the top, the image is only resized
			// if it is still taller than its resting height.
			if(!mHeadView.isShown()||mHeadView.getTop()<0)
			{
				if(mHeaderImgView.getBottom()>headerIVH){
					int y=tool.getScrollY(currentY-startY);
					mHeadLayout.layout(0, 0, mHeaderImgView.getWidth(), headerIVH+y);
					mHeaderImgView.setLayoutParams(new LinearLayout.LayoutParams(mHeaderImgView.getWidth(), 
		    				y));
				}
				
				break;
			}
    		if(tool!=null){
    			// Example: image bottom 300 at press and a 100 px drag give 300 + 100 / 2.5 = 340.
    			int y=tool.getScrollY(currentY-startY);
    			System.out.println("move:"+y+","+mHeadView.getTop()+","+mHeadView.getBottom());
    			mHeadLayout.layout(0, 0, mHeaderImgView.getWidth(), headerIVH+y);
    			// The new height is applied only while it lies between the press-time bottom and
    			// the header bottom plus len.
    			if(y>=top&&y<=mHeadView.getBottom()+len)
    			mHeaderImgView.setLayoutParams(new LinearLayout.LayoutParams(mHeaderImgView.getWidth(), 
    					y));
    		}
    		scrollerType=false;
    		break;
		 case MotionEvent.ACTION_CANCEL:
		 case MotionEvent.ACTION_UP:
			 	scrollerType=true;
	    		// Animates the image from its current left and bottom back to x 0 and the
	    		// press-time height, over len milliseconds.
	    		mScroller.startScroll(mHeaderImgView.getLeft(), mHeaderImgView.getBottom(), 
	    				0-mHeaderImgView.getLeft(), 
	    				headerIVH-mHeaderImgView.getBottom(), len);
		    	invalidate();
		     break;
		 }
		 return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void computeScroll() {
		if(candrag)	{
			if(!picHeader)
				return;
			if(mScroller.computeScrollOffset())
			{
				int x=mScroller.getCurrX();
				int y=mScroller.getCurrY();
				// Each frame lays the image out at the scroller's position and invalidates to
				// request the next frame until the scroller finishes.
				mHeaderImgView.layout(0, 0, mHeaderImgView.getWidth()+x, y);
				invalidate();
				if(scrollerType&&y>len)
				{
					mHeaderImgView.setLayoutParams(new LinearLayout.LayoutParams(mHeaderImgView.getWidth(), 
		    				y));
				}
			}
		}
	}
	
	public void addContentView(View v){
		if(!picHeader){
			throw new RuntimeException("you must set picHeader Flag First!!");
		}
		mContentLayout.addView(v);
	}
	
	public void setHeaderImageUrl(String url){
		mHeaderImgView.setImageUrl(url);
	}
	
	public void setHeaderImageResource(int res){
		mHeaderImgView.setImageResource(res);
	}
	
	public void setHeaderImgClickListener(OnClickListener l){
		mHeaderImgView.setOnClickListener(l);
	}
	
	public static class TouchTool
	{
	    private int mStartX;
	    private int mStartY;
	    
	    public TouchTool(int startX,int startY,int endX,int endY)
	    {
	        mStartX=startX;
	        mStartY=startY;
	    }
		    
	    public int getScrollY(float dy)
	    {
	        // Divides the finger distance by 2.5 and adds it to the start bottom, so a 250 px drag
	        // stretches the image by 100 px.
	        return (int)(mStartY + dy / 2.5f);
	    }
	    
	}
}
