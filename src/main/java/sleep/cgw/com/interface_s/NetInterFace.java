package sleep.cgw.com.interface_s;

/**
 * Callback of a presenter with one kind of result.
 */
public interface NetInterFace<T> {
    void success(T data);

    void error(String msg);
}
