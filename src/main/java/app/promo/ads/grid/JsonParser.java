package app.promo.ads.grid;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON object over HTTP.
 */
public class JsonParser {

    /**
     * GETs the address and parses the body as a JSON object; null on any failure.
     */
    public JSONObject getJson(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // Reads until end of stream, so the whole body is kept whatever length was
                // declared.
                while ((count = input.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                input.close();
                // A body that is not a JSON object throws here and so also yields null.
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs on every path, including a failed read or parse.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
