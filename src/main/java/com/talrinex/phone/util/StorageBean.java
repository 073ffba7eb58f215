package com.talrinex.phone.util;

/**
 * A storage volume for downloads: its path and its free and total bytes.
 */
public class StorageBean {

    private final String path;
    private final long availableSize;
    private final long totalSize;

    public StorageBean(String path, long availableSize, long totalSize) {
        this.path = path;
        this.availableSize = availableSize;
        this.totalSize = totalSize;
    }

    public String getPath() {
        return path;
    }

    public long getAvailableSize() {
        return availableSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
