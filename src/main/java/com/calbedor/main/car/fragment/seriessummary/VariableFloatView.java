/*
 * A floating bubble with a rounded avatar and a message line that fades in and drives a repeating
 * callback. start shows the view and calls prepare, which notifies the listener and reposts itself
 * every duration milliseconds, so onPrepare fires at once and then at each interval until stop
 * hides the view and removes the pending post. The setData and setHtmlMessageData variants only
 * set the avatar and text and neither start nor stop the cycle.
 */
package com.calbedor.main.car.fragment.seriessummary;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.view.SpannableBuilder;

import java.util.Locale;

public class VariableFloatView extends LinearLayout {

    private TextView  tvMessage;
    private AHPictureView imageView;
    /**
     * Interval in milliseconds between onPrepare calls; stays 3000 unless setDuration gets a
     * positive value.
     */
    private int duration =  3000;
    private OnVariableAnimationListener onVariableAnimationListener;
    public VariableFloatView(Context context) {
        super(context);
        initView(context);
    }

    public VariableFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VariableFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Runnable runningRunnable =new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };
    /**
     * Each run notifies the listener first and only then schedules the next run, so the delay
     * counts from after onPrepare returns.
     */
    private void prepare() {
        if(onVariableAnimationListener != null){
            onVariableAnimationListener.onPrepare();
        }
        postDelayed(runningRunnable,duration);
    }

    /**
     * The context must be an Activity, since its inflater is taken through a cast; any other
     * Context throws ClassCastException.
     */
    private void initView(Context context) {
        ((Activity) context).getLayoutInflater().inflate(R.layout.variable_float_item_layout, this, true);
        imageView = (AHPictureView) findViewById(R.id.iv_head);
        AHDisplayOptions options = AHDisplayOptions.newInstance(getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        AHRoundingParams ahRoundingParams = new AHRoundingParams();
        ahRoundingParams.setCornersRadius(ScreenUtils.dpToPx(context,8));
        ahRoundingParams.setBorder(getContext().getResources().getColor(R.color.color_gray), 2);
        options.setRoundingParams(ahRoundingParams);
        options.setPlaceholderImage(getResources().getDrawable(R.drawable.userpic_default));
        imageView.setDisplayOptions(options);
        tvMessage = (TextView) findViewById(R.id.tv_chat_message);
        setGravity(Gravity.CENTER);
    }

    public void setData(String imageUrl,String location,String cornerTitle,String specName){
        imageView.setPictureUrl(imageUrl);
        tvMessage.setText(
                SpannableBuilder.create(getContext())
                        .append(location, R.dimen.size10, R.color.color_white)
                        .append(cornerTitle,R.dimen.size10, R.color.color_orange)
                        .append(specName,R.dimen.size10, R.color.color_white)
                        .build());
        // Only the message text fades in here, over one second, each time setData is called.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tvMessage, "alpha", 0f, 1f);
        anim.setDuration(1000);
        anim.start();

    }
    public void setHtmlMessageData(String imageUrl,String tipStr){
        imageView.setPictureUrl(imageUrl);
        tvMessage.setText(Html.fromHtml(tipStr));
    }

    public void setHtmlMessageData(String imageUrl,String tipStr,String name){
        setHtmlMessageData(imageUrl, tipStr, name, "#eeeeee");
    }

    public void setHtmlMessageData(String imageUrl,String tipStr,String name,String color){
        imageView.setPictureUrl(imageUrl);
        // tipStr is used as a format pattern whose first argument is the name wrapped in a font
        // tag of the given color. Example: tipStr "%s joined" with name "user1" and the default
        // color becomes "<font color='#eeeeee'>user1</font> joined" before HTML parsing.
        String tempString = String.format(Locale.getDefault(), tipStr, "<font color='" + color + "'>" + name + "</font>");
        tvMessage.setText(Html.fromHtml(tempString));
    }

    /**
     * Zero or negative values are ignored; a new value applies from the next repost, since a post
     * already pending keeps its delay.
     */
    public void setDuration(int duration){
        if(duration > 0) {
            this.duration = duration;
        }
    }
    /**
     * Each call starts its own repost chain, so calling start twice without stop makes onPrepare
     * fire twice per interval.
     */
    public void start(){
        setAlpha(0);
        animate().alpha(1).setDuration(300).start();
        setVisibility(View.VISIBLE);
        prepare();
    }

    /**
     * removeCallbacks drops every pending post of the shared runnable, ending all chains that
     * start began.
     */
    public void stop(){
        setVisibility(View.GONE);
        if(runningRunnable != null){
            removeCallbacks(runningRunnable);
        }
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public void setOnVariableAnimationListener(OnVariableAnimationListener onVariableAnimationListener) {
        this.onVariableAnimationListener = onVariableAnimationListener;
    }

    /**
     * 进行动画
     */
    public interface OnVariableAnimationListener{
        void onPrepare();
    }
}
