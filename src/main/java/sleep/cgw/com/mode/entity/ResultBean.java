/*
 * Generic envelope: code and message describe the outcome, and data holds the payload of type T.
 */
package sleep.cgw.com.mode.entity;

/**
 * Envelope of every server answer: {"code":200,"message":"...","data":...}.
 */
public class ResultBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
