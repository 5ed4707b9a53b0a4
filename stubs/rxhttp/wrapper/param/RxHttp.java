// Stand-in for the rxhttp library (not served here): starts form POST requests.
package rxhttp.wrapper.param;

public final class RxHttp {
    public static RxHttpFormParam postForm(String path) { return new RxHttpFormParam(path); }
}
