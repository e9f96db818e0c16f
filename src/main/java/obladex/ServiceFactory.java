package obladex;

import android.content.Context;

/**
 * Makes a new instance of a platform service.
 */
public interface ServiceFactory<T> {
    /**
     * The implementation decides what it keeps of the Context.
     */
    T createService(Context context);
}
