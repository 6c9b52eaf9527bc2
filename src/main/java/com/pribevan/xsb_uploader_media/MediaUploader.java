/*
 * Uploads images, videos or both for one caller and reports the combined result through a
 * MediaUploadListener. Image paths go to a reused ImageUploader, and video paths go to a
 * VideoUploader whose subtype follows isShequn. When both are given, the videos start only after
 * every image has succeeded, and the final callback carries both lists. The three convenience
 * overloads wrap single paths into one-element lists and funnel into the list-based upload. A
 * static weak set registers each instance, so cancelAll can cancel every live uploader at once.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.ImageUploader;
import com.pribevan.xsb_uploader_image.i.UploadImageListener;
import com.pribevan.xsb_uploader_qiniu_support.VideoUploader;
import com.pribevan.xsb_uploader_qiniu_support.VideoUploaderForCommon;
import com.pribevan.xsb_uploader_qiniu_support.VideoUploaderForSheQun;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.i.UploadVideoCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * desc   :图片 + 视频 上传管理
 */
public final class MediaUploader {

    /**
     * Created on the first image upload and kept for later calls on this instance.
     */
    private ImageUploader imageUploader;
    /**
     * Null until the first video upload; replaced whenever a call asks for the other kind than the
     * one held.
     */
    private VideoUploader videoUploader;
    /**
     * Every instance is kept here, weakly, until cancelAll clears the set; one no longer in use is
     * let go.
     */
    private static Set<MediaUploader> instances;

    /**
     * Registering under the class lock keeps the shared set from being created twice or changed
     * while cancelAll walks it.
     */
    public MediaUploader() {
        synchronized (MediaUploader.class) {
            if (instances == null) {
                instances = Collections.newSetFromMap(new WeakHashMap<MediaUploader, Boolean>());
            }
            instances.add(this);
        }
    }

    /**
     * 上传一张或多张图片，上传一个或多个视频
     * 1、imageUrls为null，代表只上传视频
     * 2、videos为null，代表只上传图片
     *
     * @param imagePath  本地图片路径
     * @param videoPath 本地视频路径
     * @param listener   上传监听
     * @param isShequn   是否为社群使用
     */
    public void upload(String imagePath, String videoPath, MediaUploadListener listener, boolean isShequn) {
        // A null path is passed on as a null list, so only the other kind uploads.
        upload(imagePath == null ? null : new ArrayList<String>() {{
            add(imagePath);
        }}, videoPath == null ? null : new ArrayList<String>() {{
            add(videoPath);
        }}, listener, isShequn);
    }

    /**
     * 上传一张或多张图片，上传一个或多个视频
     * 1、imageUrls为null，代表只上传视频
     * 2、videos为null，代表只上传图片
     *
     * @param imagePath  本地图片路径
     * @param videoPaths 本地视频路径
     * @param listener   上传监听
     * @param isShequn   是否为社群使用
     */
    public void upload(String imagePath, List<String> videoPaths, MediaUploadListener listener, boolean isShequn) {
        // Only the image side needs wrapping; the video list is passed on as given.
        upload(imagePath == null ? null : new ArrayList<String>() {{
            add(imagePath);
        }}, videoPaths, listener, isShequn);
    }

    /**
     * 上传一张或多张图片，上传一个或多个视频
     * 1、imageUrls为null，代表只上传视频
     * 2、videos为null，代表只上传图片
     *
     * @param imagePaths 本地图片路径
     * @param videoPath 本地视频路径
     * @param listener   上传监听
     * @param isShequn   是否为社群使用
     */
    public void upload(List<String> imagePaths, String videoPath, MediaUploadListener listener, boolean isShequn) {
        // Mirror of the overload above: only the video path is wrapped.
        upload(imagePaths, videoPath == null ? null : new ArrayList<String>() {{
            add(videoPath);
        }}, listener, isShequn);
    }

    /**
     * 上传一张或多张图片，上传一个或多个视频
     * 1、imageUrls为null，代表只上传视频
     * 2、videos为null，代表只上传图片
     *
     * @param imagePaths 本地图片路径
     * @param videoPaths 本地视频路径
     * @param listener   上传监听
     * @param isShequn   是否为社群使用
     */
    public void upload(List<String> imagePaths, List<String> videoPaths, final MediaUploadListener listener, final boolean isShequn) {
        // If either uploader is still busy, the call is rejected with -1000, the same code
        // ImageUploader uses for this case.
        synchronized (this) {
            if ((imageUploader != null && imageUploader.isUploading())
                    || (videoUploader != null && videoUploader.isUploading())) {
                if (listener != null) {
                    listener.onFailed(-1000, "\u5df2\u7ecf\u6709\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20");
                }
                return;
            }
        }
        //没有图片
        boolean imageIsEmpty = imagePaths == null || imagePaths.size() == 0;
        //没有视频
        boolean videoIsEmpty = videoPaths == null || videoPaths.size() == 0;
        //没有文件可上传
        if (imageIsEmpty && videoIsEmpty) {
            // An empty or missing list on both sides fails with -2000, so null and empty lists are
            // treated alike.
            if (listener != null) {
                listener.onFailed(-2000, "\u6ca1\u6709\u6587\u4ef6\u8981\u4e0a\u4f20");
            }
            return;
        }
        // Image-only: image failures keep their own code, reordered to (code, msg), and success
        // reports null for videos.
        if (!imageIsEmpty && videoIsEmpty) {
            //只上传图片
            if (imageUploader == null) {
                imageUploader = new ImageUploader();
            }
            imageUploader.upload(imagePaths, new UploadImageListener() {
                @Override
                public void onSuccess(List<String> urls) {
                    if (listener != null) {
                        listener.onSuccess(urls, null);
                    }
                }

                @Override
                public void onFailed(String msg, int code) {
                    if (listener != null) {
                        listener.onFailed(code, msg);
                    }
                }

                @Override
                public void onCanceled() {
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
            });
            return;
        }
        // Video-only: the video callback gives no code, so failures are reported as -1; success
        // reports null for images.
        if (imageIsEmpty && !videoIsEmpty) {
            //只上传视频
            UploadVideoCallback videoUploadListener = new UploadVideoCallback() {

                @Override
                public void onSuccess(List<UploadedVideo> uploadedVideos) {
                    if (listener != null) {
                        listener.onSuccess(null, uploadedVideos);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (listener != null) {
                        listener.onFailed(-1, errorMsg);
                    }
                }

                @Override
                public void onCanceled() {
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
            };
            // The video uploader is reused while isShequn asks for the same kind.
            if (isShequn) {
                // instanceof is false for null, so the first video call also creates an uploader
                // here.
                if (!(videoUploader instanceof VideoUploaderForSheQun)) {
                    videoUploader = new VideoUploaderForSheQun();
                }
            } else {
                if (!(videoUploader instanceof VideoUploaderForCommon)) {
                    videoUploader = new VideoUploaderForCommon();
                }
            }
            videoUploader.upload(videoPaths, videoUploadListener);
            return;
        }
        //即上传视频，又上传图片
        if (imageUploader == null) {
            imageUploader = new ImageUploader();
        }
        // Combined: the video upload is started from the image success callback, so a failed or
        // cancelled image batch never starts the videos.
        imageUploader.upload(imagePaths, new UploadImageListener() {

            @Override
            public void onFailed(String msg, int code) {
                if (listener != null) {
                    listener.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(final List<String> images) {
                // The image URLs are captured here and delivered together with the videos; if the
                // videos then fail, only -1 and the error text are reported and the image URLs are
                // not passed on.
                UploadVideoCallback videoUploadListener = new UploadVideoCallback() {

                    @Override
                    public void onSuccess(List<UploadedVideo> uploadedVideos) {
                        if (listener != null) {
                            listener.onSuccess(images, uploadedVideos);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (listener != null) {
                            listener.onFailed(-1, errorMsg);
                        }
                    }

                    @Override
                    public void onCanceled() {
                        if (listener != null) {
                            listener.onCanceled();
                        }
                    }
                };
                // Same rule as above: an existing videoUploader is reused for the same kind.
                if (isShequn) {
                    if (!(videoUploader instanceof VideoUploaderForSheQun)) {
                        videoUploader = new VideoUploaderForSheQun();
                    }
                } else {
                    if (!(videoUploader instanceof VideoUploaderForCommon)) {
                        videoUploader = new VideoUploaderForCommon();
                    }
                }
                // ImageUploader has already cleared its flag before calling onSuccess, so during
                // this stage only videoUploader reports busy.
                videoUploader.upload(videoPaths, videoUploadListener);
            }


            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }

        });
    }


    /**
     * Runs under the same lock as the constructor, so an instance created meanwhile either joins
     * the set before the walk or waits until the set has been cleared.
     */
    public static void cancelAll() {
        synchronized (MediaUploader.class) {
            if (instances != null) {
                for (MediaUploader uploader : instances) {
                    uploader.cancel();
                }
                instances.clear();
            }
        }
    }

    /**
     * Each side is cancelled only while it reports busy; in the combined flow this hits the image
     * batch during its stage and the video upload afterwards.
     */
    public void cancel() {
        if (imageUploader != null && imageUploader.isUploading()) {
            imageUploader.cancel();
        }
        if (videoUploader != null && videoUploader.isUploading()) {
            videoUploader.cancel();
        }
    }
}
