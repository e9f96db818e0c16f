package obladex;

import androidx.annotation.MainThread;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LiveDataTransforms {

    /**
     * Each trigger value maps to a new source LiveData whose values the result then carries; the
     * previous source is dropped. A null source leaves the result without one.
     */
    @MainThread
    public static <X, Y> ResultLiveData<Y> switchMap(LiveData<X> trigger, final Function<X, LiveData<Y>> switchMapFunction) {
        final ResultLiveData<Y> result = new ResultLiveData<>();
        result.addSource(trigger, new Observer<X>() {
            LiveData<Y> source;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newSource = switchMapFunction.apply(x);
                if (source == newSource) {
                    return;
                }
                if (source != null) {
                    result.removeSource(source);
                }
                source = newSource;
                if (source != null) {
                    result.addSource(source, new Observer<Y>() {
                        @Override
                        public void onChanged(Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
