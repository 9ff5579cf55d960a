/*
 * Downloads a file over HTTP with the current login token, writes it into the app's download
 * directory, and reports progress and the outcome through a listener. A lazily created single
 * instance owns one OkHttpClient, which is set up with the SSL socket factory and trust manager
 * from SslContextUtil. download enqueues the request asynchronously, so every listener callback
 * runs on OkHttp's callback thread rather than the caller's.
 */
package com.veldevio.lib_base.ft_base.net;

import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;

import ssl.SslContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * Read once when the class initializes; getFileDownloadPath2 returns this cached value, so the
     * path is fixed for the life of the process.
     */
    private static final String fileDownloadPath = MainImpl.getInstance().getFileDownloadPath();

    private static DownloadUtil instance = null;

    private final OkHttpClient httpClient;

    private DownloadUtil() {
        // 构建 HttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 配置 SSL（如果需要）
        SSLSocketFactory sslSocketFactory = SslContextUtil.getSslSocketFactory();
        X509TrustManager trustManager = SslContextUtil.getTrustManager();
        // The two values are needed together; if either is null the builder keeps OkHttp's default
        // TLS setup.
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        httpClient = builder.build();
    }

    static String getFileDownloadPath2() {
        return fileDownloadPath;
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param url      下载连接
     * @param fileName 储存名称
     * @param listener 下载监听
     */
    public void download(final String url, final String fileName, final OnDownloadListener listener) {
        // 添加 Authorization 头部
        String token = "Bearer " + LoginImpl.Companion.getInstance().getToken();

        // The token is read from LoginImpl at each call, so a download uses whatever token is
        // current when it starts.
        Request request = new Request.Builder()
                .url(url) // add GET request uri
                .addHeader("Authorization", token) // add login token.
                .build();

        // 发送异步请求
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported as a failure with its status code,
                // before any directory or file is touched.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("Unexpected response code " + response.code()));
                    return;
                }
                InputStream stream = null; // 输入流
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(getFileDownloadPath2());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // An existing file with the same name is deleted and recreated empty, so a failed
                // download leaves an empty or partial file, not the previous one.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try {
                    stream = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;


                    while ((len = stream.read(buf)) != -1) {
                        fos.write(buf, 0, len);

                        sum += len;
                        // Progress is the share of contentLength read so far, for example 1024 of
                        // 4096 bytes gives 1024 / 4096 * 100 = 25. When the length is unknown,
                        // contentLength is -1 and the value comes out negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (stream != null) stream.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * onDownloading is called once for every buffer read, so the same percentage can arrive many
     * times in a row.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
