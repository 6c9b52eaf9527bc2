// Stand-in backend: image upload (file/upload), the video upload flow (tenant id, upload token, save) and the Qiniu form upload at "/".
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * Tokens handed out by the token endpoints are kept in the state's "upload_tokens" list
 * ({id, token, fileName, libType, bucketId, libId, uploaded_key}); the Qiniu upload accepts only
 * those, and saveVideo only ids whose file arrived. Saved records go to "saved_videos".
 */
final class UploadRoutes {

    private UploadRoutes() {
    }

    static void register(StubServer s) {
        s.route("file/upload", req -> {
            Request.Part file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Refusal(400, "missing file");
            }
            JSONObject data = new JSONObject(true);
            data.put("url", s.files.store("upload/" + s.newId("f") + "_" + safe(file.filename), file.contentType, file.bytes));
            return data;
        });

        s.route("tenant/getThirdId", req -> {
            JSONObject data = new JSONObject(true);
            data.put("third_id", upload(s).getString("third_id"));
            return data;
        });

        StubServer.Route token = req -> {
            String fileName = req.require("fileName");
            if (!upload(s).getString("third_id").equals(req.require("groupId"))) {
                throw new Refusal(400, "unknown groupId");
            }
            int libType;
            try {
                libType = Integer.parseInt(req.require("libType"));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "bad libType");
            }
            String bucket = upload(s).getString("bucket");
            String id = s.newId("v");
            JSONObject record = new JSONObject(true);
            record.put("id", id);
            record.put("token", qiniuToken(bucket, id));
            record.put("fileName", id + "_" + safe(fileName));
            record.put("domain", s.url("files/qiniu/"));
            record.put("libType", libType);
            record.put("bucketId", bucket);
            record.put("libId", "lib" + libType);
            s.list("upload_tokens").add(record);
            JSONObject data = new JSONObject(true);
            data.putAll(record);
            return data;
        };
        s.route("qiniuupload/api/app/uploadToken", token);
        s.route("meiziupload/api/callback/meiziqntoken", token);

        s.route("qiniuupload/api/app/saveVideo", req -> {
            JSONObject record = find(s, "id", req.require("id"));
            if (record == null) {
                throw new Refusal(404, "not found");
            }
            String key = record.getString("uploaded_key");
            if (key == null) {
                throw new Refusal(400, "video not uploaded");
            }
            JSONObject saved = new JSONObject(true);
            saved.put("id", record.getString("id"));
            saved.put("libType", req.param("libType"));
            saved.put("userName", req.param("userName"));
            saved.put("url", s.url("files/qiniu/" + key));
            s.savedVideos().add(saved);
            return null;
        });

        // The Qiniu SDK's form upload: multipart token, key, file (crc32, x:... optional) posted to the up host's root.
        s.route("/", req -> {
            // Real Qiniu accepts a token by checking its signature and policy. Here the token must
            // match one already handed out by the token endpoints and kept in upload_tokens, and
            // its deadline and scope are never checked.
            JSONObject record = req.param("token") == null ? null : find(s, "token", req.param("token"));
            if (record == null) {
                return qiniuAnswer(401, "{\"error\":\"bad token\"}");
            }
            Request.Part file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                return qiniuAnswer(400, "{\"error\":\"file is empty\"}");
            }
            String hash = etag(file.bytes);
            String key = req.param("key") != null ? req.param("key") : hash;
            // A second upload under the same key overwrites the stored file here, whereas Qiniu,
            // in its default mode, refuses a different file under an existing key.
            s.files.store("qiniu/" + key, file.contentType, file.bytes);
            record.put("uploaded_key", key);
            JSONObject answer = new JSONObject(true);
            answer.put("key", key);
            answer.put("hash", hash);
            answer.put("fsize", file.bytes.length);
            return qiniuAnswer(200, answer.toJSONString());
        });
    }

    private static JSONObject upload(StubServer s) {
        JSONObject upload = s.data().getJSONObject("upload");
        if (upload == null) {
            throw new Refusal(404, "not found");
        }
        return upload;
    }

    private static JSONObject find(StubServer s, String field, String value) {
        for (Object o : s.list("upload_tokens")) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static StubServer.Raw qiniuAnswer(int status, String json) {
        return new StubServer.Raw(status, "application/json", json.getBytes(StandardCharsets.UTF_8))
                .header("X-Reqid", Long.toHexString(System.nanoTime()));
    }

    /** The SDK parses a token as "accessKey:sign:urlsafe-base64(policy)" and needs scope and deadline in the policy. */
    private static String qiniuToken(String bucket, String id) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", bucket);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.put("id", id);
        String encoded = base64(JSON.toJSONString(policy).getBytes(StandardCharsets.UTF_8));
        // Real Qiniu tokens sign the encoded policy with HMAC-SHA1 under the account's secret key.
        // Here the middle part is an unkeyed SHA-1 of it and the access key is fixed, so the token
        // has only the shape the SDK parses.
        return "stub-ak:" + base64(sha1(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
    }

    /** Qiniu's file hash: 4 MB blocks, SHA-1 of the one block (prefix 0x16) or of the blocks' SHA-1s (prefix 0x96). */
    private static String etag(byte[] data) {
        int block = 4 * 1024 * 1024;
        if (data.length <= block) {
            return base64(concat((byte) 0x16, sha1(data)));
        }
        ByteArrayOutputStream hashes = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            hashes.writeBytes(sha1(Arrays.copyOfRange(data, off, Math.min(data.length, off + block))));
        }
        return base64(concat((byte) 0x96, sha1(hashes.toByteArray())));
    }

    private static byte[] concat(byte prefix, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = prefix;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** A file name usable in a URL as it is. */
    private static String safe(String name) {
        return name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
