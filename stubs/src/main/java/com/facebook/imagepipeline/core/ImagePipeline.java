package com.facebook.imagepipeline.core;

/** Stand-in for Fresco's image pipeline: no images are cached by it here, so there is nothing to clear. */
public class ImagePipeline {

    public void clearMemoryCaches() {
    }
}
