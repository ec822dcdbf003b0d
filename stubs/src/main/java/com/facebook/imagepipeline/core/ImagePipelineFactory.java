package com.facebook.imagepipeline.core;

/** Stand-in for Fresco's pipeline factory: one pipeline. */
public class ImagePipelineFactory {

    private static final ImagePipelineFactory INSTANCE = new ImagePipelineFactory();

    private final ImagePipeline mImagePipeline = new ImagePipeline();

    /**
     * Unlike Fresco, needs no prior initialize call.
     */
    public static ImagePipelineFactory getInstance() {
        return INSTANCE;
    }

    public ImagePipeline getImagePipeline() {
        return mImagePipeline;
    }
}
