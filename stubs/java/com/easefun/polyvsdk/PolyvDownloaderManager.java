// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** One downloader per vid and bitrate; at most the queue count run at once, the rest wait in order. */
public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new LinkedHashMap<>();
    private static final LinkedList<PolyvDownloader> WAITING = new LinkedList<>();
    private static final List<PolyvDownloader> RUNNING = new ArrayList<>();
    private static int queueCount = 1;

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }

    /** Stops and forgets the downloader (its files stay until deleteVideo). */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = getPolyvDownloader(vid, bitrate);
        downloader.stop();
        DOWNLOADERS.remove(vid + "_" + bitrate);
        return downloader;
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.get(vid + "_" + bitrate);
        return downloader != null && WAITING.contains(downloader);
    }

    public static void setDownloadQueueCount(int count) {
        queueCount = Math.max(count, 1);
    }

    public static synchronized void startAll(Context context) {
        for (PolyvDownloader downloader : new ArrayList<>(DOWNLOADERS.values())) {
            downloader.start(context);
        }
    }

    public static synchronized void stopAll() {
        for (PolyvDownloader downloader : new ArrayList<>(DOWNLOADERS.values())) {
            downloader.stop();
        }
    }

    static synchronized void enqueue(PolyvDownloader downloader) {
        if (RUNNING.contains(downloader) || WAITING.contains(downloader)) {
            return;
        }
        if (RUNNING.size() < queueCount) {
            RUNNING.add(downloader);
            downloader.begin();
        } else {
            WAITING.add(downloader);
        }
    }

    static synchronized void dequeue(PolyvDownloader downloader) {
        WAITING.remove(downloader);
    }

    static synchronized void finished(PolyvDownloader downloader) {
        RUNNING.remove(downloader);
        while (RUNNING.size() < queueCount && !WAITING.isEmpty()) {
            PolyvDownloader next = WAITING.poll();
            RUNNING.add(next);
            next.begin();
        }
    }
}
