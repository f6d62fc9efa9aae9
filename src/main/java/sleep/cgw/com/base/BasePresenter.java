package sleep.cgw.com.base;

import rx.Subscription;

/**
 * Base of the presenters: holds the latest request's subscription.
 */
public class BasePresenter {
    protected Subscription subscription;
}
