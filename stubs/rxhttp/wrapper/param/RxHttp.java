// Stand-in for the rxhttp library (not served here): starts form POST requests.
package rxhttp.wrapper.param;

public final class RxHttp {
    public static q postForm(String path) { return new q(path); }
}
