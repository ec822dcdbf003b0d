package com.calbedor.mainlib.business.voicesdk;

/** Stand-in for mainlib's voice play manager: resuming speaks the player's texts again, at once. */
public class VoicePlayManager {

    private static final VoicePlayManager INSTANCE = new VoicePlayManager();

    public static VoicePlayManager getInstance() {
        return INSTANCE;
    }

    public void startSpeakingPre(boolean showFloat) {
        VoicePlayViewHolder.getSingleton().speak();
    }
}
