package obladex;

import androidx.lifecycle.MediatorLiveData;

/**
 * The result side of a trigger: a LiveData fed by the source that LiveDataTransforms.switchMap
 * picked last.
 */
public class ResultLiveData<T> extends MediatorLiveData<T> {
}
