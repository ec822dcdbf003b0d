package com.calbedor.mainlib.business.voicesdk;

/** Stand-in for mainlib's voice resources: the bean of one text to speak. */
public class VoiceResourceManager {

    public static class VoiceBean {
        public String id;
        public String content;
    }
}
