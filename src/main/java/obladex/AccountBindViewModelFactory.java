/*
 * Supplies AccountBindViewModel instances built around one VisitorBinder, through a single
 * process-wide factory; any other requested ViewModel class falls back to the base factory's
 * no-arg construction.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AccountBindViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static AccountBindViewModelFactory instance;

    /**
     * Only the repository from the first call is kept; later calls return the same factory and
     * ignore their argument.
     */
    public static AccountBindViewModelFactory getInstance(VisitorBinder repository) {
        if (instance == null) {
            instance = new AccountBindViewModelFactory(repository);
        }
        return instance;
    }

    private VisitorBinder repository;

    private AccountBindViewModelFactory(VisitorBinder repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(AccountBindViewModel.class)) {
            return (T) new AccountBindViewModel(repository);
        }
        return super.create(modelClass);
    }
}
