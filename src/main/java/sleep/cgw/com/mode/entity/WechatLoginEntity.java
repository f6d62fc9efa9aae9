package sleep.cgw.com.mode.entity;

/**
 * EventBus event carrying the code of a WeChat login answer.
 */
public class WechatLoginEntity {
    private String code;

    public WechatLoginEntity(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
