// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason.ErrorType;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one lesson file: GET &lt;app.server&gt;polyv/&lt;vid&gt; on a background thread into
 * &lt;downloadDir&gt;/&lt;name&gt;_&lt;bitrate&gt; (name = vid before its last "_"), renamed to
 * &lt;name&gt;_&lt;bitrate&gt;.mp4 when complete. Callbacks run on the main thread.
 */
public class PolyvDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private IPolyvDownloaderStopListener stopListener;
    private volatile boolean downloading;
    private volatile boolean stopped;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        speedListener = listener;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener listener) {
        stopListener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start(Context context) {
        start();
    }

    /** Queues the download; it begins when the manager has a free slot. */
    public void start() {
        stopped = false;
        PolyvDownloaderManager.enqueue(this);
    }

    /** Stops (or un-queues) the download; the stop listener is always told. */
    public void stop() {
        stopped = true;
        PolyvDownloaderManager.dequeue(this);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
    }

    /** Deletes the downloaded and the partly downloaded file. */
    public boolean deleteVideo() {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null || !PolyvSDKUtil.validateVideoId(vid)) {
            return false;
        }
        boolean partDeleted = partFile(dir).delete();
        return videoFile(dir).delete() || partDeleted;
    }

    private File partFile(File dir) {
        return new File(dir, vid.substring(0, vid.lastIndexOf('_')) + "_" + bitrate);
    }

    private File videoFile(File dir) {
        return new File(dir, partFile(dir).getName() + ".mp4");
    }

    void begin() {
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ErrorType error;
                try {
                    error = download();
                } catch (IOException e) {
                    error = ErrorType.NETWORK_ERROR;
                }
                downloading = false;
                PolyvDownloaderManager.finished(PolyvDownloader.this);
                if (error != null && !stopped) {
                    final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(error);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) {
                                progressListener.onDownloadFail(reason);
                            }
                        }
                    });
                }
            }
        }, "PolyvDownloader-" + vid).start();
    }

    private ErrorType download() throws IOException {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return ErrorType.VID_ERROR;
        }
        if (dir == null) {
            return ErrorType.NOT_CREATE_DIR;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return ErrorType.CAN_NOT_MKDIR;
        }
        File file = videoFile(dir);
        if (!file.exists()) {
            // Unlike the Polyv SDK, which fetches videos from Polyv's own service, this stub reads
            // from the server named by the app.server system property and falls back to a local
            // default.
            String server = System.getProperty("app.server", "http://127.0.0.1:8080/");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "polyv/" + vid).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code == 404) {
                return ErrorType.VID_ERROR;
            } else if (code == 401 || code == 403) {
                return ErrorType.NOT_PERMISSION;
            } else if (code != 200) {
                return ErrorType.VIDEO_STATUS_ERROR;
            }
            long total = connection.getContentLength();
            if (total > dir.getUsableSpace()) {
                return ErrorType.DIR_SPACE_LACK;
            }
            File part = partFile(dir);
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[16 * 1024];
                long current = 0;
                long lastProgress = 0;
                long speedStart = System.currentTimeMillis();
                long speedBytes = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (stopped) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    speedBytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= 200) {
                        lastProgress = now;
                        postProgress(current, total < 0 ? current : total);
                    }
                    if (now - speedStart >= 1000) {
                        postSpeed((int) (speedBytes * 1000 / (now - speedStart)));
                        speedStart = now;
                        speedBytes = 0;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(file)) {
                return ErrorType.CAN_NOT_MKDIR;
            }
        }
        if (stopped) {
            return null;
        }
        postProgress(file.length(), file.length());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onDownloadSuccess();
                }
            }
        });
        return null;
    }

    private void postProgress(final long current, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onDownload(current, total);
                }
            }
        });
    }

    private void postSpeed(final int speed) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) {
                    speedListener.onSpeed(speed);
                }
            }
        });
    }
}
