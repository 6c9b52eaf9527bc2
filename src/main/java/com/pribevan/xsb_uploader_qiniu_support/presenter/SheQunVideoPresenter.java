/*
 * Uploads a video under a freshly generated object key. On success it hands the view a URL built
 * from the token's domain, the stored key and media metadata returned by the upload service. Its
 * token comes from the GET endpoint picked in VideoApiPresenter. The uploader instance is created
 * lazily and kept for cancel().
 */
package com.pribevan.xsb_uploader_qiniu_support.presenter;

import android.text.TextUtils;

import com.pribevan.xsb_uploader.UploadCallbackAdapter;
import com.pribevan.xsb_uploader.UploaderFactory;
import com.pribevan.xsb_uploader.UploaderType;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.response.UploadTokenResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class SheQunVideoPresenter extends VideoApiPresenter {

    /**
     * Day-level date prefix for generated object keys; there is one instance per presenter.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 上传成功后回调的地址为 ${视频地址}?duration=${duration}&videoWidth=${videoWidth}&videoHeight=${videoHeight}&fsize=${fsize}
     */
    @Override
    public void uploadVideo(String videoPath, UploadTokenResponse response) {
        //设置名称
        try {
            File file = new File(videoPath);
            String name = file.getName();//获取文件名称
            int i = name.lastIndexOf('.');
            String suffix = "";//后缀
            if (i >= 0) {
                suffix = name.substring(i);
            }
            // For "clip.mp4" the key becomes "yyyy-MM-dd_<random UUID>.mp4". A name with no dot
            // gets no suffix, and a name starting with a dot keeps the whole name as its suffix.
            String key = mDateFormat.format(new Date()) + "_" + UUID.randomUUID();//设置为日期加 UUID
            // Drops a suffix holding a path separator, so the key never gains a directory part.
            if (suffix.contains(File.separator)) {
                suffix = "";
            }
            key = key + suffix;
            // Overwrites the server-supplied file name. If anything above throws, the exception is
            // only logged and the response keeps its original name.
            response.setFileName(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化上传服务
        if (mIUploader == null) {
            // Created on the first upload and reused afterwards, so cancel() acts on the most
            // recent upload.
            mIUploader = UploaderFactory.create(UploaderType.QINIU);
        }
        mIUploader.upload(videoPath, response.getFileName(), response.getToken(), new UploadCallbackAdapter() {
            @Override
            public void onBatchSuccess(List<String> fileNames, List<JSONObject> backInfos) {
                String vurl = null;
                // Only the first reply object is read, even for batch replies.
                if (backInfos != null && backInfos.size() != 0) {
                    JSONObject jsonObject = backInfos.get(0);
                    if (jsonObject != null) {
                        vurl = jsonObject.optString("key");
                    }
                }
                if (!TextUtils.isEmpty(vurl)) {
                    //拼接为 ${视频地址}?duration=${duration}&videoWidth=${videoWidth}&videoHeight=${videoHeight}&fsize=${fsize}
                    String duration = backInfos.get(0).optString("duration");
                    String videoWidth = backInfos.get(0).optString("videoWidth");
                    String videoHeight = backInfos.get(0).optString("videoHeight");
                    String fsize = backInfos.get(0).optString("fsize");
                    // Key "k.mp4" with duration 12.5, size 720x1280 and fsize 1048576 gives
                    // "k.mp4?duration=12.5&videoWidth=720&videoHeight=1280&fsize=1048576".
                    // optString yields "" for absent fields.
                    vurl += "?duration=" + duration + "&" + "videoWidth=" + videoWidth + "&" + "videoHeight=" + videoHeight + "&" + "fsize=" + fsize;
                }
                // The domain is joined directly to the URL, with no separator added.
                v.onUploadVideoSuccess(new UploadedVideo(response.getDomain() + vurl));
            }

            @Override
            public void onSuccess(String fileName , String back) {
                v.onUploadVideoFailed(back);
            }

            @Override
            public void onError(String errorMsg) {
                v.onUploadVideoCanceled();
            }
        });

    }
}
