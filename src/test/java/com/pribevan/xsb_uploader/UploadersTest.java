/*
 * Tests the image, video and media uploaders, and the Qiniu uploader built by UploaderFactory,
 * against the server provided by AppTest. Each test writes random files into a per-test temporary
 * folder, starts an upload, and waits until a Listener or callback has recorded a report. It then
 * checks that the bytes fetched back from the returned URLs equal the files, and counts the
 * requests the server received. Listener implements both the image and the media listener, and
 * video() adapts the video callback so that its reports land in the same fields.
 */
package com.pribevan.xsb_uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_uploader_image.ImageUploader;
import com.pribevan.xsb_uploader_image.i.UploadImageListener;
import com.pribevan.xsb_uploader_media.MediaUploadListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_qiniu_support.VideoUploaderForCommon;
import com.pribevan.xsb_uploader_qiniu_support.VideoUploaderForSheQun;
import com.pribevan.xsb_uploader_qiniu_support.bean.UploadedVideo;
import com.pribevan.xsb_uploader_qiniu_support.i.UploadVideoCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The image, video and media uploaders through their public calls, against the stand-in server
 * (the video through the Qiniu SDK, sent to the host of the setting qiniu_upload_host).
 */
public class UploadersTest extends AppTest {

    /**
     * Each test gets a fresh folder. newFile throws if a name already exists in it, so every file
     * name is used only once within a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imagesUploadAndTheirUrlsServeThem() throws Exception {
        // The sizes differ, so the three files differ, and the byte comparison proves that each
        // URL matches its own path by index.
        List<String> paths = Arrays.asList(file("a.png", 1000), file("b.png", 2000), file("c.png", 3000));
        Listener l = new Listener();
        new ImageUploader().upload(paths, l);
        waitFor(() -> l.done());

        assertEquals(3, l.urls.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(bytes(paths.get(i)), fetch(l.urls.get(i)));
        }
    }

    @Test
    public void aBatchsUrlsStayWithItsListenerWhenTheNextBatchRuns() throws Exception {
        ImageUploader uploader = new ImageUploader();
        List<List<String>> kept = new ArrayList<>();
        // Unlike Listener, this override keeps the list it is given without copying it. If the
        // uploader reused or cleared that list for the next batch, kept.get(0) would change, and
        // the size and byte checks would fail.
        UploadImageListener keeper = new Listener() {
            @Override
            public void onSuccess(List<String> urls) {
                kept.add(urls);
            }
        };
        String a = file("a.png", 1000);
        uploader.upload(Arrays.asList(a), keeper);
        waitFor(() -> kept.size() == 1);
        uploader.upload(Arrays.asList(file("b.png", 2000)), keeper);
        waitFor(() -> kept.size() == 2);
        assertEquals(1, kept.get(0).size());
        assertArrayEquals(bytes(a), fetch(kept.get(0).get(0)));
    }

    @Test
    public void cancelStopsTheImageUploadAndReportsIt() throws Exception {
        ImageUploader uploader = new ImageUploader();
        Listener cancelled = new Listener();
        uploader.upload(Arrays.asList(file("a.png", 1000), file("b.png", 1000), file("c.png", 1000)), cancelled);
        uploader.cancel();
        // Checked without waiting: cancel reports onCanceled during the call itself, exactly once.
        assertEquals(1, cancelled.cancels);

        // The next batch gets its own urls only, none from the cancelled one.
        List<String> next = Arrays.asList(file("d.png", 4000), file("e.png", 5000));
        Listener l = new Listener();
        uploader.upload(next, l);
        waitFor(() -> l.done());
        assertEquals(2, l.urls.size());
        assertArrayEquals(bytes(next.get(0)), fetch(l.urls.get(0)));
        assertArrayEquals(bytes(next.get(1)), fetch(l.urls.get(1)));
        assertNull(cancelled.urls);
        // b and c of the cancelled batch were never sent.
        assertTrue(server.requestCount("file/upload") <= 3);
    }

    @Test
    public void aVideoUploadsThroughQiniuAndIsSaved() throws Exception {
        // 300 KiB, going up through the Qiniu SDK.
        String path = file("clip.mp4", 300 * 1024);
        Listener l = new Listener();
        new VideoUploaderForCommon().upload(path, l.video());
        waitFor(() -> l.done());

        assertNull(l.error);
        // Exactly one request reached the path "/", the upload host's root, for the whole 300 KiB
        // file.
        assertEquals(1, server.requestCount("/"));
        UploadedVideo video = l.videos.get(0);
        // The server's saved record must carry the same id and libType the callback reported, and
        // its url must serve the uploaded bytes.
        JSONObject saved = server.savedVideos().getJSONObject(0);
        assertEquals(video.getId(), saved.getString("id"));
        assertEquals(video.getLibType(), saved.getString("libType"));
        assertArrayEquals(bytes(path), fetch(saved.getString("url")));
    }

    @Test
    public void withNoImageOnlyTheVideoUploads() throws Exception {
        Listener l = new Listener();
        // The cast picks the single-image overload, since a bare null would be ambiguous between
        // that one and the list overload.
        new MediaUploader().upload((String) null, file("clip.mp4", 100 * 1024), l, false);
        waitFor(() -> l.done());
        assertNull(l.error);
        assertNull(l.urls);
        assertEquals(1, l.videos.size());
        // No image means no request to the image endpoint; l.urls stays null rather than becoming
        // an empty list.
        assertEquals(0, server.requestCount("file/upload"));
    }

    @Test
    public void aQiniuBatchReportsTheServersKeysKeepsTheCallersParamsAndAnEmptyBatchEnds() throws Exception {
        JSONObject token;
        // The upload token is fetched straight from the server with fixed query values, then
        // passed to the Qiniu uploader.
        try (InputStream in = new URL(server.url("qiniuupload/api/app/uploadToken?fileName=a&groupId=tenant7&libType=1")).openStream()) {
            token = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
        Uploader uploader = UploaderFactory.create(UploaderType.QINIU);
        // The parameter list is unmodifiable, so any attempt by the uploader to change the
        // caller's list would throw. The size check below confirms it still holds 2 entries.
        List<Map<String, String>> params = Collections.unmodifiableList(Arrays.asList(
                Collections.singletonMap("x:n", "1"), Collections.singletonMap("x:n", "2")));
        List<List<String>> keys = new ArrayList<>();
        List<List<org.json.JSONObject>> answers = new ArrayList<>();
        UploadCallbackAdapter callback = new UploadCallbackAdapter() {
            @Override
            public void onBatchSuccess(List<String> k, List<org.json.JSONObject> objs) {
                keys.add(k);
                answers.add(objs);
            }
        };
        uploader.upload(Arrays.asList(file("a.mp4", 1000), file("b.mp4", 2000)), null, token.getString("token"), callback, params);
        waitFor(() -> keys.size() == 1);
        assertEquals(2, keys.get(0).size());
        for (int i = 0; i < 2; i++) {
            // Each reported key equals the "key" in the matching server answer, and the file is
            // stored under files/qiniu/ plus that key.
            assertEquals(answers.get(0).get(i).optString("key"), keys.get(0).get(i));
            assertTrue(server.uploadedFiles().containsKey(server.url("files/qiniu/" + keys.get(0).get(i))));
        }
        assertEquals(2, params.size());

        uploader.upload(new ArrayList<String>(), null, token.getString("token"), callback);
        // Checked without waiting: an empty batch reports success at once with an empty key list.
        assertEquals(0, keys.get(1).size());
        // The uploader still works after an empty batch; the third report holds one key.
        uploader.upload(Arrays.asList(file("c.mp4", 3000)), null, token.getString("token"), callback);
        waitFor(() -> keys.size() == 3);
        assertEquals(1, keys.get(2).size());
    }

    @Test
    public void aSecondUploadWhileOneRunsIsRefused() throws Exception {
        MediaUploader uploader = new MediaUploader();
        Listener first = new Listener();
        uploader.upload(Arrays.asList(file("a.png", 1000), file("b.png", 1000)), file("clip.mp4", 100 * 1024), first, false);
        Listener second = new Listener();
        // The first upload is still running, so this call fails at once with code -1000 and the
        // busy message, without waiting.
        uploader.upload(file("c.png", 1000), file("clip2.mp4", 1000), second, false);
        assertEquals(-1000, second.code);
        assertEquals("已经有文件正在上传", second.error);

        waitFor(() -> first.done());
        assertEquals(2, first.urls.size());
        assertEquals(1, first.videos.size());
        // Only the first upload's video was saved; the refused one never reached the server.
        assertEquals(1, server.savedVideos().size());
    }

    @Test
    public void aFailedTokenRequestReportsTheError() {
        Listener l = new Listener();
        // An empty path makes the token request fail with "missing fileName", so no upload to "/"
        // follows.
        new VideoUploaderForSheQun().upload("", l.video());
        waitFor(() -> l.done());

        assertEquals("missing fileName", l.error);
        assertEquals(1, server.requestCount("meiziupload/api/callback/meiziqntoken"));
        assertEquals(0, server.requestCount("/"));
    }

    /** Records what an uploader reports. */
    private static class Listener implements UploadImageListener, MediaUploadListener {
        List<String> urls;
        List<UploadedVideo> videos;
        String error;
        int code;
        int cancels;

        /**
         * Any kind of report ends a wait; each test then checks which fields were set.
         */
        boolean done() {
            return urls != null || videos != null || error != null || cancels > 0;
        }

        @Override
        public void onSuccess(List<String> urls) {
            // The list is copied so that later changes made by the uploader cannot alter what was
            // recorded.
            this.urls = new ArrayList<>(urls);
        }

        @Override
        public void onSuccess(List<String> imageUrls, List<UploadedVideo> videos) {
            // A null image list stays null, so "no images" stays distinct from an empty list.
            urls = imageUrls == null ? null : new ArrayList<>(imageUrls);
            this.videos = videos == null ? null : new ArrayList<>(videos);
        }

        @Override
        public void onFailed(String msg, int code) {
            error = msg;
            this.code = code;
        }

        @Override
        public void onFailed(int code, String err) {
            // This adapts the code-first failure signature to the message-first one, so both
            // record the same fields.
            onFailed(err, code);
        }

        @Override
        public void onCanceled() {
            cancels++;
        }

        /**
         * The video callback's onFailed carries no code, so code stays 0 for video failures.
         */
        UploadVideoCallback video() {
            return new UploadVideoCallback() {
                @Override
                public void onSuccess(List<UploadedVideo> uploadedVideos) {
                    Listener.this.onSuccess(null, uploadedVideos);
                }

                @Override
                public void onFailed(String msg) {
                    error = msg;
                }

                @Override
                public void onCanceled() {
                    cancels++;
                }
            };
        }
    }

    private String file(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the name's hash gives the same bytes for a name on every run, while the
        // sizes keep files distinct within a test.
        new Random(name.hashCode()).nextBytes(data);
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    private static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    private static byte[] fetch(String url) throws Exception {
        // The URL is opened with plain java.net, so the file is read back from what the server
        // serves, not from the local copy.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
