// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.NIMClient;

import org.json.JSONObject;

import java.io.File;

/** A file sent with a message: local path, size, display name and download url. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;
    protected String url;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName == null ? file.getName() : displayName;
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    /** Where a download of this file is stored. */
    public String getPathForSave() {
        if (path != null) {
            return path;
        }
        File dir = NIMClient.getContext() == null ? new File(System.getProperty("java.io.tmpdir"))
                : NIMClient.getContext().getCacheDir();
        return new File(dir, "nim" + File.separator + Integer.toHexString(String.valueOf(url).hashCode()) + "_" + displayName).getAbsolutePath();
    }

    /**
     * This stub gives the file's own path, unlike the SDK, which keeps a separate thumbnail path
     * for image and video attachments.
     */
    public String getThumbPath() {
        return getPath();
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("size", size).put("name", displayName).put("url", url).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
