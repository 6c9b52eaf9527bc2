/*
 * Uploads files, paths and byte arrays to Qiniu storage through the SDK's UploadManager and
 * reports results to an UploadCallback. Each upload first passes onStart, which lets only one
 * upload run at a time per instance through the mUploading flag; the final result, a failure or a
 * cancel clears it. Batches are sent one item at a time: put sends the head of copied lists, and
 * its completion handler drops that head and puts the next, so those lists are the chain's shared
 * state. cancel sets mCancel, which the cancellation signal of each put reads.
 */
package com.pribevan.xsb_uploader_qiniu;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.pribevan.xsb_uploader.UploadCallback;
import com.pribevan.xsb_uploader.UploaderConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传功能类
 */
public final class Uploader implements com.pribevan.xsb_uploader.Uploader {
    /**
     * Built lazily by createManager or replaced by setConfig; each step of a chain reads this
     * field when it puts, so it uses whichever manager is current then.
     */
    private UploadManager mUploadManager;
    /**
     * Read by every UploadOptions cancellation signal; cleared by onStart and setConfig.
     */
    private volatile boolean mCancel = false;
    /**
     * Busy flag for the one upload allowed at a time; volatile so a write on one thread is seen by
     * reads on another.
     */
    private volatile boolean mUploading = false;

    @Override
    public com.pribevan.xsb_uploader.Uploader setConfig(UploaderConfig config) {
        // A null config gives a manager with SDK defaults, as does a Config that wraps a null
        // Configuration.
        if (config == null) {
            mUploadManager = new UploadManager();
        } else {
            // The cast assumes the config came from Config.from; any other UploaderConfig throws
            // ClassCastException here.
            Configuration configuration = ((Config) config).getConfiguration();
            if (configuration != null)
                mUploadManager = new UploadManager(configuration);
            else
                mUploadManager = new UploadManager();
        }

        // Resets both flags, so calling setConfig while an upload runs lets the next upload start
        // at once.
        mCancel = false;
        mUploading = false;
        return this;
    }


    @Override
    public void upload(File file, String key, String token, UploadCallback uploadCallback, Map<String, String>... params) {
        // Stops here if another upload is running; onStart has already told the callback.
        if (!onStart(key, uploadCallback)) return;
        createManager();
        // A single File goes through the batch handler with one-item lists, so success arrives
        // through onBatchSuccess with the server key read from the response; only the first params
        // map is used.
        mUploadManager.put(file, key, token, setCompletionHandler(token, new ArrayList<File>() {{
            add(file);
        }}, new ArrayList<String>() {{
            add(key);
        }}, new ArrayList<String>(), params != null && params.length != 0 ? new ArrayList<Map<String, String>>() {{
            add(params[0]);
        }} : null, new ArrayList<JSONObject>(), uploadCallback), setUploadOptions(params != null && params.length != 0 ? params[0] : null, uploadCallback));
    }


    @Override
    public void upload(String path, String key, String token, UploadCallback uploadCallback, Map<String, String>... params) {
        if (!onStart(key, uploadCallback)) return;
        createManager();
        // Same as the File overload but through the path batch handler, whose parameter order puts
        // the token after the result list.
        mUploadManager.put(path, key, token, setCompletionHandler(new ArrayList<String>() {{
            add(path);
        }}, new ArrayList<String>() {{
            add(key);
        }}, new ArrayList<String>(), token, params != null && params.length != 0 ? new ArrayList<Map<String, String>>() {{
            add(params[0]);
        }} : null, new ArrayList<JSONObject>(), uploadCallback), setUploadOptions(params != null && params.length != 0 ? params[0] : null, uploadCallback));


    }

    @Override
    public void upload(byte[] data, String key, String token, UploadCallback uploadCallback, Map<String, String>... params) {
        if (!onStart(key, uploadCallback)) return;
        createManager();
        // Byte data uses the plain handler, which reports the key the SDK passes back rather than
        // the response's key field.
        mUploadManager.put(data, key, token, setCompletionHandler(uploadCallback), setUploadOptions(params != null && params.length != 0 ? params[0] : null, uploadCallback));
    }

    /**
     * 七牛内部，key、fileName、token跟参数一一对应
     */
    @Override
    public void upload(String token, List<File> files, List<String> keys, UploadCallback uploadCallback, List<Map<String, String>>... params) {
        // The first key, or null when keys is null or empty, is used only in the busy message.
        if (!onStart(keys == null || keys.size() == 0 ? null : keys.get(0), uploadCallback)) return;
        createManager();
        // Copies, because the completion handler removes from these lists; the caller's lists stay
        // unchanged.
        List<File> filesTemp = files == null ? null : new ArrayList<>(files);
        List<String> keysTemp = keys == null ? null : new ArrayList<>(keys);
        // With no keys, one null key per file keeps keys as long as files, so keys.get(0) pairs
        // with files.get(0) at each step.
        if (keysTemp == null) {
            keysTemp = new ArrayList<>();
            for (int i = 0; i < filesTemp.size(); i++) {
                keysTemp.add(null);
            }
        } else if (keysTemp.size() <= 0) {
            keysTemp = new ArrayList<>();
            for (int i = 0; i < filesTemp.size(); i++) {
                keysTemp.add(null);
            }
        }
        // Only the first params list is used (a copy, as the handler removes from it), and an
        // empty one is treated as no params; its entries pair by index with files.
        List<Map<String, String>> paramsTemp = params == null || params.length == 0 || params[0].size() == 0 ? null : new ArrayList<>(params[0]);
        // An empty batch has nothing to send: it ends at once, with no keys.
        if (filesTemp.size() == 0) {
            if (uploadCallback != null) uploadCallback.onBatchSuccess(new ArrayList<String>(), new ArrayList<JSONObject>());
            mUploading = false;
            return;
        }
        // Only the first file is put now; its handler puts the rest in order, each one starting
        // after the one before it finishes. For example, 3 files with 2 maps send file 1 with map
        // 1, file 2 with map 2, and file 3 with null options once the list is empty.
        mUploadManager.put(filesTemp.get(0), keysTemp.get(0), token, setCompletionHandler(token, filesTemp, keysTemp, new ArrayList<String>(), paramsTemp, new ArrayList<JSONObject>(), uploadCallback), setUploadOptions(paramsTemp != null ? paramsTemp.get(0) : null, uploadCallback));

    }

    @Override
    public void upload(List<String> paths, List<String> keys, String token, UploadCallback uploadCallback, List<Map<String, String>>... params) {
        // Mirrors the File batch overload, with paths in place of files.
        if (!onStart(keys == null || keys.size() == 0 ? null : keys.get(0), uploadCallback)) return;
        createManager();
        List<String> pathTemp = paths == null ? null : new ArrayList<>(paths);
        List<String> keysTemp = keys == null ? null : new ArrayList<>(keys);
        if (keysTemp == null) {
            keysTemp = new ArrayList<>();
            for (int i = 0; i < pathTemp.size(); i++) {
                keysTemp.add(null);
            }
        } else if (keysTemp.size() <= 0) {
            keysTemp = new ArrayList<>();
            for (int i = 0; i < pathTemp.size(); i++) {
                keysTemp.add(null);
            }
        }
        List<Map<String, String>> paramsTemp = params == null || params.length == 0 || params[0].size() == 0 ? null : new ArrayList<>(params[0]);
        if (pathTemp.size() == 0) {
            if (uploadCallback != null) uploadCallback.onBatchSuccess(new ArrayList<String>(), new ArrayList<JSONObject>());
            mUploading = false;
            return;
        }
        mUploadManager.put(pathTemp.get(0), keysTemp.get(0), token, setCompletionHandler(pathTemp, keysTemp, new ArrayList<String>(), token, paramsTemp, new ArrayList<JSONObject>(), uploadCallback), setUploadOptions(paramsTemp == null ? null : paramsTemp.get(0), uploadCallback));
    }

    @Override
    public void cancel() {
        // Only flags a running upload. The flag acts when the SDK next polls the cancellation
        // signal, and the next onStart clears it.
        if (mUploading)
            mCancel = true;
    }

    /**
     * 创建管理
     */
    private void createManager() {
        // Lets upload work without setConfig; a manager built by setConfig is kept.
        if (mUploadManager == null)
            mUploadManager = new UploadManager();
    }


    /**
     * 上传单个文件、文件的路径、字节数组，会直接返回信息
     */
    private UpCompletionHandler setCompletionHandler(UploadCallback uploadCallback) {
        // OK gives onBatchSuccess with the one key and response, a cancel gives onError, and
        // anything else goes to onFailed; mUploading is cleared in all three cases.
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    if (uploadCallback != null) {
                        uploadCallback.onBatchSuccess(new ArrayList<String>() {{
                            add(key);
                        }}, new ArrayList<JSONObject>() {{
                            add(res);
                        }});
                    }
                } else if (info.isCancelled()) {
                    onCancelled(key, uploadCallback);
                } else {
                    onFailed(key, info, res, uploadCallback);
                }
                mUploading = false;
            }
        };
    }

    /**
     * 上传批量文件，文件是File类型，会递归上传，上传结束后再通知业务结束
     */
    private UpCompletionHandler setCompletionHandler(String token, List<File> files, List<String> keys, List<String> keysResult, List<Map<String, String>> params, List<JSONObject> results, UploadCallback uploadCallback) {
        // Each new handler holds the same lists as the one before it, so state carries across the
        // chain without fields.
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    // The head of each list is the item just finished. Its key moves to the end of
                    // keys, and the server key goes to keysResult, which after the last file
                    // holds the server keys in upload order.
                    files.remove(0);
                    keys.remove(0);
                    // The server key is the response's key field; a null response records a null
                    // key.
                    String serverKey = res == null ? null : res.optString("key");
                    keys.add(key);
                    keysResult.add(serverKey);
                    // Drops this file's params so that params.get(0) belongs to the next file;
                    // once params runs out, later files get null options.
                    if (params != null && params.size() > 0) {
                        params.remove(0);
                    }
                    results.add(res);
                    // Puts the next head with a new handler over the same lists; mUploading stays
                    // set between items.
                    if (files.size() != 0) {
                        mUploadManager.put(files.get(0), keys.get(0), token, setCompletionHandler(token, files, keys, keysResult, params, results, uploadCallback), setUploadOptions(params == null || params.size() == 0 ? null : params.get(0), uploadCallback));
                    } else {
                        if (uploadCallback != null) {
                            // Copies, so the callback's lists are not the ones the chain used.
                            uploadCallback.onBatchSuccess(new ArrayList<String>(keysResult), new ArrayList<JSONObject>(results));
                        }
                        mUploading = false;
                    }
                } else if (info.isCancelled()) {
                    // A cancel or failure ends the chain: the remaining items are not sent and the
                    // results so far are not delivered.
                    onCancelled(key, uploadCallback);
                    mUploading = false;
                } else {
                    onFailed(key, info, res, uploadCallback);
                    mUploading = false;
                }

            }
        };
    }

    /**
     * 上传批量文件，文件为路径，会递归上传，上传结束后再通知业务结束
     */
    private UpCompletionHandler setCompletionHandler(List<String> paths, List<String> keys, List<String> keysResult, String token, List<Map<String, String>> params, List<JSONObject> results, UploadCallback uploadCallback) {
        // Same chain as the File handler, over paths.
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    paths.remove(0);
                    keys.remove(0);
                    String serverKey = res == null ? null : res.optString("key");
                    keys.add(key);
                    keysResult.add(serverKey);
                    if (params != null && params.size() > 0) {
                        params.remove(0);
                    }
                    results.add(res);
                    if (paths.size() != 0) {
                        mUploadManager.put(paths.get(0), keys.get(0), token, setCompletionHandler(paths, keys, keysResult, token, params, results, uploadCallback), setUploadOptions(params == null || params.size() == 0 ? null : params.get(0), uploadCallback));
                    } else {
                        if (uploadCallback != null)
                            uploadCallback.onBatchSuccess(new ArrayList<String>(keysResult), new ArrayList<JSONObject>(results));
                        mUploading = false;
                    }
                } else if (info.isCancelled()) {
                    onCancelled(key, uploadCallback);
                    mUploading = false;
                } else {
                    onFailed(key, info, res, uploadCallback);
                    mUploading = false;
                }
            }
        };
    }


    /**
     * 设置上传参数
     *
     * @param param          参数
     * @param uploadCallback 回调
     */
    private UploadOptions setUploadOptions(Map<String, String> param, UploadCallback uploadCallback) {
        // No mime type and no CRC check; param becomes the upload's custom parameters.
        return new UploadOptions(param, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (uploadCallback != null)
                    uploadCallback.onProgress(key, percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Reads the field at each poll, so a cancel() made after put still reaches this
                // upload.
                return mCancel;
            }
        });
    }


    /**
     * Claims the busy flag and clears a leftover cancel. When busy, it reports the busy message
     * through onSuccess with the given key and returns false, leaving the running upload alone.
     */
    private boolean onStart(String key, UploadCallback uploadCallback) {
        boolean result = false;
        if (mUploading) {
            if (uploadCallback != null)
                uploadCallback.onSuccess(key, "有其他上传正在进行");
        } else {
            mUploading = true;
            mCancel = false;
            result = true;
        }
        return result;
    }

    private void onCancelled(String key, UploadCallback uploadCallback) {
        // A cancel is reported through onError with only the key.
        if (uploadCallback != null)
            uploadCallback.onError(key);
    }

    /**
     * 上传失败
     */
    private void onFailed(String key, ResponseInfo info, JSONObject res, UploadCallback uploadCallback) {
        // Checks run in order and the first match wins, so a broken network with needRetry true
        // still gets the network message; with no match the default message stays. The text goes
        // to onSuccess, as in onStart.
        String des = "未知错误";
        if (info.isNotQiniu()) {
            des = "不是七牛服务";
        } else if (info.isNetworkBroken()) {
            des = "网络异常";
        } else if (info.isServerError()) {
            des = "服务器异常";
        } else if (info.upToken == null) {
            des = "token无效";
        } else if (info.statusCode == ResponseInfo.InvalidArgument) {
            des = "参数无效";
        } else if (info.statusCode == ResponseInfo.ZeroSizeFile) {
            des = "文件大小为空";
        } else if (info.statusCode == ResponseInfo.InvalidFile) {
            des = "文件无法访问";
        } else if (info.needRetry()) {
            des = "上传失败，请重试";
        }
        if (uploadCallback != null) uploadCallback.onSuccess(key, des);
    }

}
