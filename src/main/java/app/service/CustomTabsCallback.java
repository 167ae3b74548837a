package app.service;

import android.os.IInterface;

/**
 * Binder interface of a custom tabs session's callback. {@link CustomTabsService} only hands its
 * binder on (asBinder) to identify the session.
 */
public interface CustomTabsCallback extends IInterface {
}
