package com.calbedor.commonlib.view.imageview;

/**
 * Replacement for the maker's commonlib facts that travel with a picture: the caller's extra data
 * (a JSON string) and the source URL.
 */
public class ImageInfo {

    private final String mExtra;
    private final String mSourceUrl;

    public ImageInfo(String extra, String sourceUrl) {
        mExtra = extra;
        mSourceUrl = sourceUrl;
    }
}
