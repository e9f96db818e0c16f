/*
 * Builds SecondLoginViewModel around the SecondEnterRepository given to the factory. Other classes
 * go to the base factory's no-arg construction.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SecondLoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private SecondEnterRepository repository;

    public SecondLoginViewModelFactory(SecondEnterRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches ViewModel itself, which then gets a SecondLoginViewModel.
        if (modelClass.isAssignableFrom(SecondLoginViewModel.class)) {
            return (T) new SecondLoginViewModel(repository);
        }
        return super.create(modelClass);
    }
}
