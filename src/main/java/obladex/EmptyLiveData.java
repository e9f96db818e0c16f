/*
 * A LiveData that posts null once when built; create() makes a new one per call.
 */
package obladex;

import androidx.lifecycle.LiveData;

public final class EmptyLiveData extends LiveData {

    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new EmptyLiveData();
    }

}
