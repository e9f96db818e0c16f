/*
 * Builds AccountLoginViewModel around the AccountRepository given to this factory. Any other
 * requested class goes to the base factory, which uses a no-arg constructor.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AccountLoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private AccountRepository repository;

    public AccountLoginViewModelFactory(AccountRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches superclasses such as ViewModel itself.
        if (modelClass.isAssignableFrom(AccountLoginViewModel.class)) {
            return (T) new AccountLoginViewModel(repository);
        }
        return super.create(modelClass);
    }
}
