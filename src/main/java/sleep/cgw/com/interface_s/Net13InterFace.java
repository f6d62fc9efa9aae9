package sleep.cgw.com.interface_s;

/**
 * Callback with thirteen result slots: success, successMore, then success3 to success13.
 * error(String) has an empty default, as not every implementer handles it.
 */
public interface Net13InterFace<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> {
    void success(T1 data);

    void successMore(T2 data);

    void success3(T3 data);

    void success4(T4 data);

    void success5(T5 data);

    void success6(T6 data);

    void success7(T7 data);

    void success8(T8 data);

    void success9(T9 data);

    void success10(T10 data);

    void success11(T11 data);

    void success12(T12 data);

    void success13(T13 data);

    default void error(String msg) {
    }

    void error(int code, String msg);
}
