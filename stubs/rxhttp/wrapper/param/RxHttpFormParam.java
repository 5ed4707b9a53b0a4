// Stand-in for the rxhttp library (not served here): a form POST to
// AppConfig.serverUrl + path whose JSON answer Gson parses.
package rxhttp.wrapper.param;

import com.bz.ziti.diy.common.AppConfig;
import com.google.gson.Gson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttpFormParam {
    private final String path;
    private final Map<String, Object> form = new LinkedHashMap<>();

    RxHttpFormParam(String path) { this.path = path; }

    /** Adds a form field. */
    public RxHttpFormParam add(String key, Object value) { form.put(key, value); return this; }

    public <T> Observable<T> asClass(Class<T> type) { return request(type); }

    /**
     * Only the parser's type is used, with Gson; rxhttp hands the response to the parser's own
     * parsing.
     */
    public <T> Observable<T> asParser(SimpleParser<T> parser) { return request(parser.getType()); }

    private <T> Observable<T> request(Type type) {
        return Observable.fromCallable(() -> {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
            try {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) { out.write(body.toString().getBytes("UTF-8")); }
                int status = conn.getResponseCode();
                // A non-2xx status gives a plain IOException here; rxhttp throws its
                // HttpStatusCodeException.
                if (status < 200 || status > 299) throw new IOException("HTTP " + status + " from " + path);
                try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                    T result = new Gson().fromJson(in, type);
                    if (result == null) throw new IOException("empty body from " + path);
                    return result;
                }
            } finally {
                conn.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
}
