/*
 * Checks that ResultObserver's onError turns each kind of request error into its own toast
 * message.
 */
package sleep.cgw.com.mode.entity;

import static org.junit.Assert.assertEquals;

import com.calnorix.news.AppTestCase;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResultObserverTest extends AppTestCase {

    /**
     * Clears earlier toasts, then feeds the error to an observer whose onNext does nothing, so
     * latestToast returns the message onError showed.
     */
    private static String toastFor(Throwable e) {
        ShadowToast.reset();
        new ResultObserver<Object>() {
            @Override
            public void onNext(Object o) {
            }
        }.onError(e);
        return latestToast();
    }

    @Test
    public void requestErrorsAreToldByKind() {
        assertEquals("您的登录已过期，请重新登录", toastFor(new IllegalStateException("登录过期")));
        assertEquals("服务器超时", toastFor(new SocketTimeoutException("timeout")));
        assertEquals("网络崩溃了，请检查您的网络设置", toastFor(new ConnectException("Connection refused")));
    }
}
