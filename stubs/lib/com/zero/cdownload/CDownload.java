package com.zero.cdownload;

import com.zero.cdownload.config.CDownloadConfig;
import com.zero.cdownload.config.ThreadPoolConfig;
import com.zero.cdownload.listener.CDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the CDownload library (not served by any registry): downloads a URL into the
 * configured folder (diskCachePath; java.io.tmpdir/cdownload when not set) on a background
 * thread. The file is named after the URL's last path segment (its query dropped). create()
 * registers the listener of a URL, start() begins the download; the listener gets onPreStart,
 * onProgress(total, downed) and then onComplete(file path) or onError(reason), all on the
 * download thread.
 */
public class CDownload {

    private static final CDownload INSTANCE = new CDownload();

    private final Map<String, CDownloadListener> listeners = new ConcurrentHashMap<>();
    private volatile CDownloadConfig config = CDownloadConfig.build();
    private ThreadPoolExecutor executor;

    private CDownload() {
    }

    public static CDownload getInstance() {
        return INSTANCE;
    }

    public synchronized void init(CDownloadConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void create(String url, CDownloadListener listener) {
        if (url == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(url);
        } else {
            listeners.put(url, listener);
        }
    }

    public void start(final String url) {
        final CDownloadConfig current = config;
        executor(current.getIoThreadPoolConfig()).execute(new Runnable() {
            @Override
            public void run() {
                download(url, current, listeners.remove(url));
            }
        });
    }

    private synchronized ThreadPoolExecutor executor(ThreadPoolConfig pool) {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            int core = Math.max(1, pool.getCorePoolSize());
            executor = new ThreadPoolExecutor(core, Math.max(core, pool.getMaximumPoolSize()),
                    pool.getKeepAliveTime(), TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "cdownload-" + count.incrementAndGet());
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }
        return executor;
    }

    private static void download(String url, CDownloadConfig config, CDownloadListener listener) {
        if (listener != null) {
            listener.onPreStart();
        }
        HttpURLConnection conn = null;
        File part = null;
        String path = null;
        String error = null;
        try {
            File dir = new File(config.getDiskCachePath() != null ? config.getDiskCachePath()
                    : new File(System.getProperty("java.io.tmpdir"), "cdownload").getPath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("无法创建目录 " + dir);
            }
            File target = new File(dir, fileName(url));
            part = new File(dir, target.getName() + ".part");

            URLConnection connection = new URL(url).openConnection();
            if (!(connection instanceof HttpURLConnection)) {
                throw new IOException("不支持的地址 " + url);
            }
            conn = (HttpURLConnection) connection;
            conn.setConnectTimeout(config.getConnectConfig().getConnectTimeOut());
            conn.setReadTimeout(config.getConnectConfig().getReadTimeOut());
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = conn.getContentLength();
            long downed = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downed += n;
                    if (listener != null && total > 0) {
                        listener.onProgress(total, downed);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("无法覆盖 " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("无法保存 " + target);
            }
            part = null;
            path = target.getAbsolutePath();
        } catch (IOException e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (part != null && part.exists()) {
                part.delete();
            }
        }
        if (listener != null) {
            if (path != null) {
                listener.onComplete(path);
            } else {
                listener.onError(error);
            }
        }
    }

    private static String fileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            // keep the raw name
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        return name.isEmpty() ? "download_" + Integer.toHexString(url.hashCode()) : name;
    }
}
