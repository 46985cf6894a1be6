package cc.lait.d2.i4movies.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /**
     * Sends the bytes of the file at path to url with the given method (PUT for an upload
     * address). Throws when the server does not answer 2xx.
     */
    public static void uploadPhoto(String method, String url, String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "image/jpeg");
        InputStream in = new FileInputStream(path);
        try {
            OutputStream out = conn.getOutputStream();
            copy(in, out);
            out.close();
        } finally {
            in.close();
        }
        int code = conn.getResponseCode();
        conn.disconnect();
        if (code / 100 != 2) {
            throw new IOException("upload failed: HTTP " + code);
        }
    }

    /**
     * Writes what is left of in to out. Closes neither.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
