package sleep.cgw.com.interface_s;

/**
 * Callback of a presenter with two kinds of result.
 */
public interface NetMoreInterFace<T, M> {
    void success(T data);

    void successMore(M data);

    void error(String msg);
}
