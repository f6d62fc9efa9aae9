package sleep.cgw.com.interface_s;

/**
 * Callback of a presenter with three kinds of result.
 */
public interface NetAllInterFace<T, M, A> {
    void success(T data);

    void successMore(M data);

    void successAll(A data);

    void error(String msg);
}
