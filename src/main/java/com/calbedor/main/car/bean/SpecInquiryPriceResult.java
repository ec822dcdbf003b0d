/*
 * Result of a price inquiry: inquiry beans keyed by Integer, plus one assistant audio bean. Both
 * fields are package-private and start null, so other classes in this package can also reach them
 * without the accessors.
 */
package com.calbedor.main.car.bean;

import java.util.Map;

public class SpecInquiryPriceResult {
    Map<Integer, SpecInquiryPriceBean> specInquiryMap;
    AssistantAudioBean assistantAudio;

    public Map<Integer, SpecInquiryPriceBean> getSpecInquiryMap() {
        return specInquiryMap;
    }

    public void setSpecInquiryMap(Map<Integer, SpecInquiryPriceBean> specInquiryMap) {
        this.specInquiryMap = specInquiryMap;
    }

    public AssistantAudioBean getAssistantAudio() {
        return assistantAudio;
    }

    public void setAssistantAudio(AssistantAudioBean assistantAudio) {
        this.assistantAudio = assistantAudio;
    }
}
