package cc.lait.d2.i4movies.utils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One shared OkHttpClient for blocking GETs. Callers run it off the main thread.
 */
public class OkHttpUtil {
    private static OkHttpUtil okHttpUtil = new OkHttpUtil();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpUtil getInstance() {
        return okHttpUtil;
    }

    private Response get(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + request.urlString());
        }
        return response;
    }

    /**
     * Returns the body of a GET to url.
     */
    public String run(String url) throws IOException {
        return get(new Request.Builder().url(url).build()).body().string();
    }

    /**
     * Saves the body of a GET to url into file and returns the file's path, or null on failure.
     */
    public String downLoadImg(String url, File file) {
        try {
            return save(new Request.Builder().url(url).build(), file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The same as downLoadImg(url, file), reporting the path or the failure to callback.
     */
    public String downLoadImg(String url, File file, ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        try {
            String path = save(request, file);
            callback.onResponse(path);
            return path;
        } catch (IOException e) {
            callback.onError(request, e);
            return null;
        }
    }

    private String save(Request request, File file) throws IOException {
        InputStream in = get(request).body().byteStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                HttpUtil.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
