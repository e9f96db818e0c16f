package obladex;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 * <p>
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue() or call().
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Set when a new value is set; cleared once an observer has been notified of it.
     */
    final AtomicBoolean pending = new AtomicBoolean(false);

    private final static String TAG = "SingleLiveEvent";

    @MainThread
    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Observe the internal MutableLiveData
        if (hasActiveObservers()) {
            Timber.tag(TAG).w("Multiple observers registered but only one will be notified of changes.");
        }
        // Every observer is wrapped around the same flag, so with several observers only the first
        // notified consumes the value and the rest are skipped.
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(@Nullable T t) {
                // The atomic compare-and-set clears the flag in the same step as the check, so
                // redelivery after a configuration change finds it false and is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public final void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, because super dispatches to active observers
        // synchronously and they check the flag then.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    public final void call() {
        setValue(null);
    }
}
