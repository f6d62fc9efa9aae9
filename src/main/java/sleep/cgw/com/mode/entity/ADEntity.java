package sleep.cgw.com.mode.entity;

/**
 * JSON the article page hands to goDetail / goUser: {"value":"<id>"}.
 */
public class ADEntity {
    private String value;

    public String getValue() {
        return value;
    }
}
