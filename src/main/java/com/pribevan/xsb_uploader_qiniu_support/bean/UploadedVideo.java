/*
 * Holds the result of one finished upload, either an id with a library type or a playable URL,
 * depending on which constructor the presenter used. connect flattens a list of id-based results
 * into strings.
 */
package com.pribevan.xsb_uploader_qiniu_support.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadedVideo {
    public String id;
    public String libType;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String videoUrl;

    public UploadedVideo(String id, String libType) {
        this.id = id;
        this.libType = libType;
    }

    /**
     * Leaves id and libType null, so such objects yield "null|null" in connect.
     */
    public UploadedVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibType() {
        return libType;
    }

    public void setLibType(String libType) {
        this.libType = libType;
    }

    /**
     * 拼接以上对象为列表
     */
    public static List<String> connect(List<UploadedVideo> videos) {
        // A null input and an empty list both return null rather than an empty list. Otherwise
        // each video becomes "id|libType": id "12" with libType "3" gives "12|3".
        List<String> strings = null;
        if (videos != null) {
            if (videos.size() == 0) {
                return null;
            }
            strings = new ArrayList<>();
            for (UploadedVideo video : videos) {
                String id = video.getId();
                String libType = video.getLibType();
                strings.add(id + "|" + libType);
            }
        }
        return strings;
    }
}
