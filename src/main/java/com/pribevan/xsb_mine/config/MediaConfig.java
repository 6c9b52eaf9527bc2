/*
 * Holds media-handling constants as implicit public static final interface fields: request codes,
 * image scaling bounds and JPEG quality, selection and grid sizes, storage paths, and limits read
 * from integer and boolean resources. The path fields and the resource-backed fields are computed
 * once, when the interface is first initialized, so XSBCoreApplication.getInstance() must already
 * return the running application by then.
 */
package com.pribevan.xsb_mine.config;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.StorageUtils;

public interface MediaConfig {
    /**
     * The three request codes are distinct (1, 2, 3), so a result handler can tell capture, pick
     * and preview apart; as compile-time constants they are inlined, and reading them does not
     * initialize the interface.
     */
    int requestCapture = 1;
    int requestPick = 2;
    int requestPreview = 3;

    float maxImageWidth = 1280f;
    float maxImageHeight = 1280f;
    int jpegQuality = 90;

    int maxSelectCount = 10;

    int columnCount = 9;
    int thumbnailSize = 200;
    int thumbnailPadding = 20;

    /**
     * Both paths are built once from the storage root reported at initialization and do not follow
     * later changes to that root.
     */
    String dcimPath = StorageUtils.getStoragePath(XSBCoreApplication.getInstance()) + "/DCIM";
    String webAppCachePath = StorageUtils.getStoragePath(XSBCoreApplication.getInstance()) + "/WEB_APP_CACHE";

    /**
     * 可以上传多媒体的最大数量
     */
    int mediaMaxNumber = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_media_max_number);
    /*************************************图片参数**************************************/
    /**
     * 图片单张大小限制
     */
    int photoMaxSize = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_photo_max_size);
    /*************************************视频参数**************************************/

    /**
     * 视频长度限制
     */
    int videoMinDuration = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_min_duration);
    int videoMaxDuration = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_max_duration);
    /**
     * 视频大小限制
     */
    int videoMaxSize = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_video_max_size);
    /**
     * 视频编辑标志
     */
    boolean videoEditable = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.xsb_mine_video_editable);

    int albumSpanCount = XSBCoreApplication.getInstance().getResources().getInteger(R.integer.xsb_mine_media_album_item_span_count);

}
