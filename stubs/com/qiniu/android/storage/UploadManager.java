/*
 * Stand-in for the Qiniu storage SDK's UploadManager, whose storage servers cannot be reached here:
 * a working replacement of the storage service for put(file, key, token, handler, options). The
 * token is checked as the SDK does (accessKey:sign:encodedPutPolicy, whose policy names a scope and
 * a deadline; the signature is the app server's and is not checked). The file is kept as
 * <java.io.tmpdir>/qiniu-storage/<bucket>/<key>, read in 4 MB blocks, with progress reported after
 * each block; the answer is the service's: the policy's returnBody with $(key), $(etag), $(bucket),
 * $(fsize) and $(fname) filled in, or {"hash":etag,"key":key} when it has none, where the etag is
 * the service's hash of the file's bytes (SHA-1 of each block, URL-safe Base64). A bad token, an
 * unreadable or empty file and a cancelled upload get the SDK's error answers. Callbacks come on
 * the main thread after put has returned.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UploadManager {

    private static final int BLOCK = 4 * 1024 * 1024;
    private static final Pattern MAGIC = Pattern.compile("\\$\\((\\w+)\\)");

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        JSONObject policy = policy(token);
        if (policy == null) {
            answer(completionHandler, key, new ResponseInfo(-5, "invalid token"), null);
            return;
        }
        try {
            answer(completionHandler, key, new ResponseInfo(200, null), store(file, key, policy, options));
        } catch (Refused e) {
            answer(completionHandler, key, new ResponseInfo(e.code, e.getMessage()), null);
        } catch (IOException | JSONException e) {
            answer(completionHandler, key, new ResponseInfo(-3, e.getMessage()), null);
        }
    }

    private JSONObject store(File file, String key, JSONObject policy, UploadOptions options)
            throws Refused, IOException, JSONException {
        if (file.isFile() && file.length() == 0) {
            throw new Refused(-6, "file or data size is zero");
        }
        MessageDigest blocks = sha1();
        int count = 0;
        File temp = File.createTempFile("upload", null);
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] block = new byte[BLOCK];
                long done = 0;
                for (int n; (n = read(in, block)) > 0; count++) {
                    if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        throw new Refused(-2, "cancelled by user");
                    }
                    out.write(block, 0, n);
                    MessageDigest digest = sha1();
                    digest.update(block, 0, n);
                    blocks.update(digest.digest());
                    done += n;
                    progress(options, key, (double) done / file.length());
                }
            } finally {
                in.close();
                out.close();
            }
            String hash = etag(blocks, count);
            String name = key == null ? hash : key;
            String bucket = policy.optString("scope").split(":")[0];
            File kept = new File(new File(new File(System.getProperty("java.io.tmpdir"), "qiniu-storage"), bucket), name);
            kept.getParentFile().mkdirs();
            Files.move(temp.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return body(policy.optString("returnBody"), new JSONObject().put("key", name).put("etag", hash)
                    .put("bucket", bucket).put("fsize", file.length()).put("fname", file.getName()));
        } finally {
            temp.delete();
        }
    }

    /** The answer: the policy's returnBody with the magic variables filled in, or the hash and the key. */
    private static JSONObject body(String returnBody, JSONObject values) throws JSONException {
        if (returnBody.isEmpty()) {
            return new JSONObject().put("hash", values.get("etag")).put("key", values.get("key"));
        }
        Matcher matcher = MAGIC.matcher(returnBody);
        StringBuffer body = new StringBuffer();
        while (matcher.find()) {
            Object value = values.opt(matcher.group(1));
            matcher.appendReplacement(body, Matcher.quoteReplacement(
                    value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value)));
        }
        matcher.appendTail(body);
        return new JSONObject(body.toString());
    }

    /** The put policy of an upload token accessKey:sign:encodedPutPolicy, or null if it is not one. */
    private static JSONObject policy(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            return null;
        }
        try {
            JSONObject policy = new JSONObject(new String(Base64.decode(parts[2], Base64.URL_SAFE), "UTF-8"));
            return policy.optString("scope").isEmpty() || policy.optLong("deadline") == 0 ? null : policy;
        } catch (IllegalArgumentException | JSONException | IOException e) {
            return null;
        }
    }

    /** The service's hash: 0x16 and the SHA-1 of a single block, or 0x96 and the SHA-1 of the blocks' SHA-1s. */
    private static String etag(MessageDigest blocks, int count) {
        byte[] sha1s = blocks.digest();
        byte[] hash;
        byte prefix;
        if (count == 1) {
            hash = sha1s;
            prefix = 0x16;
        } else {
            hash = sha1().digest(sha1s);
            prefix = (byte) 0x96;
        }
        byte[] etag = new byte[hash.length + 1];
        etag[0] = prefix;
        System.arraycopy(hash, 0, etag, 1, hash.length);
        return Base64.encodeToString(etag, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    private static int read(InputStream in, byte[] block) throws IOException {
        int total = 0;
        for (int n; total < block.length && (n = in.read(block, total, block.length - total)) > 0; ) {
            total += n;
        }
        return total;
    }

    /** The SDK's own answer to an upload it refuses: its status code and error text. */
    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    private void progress(final UploadOptions options, final String key, final double percent) {
        if (options != null && options.progressHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    options.progressHandler.progress(key, percent);
                }
            });
        }
    }

    private void answer(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
