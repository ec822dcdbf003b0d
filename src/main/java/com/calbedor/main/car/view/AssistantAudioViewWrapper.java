/*
 * Shows a tappable card with a title, a play/pause icon and an optional frame animation, and reads
 * the bean's content aloud through the shared VoicePlayViewHolder singleton. Each tap registers
 * the inner SimpleSynthesizerListener with that singleton and then pauses, resumes or starts
 * speech depending on isSpeaking and isComplete. The synthesizer callbacks feed setSpeakStatus,
 * which owns those two flags, swaps the icon and times each listened stretch. Analytics events are
 * posted when data is set, on each tap, and when speech pauses or completes. onDestroy stops
 * speech, detaches the listener from the singleton and drops the activity reference.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.AssistantAudioBean;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.ClickUtils;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.voicesdk.VoicePlayManager;
import com.calbedor.mainlib.business.voicesdk.VoicePlayViewHolder;
import com.calbedor.mainlib.business.voicesdk.VoiceResourceManager;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class AssistantAudioViewWrapper implements View.OnClickListener {
    private static final String TAG = "AssistantAudioViewWrapp";
    protected View mRootView;
    private TextView title;
    private ImageView play;
    private ImageView gif;

    private Activity mActivity;
    private AssistantAudioBean mAssistantAudioBean;
    /**
     * True from a begin or resume callback until a pause or complete callback; pause() and stop()
     * only call the singleton while it is true.
     */
    private boolean isSpeaking;
    /**
     * True when no utterance is under way, so a tap starts the content from the beginning instead
     * of resuming. It starts true so the first tap calls start().
     */
    private boolean isComplete=true;
    private SimpleSynthesizerListener synthesizerListener = new SimpleSynthesizerListener();

    public AssistantAudioViewWrapper(Activity activity, ViewGroup containerView) {
        mActivity = activity;
        // Inflated without a parent, so the root's layout params are not taken from the container;
        // the root is attached explicitly at the end of the constructor.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.layout_pic_assistant_audio, null);
        title = (TextView) mRootView.findViewById(R.id.tv_assistant_title);
        play = (ImageView) mRootView.findViewById(R.id.iv_assistant_play);
        gif= (ImageView) mRootView.findViewById(R.id.iv_assistant_gif);
        // onClick only reacts to the id fl_assistant_audio_root, so the inflated root must carry
        // that id for taps to do anything.
        mRootView.setOnClickListener(this);
        containerView.addView(mRootView);
    }

    public void onDestroy(){
        stop();
        VoicePlayViewHolder.getSingleton().setExDataListener(null);
        synthesizerListener=null;
        mActivity=null;
    }

    public void setData(AssistantAudioBean assistantBean) {
        mAssistantAudioBean = assistantBean;
        mAssistantAudioBean.setContent(mAssistantAudioBean.getContent());
        title.setText(mAssistantAudioBean.getTitle());
        recordShowPV();
    }

    /**
     * Variant "B" shows the animation only while the stored flag is 0, and showAnimation sets it
     * to 1, so B users see it once. Variant "C" shows it every time, and any other variant never
     * shows it.
     */
    public void tryShowAnimation() {
        String ab = ABTestManager.getInstance().obtainVersion("Android_Big_Pic_Assistant_Audio_Animation");
        if("B".equals(ab) && CarSpHelper.getPicAssistantAudioAnim()==0){
            showAnimation();
        }else if("C".equals(ab)){
            showAnimation();
        }
    }

    private void showAnimation() {
        if(gif!=null){
            gif.setBackgroundResource(R.drawable.pic_asssistant_audio_anim);
            gif.setRotation(180);
            // The cast holds only if pic_asssistant_audio_anim is an animation-list drawable.
            AnimationDrawable anim = (AnimationDrawable) gif.getBackground();
            anim.start();
            gif.setVisibility(View.VISIBLE);
            CarSpHelper.setPicAssistantAudioAnim(1);
        }
    }

    /**
     * Status codes passed from the synthesizer callbacks to setSpeakStatus.
     */
    public static final int SPECK_BEGIN=0;
    public static final int SPECK_PAUSE=1;
    public static final int SPECK_RESUME=2;
    public static final int SPECK_COMPLETE=3;

    /**
     * Wraps the content in a one-item voice list and gives it to the singleton, with the numeric
     * id turned into a string. A null bean or empty content does nothing, so no begin callback
     * comes and the icon stays on play.
     */
    private void start() {
        if(mAssistantAudioBean!=null&&!TextUtils.isEmpty(mAssistantAudioBean.getContent())) {
            List<VoiceResourceManager.VoiceBean> voiceBeans=new ArrayList<>();
            VoiceResourceManager.VoiceBean voiceBean=new VoiceResourceManager.VoiceBean();
            voiceBean.content=mAssistantAudioBean.getContent();
            voiceBean.id=""+mAssistantAudioBean.getId();
            voiceBeans.add(voiceBean);
            VoicePlayViewHolder.getSingleton().setData(voiceBeans, 6, false);
        }
    }

    private void stop(){
        if(isSpeaking)
            VoicePlayViewHolder.getSingleton().hiddenFloatAndDestroy();
    }

    private void pause(){
        if(isSpeaking)
            VoicePlayViewHolder.getSingleton().hiddenFloatAndPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_assistant_audio_root:
                // Taps that ClickUtils counts as a fast double click are ignored completely,
                // including the listener registration.
                if(!ClickUtils.isFastDoubleClick()) {
                    // Registered again on every tap, so this wrapper's listener is the one the
                    // singleton reports to for the speech it is about to control.
                    VoicePlayViewHolder.getSingleton().setExDataListener(synthesizerListener);
                    // Speaking pauses and is logged as typeid 2. Not speaking is logged as typeid
                    // 1 and either starts fresh or resumes.
                    if(isSpeaking){
                        pause();
                        recordClickPV(2);
                    }else {
                        recordClickPV(1);
                        if(isComplete)
                            start();
                        else{
                            // Resumes the paused utterance. If the manager throws a
                            // NullPointerException, the content is queued again from the start
                            // instead.
                            try{
                                VoicePlayManager.getInstance().startSpeakingPre(false);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                                start();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Marks the utterance complete, so the next tap restarts from the beginning rather than
     * resuming, then pauses any active speech and resets the icon.
     */
    public void onPause(){
        isComplete=true;
        pause();
        play.setImageResource(R.drawable.icon_assistant_play);
    }

    /**
     * Forwards only begin, pause, resume and completion to setSpeakStatus; buffer, progress and
     * event callbacks are ignored.
     */
    class SimpleSynthesizerListener implements SynthesizerListener{
        @Override
        public void onSpeakBegin() {
            setSpeakStatus(SPECK_BEGIN);
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {}

        @Override
        public void onSpeakPaused() {
            setSpeakStatus(SPECK_PAUSE);
        }

        @Override
        public void onSpeakResumed() {
            setSpeakStatus(SPECK_RESUME);
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {}

        @Override
        public void onCompleted(SpeechError speechError) {
            setSpeakStatus(SPECK_COMPLETE);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {}
    }

    /**
     * Millisecond timestamp of the latest begin or resume, and 0 when no stretch is running. A
     * stretch that resumes at 10000 and pauses at 13500 records 3500, then resets to 0 so it is
     * reported only once.
     */
    private long startTime;
    private void setSpeakStatus(int state){
        switch (state){
            case SPECK_BEGIN:
                isSpeaking=true;
                isComplete=false;
                play.setImageResource(R.drawable.icon_assistant_pause);
                startTime=System.currentTimeMillis();
                break;
            // isComplete is left false here, so the next tap resumes instead of starting over.
            case SPECK_PAUSE:
                isSpeaking=false;
                play.setImageResource(R.drawable.icon_assistant_play);
                if(startTime!=0) {
                    recordSpeckTimePV(System.currentTimeMillis() - startTime);
                    startTime=0;
                }
                break;
            case SPECK_RESUME:
                isSpeaking=true;
                play.setImageResource(R.drawable.icon_assistant_pause);
                startTime=System.currentTimeMillis();
                break;
            case SPECK_COMPLETE:
                isSpeaking=false;
                isComplete=true;
                play.setImageResource(R.drawable.icon_assistant_play);
                if(startTime!=0) {
                    recordSpeckTimePV(System.currentTimeMillis() - startTime);
                    startTime=0;
                }
                break;
        }
    }

    /**
     * Show event posted each time setData runs.
     */
    private void recordShowPV() {
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("sourceid", "1", 1);
        UmsAnalytics.postEventWithShowParams("car_aide_voice", carUmsParam);
    }

    private void recordClickPV(int typeid) {
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("sourceid", "1", 1);
        carUmsParam.put("typeid", ""+typeid, 2);
        UmsAnalytics.postEventWithParams("car_aide_voice", carUmsParam);
    }

    /**
     * time is the elapsed milliseconds of one listened stretch, sent as a string.
     */
    private void recordSpeckTimePV(long time) {
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("times", ""+time, 1);       //语音时长
        carUmsParam.put("sourceid", "1", 2);
        UmsAnalytics.postEventWithParamsStatus("car_aide_voice_cars", carUmsParam);
    }
}
