/*
 * Wraps one suggestion's title, which has no setter.
 */
package sleep.cgw.com.mode.entity;

/**
 * A search suggestion.
 */
public class KeyEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
