/*
 * Lets ViewModelProvider build a HistoryAccountViewModel with the given repository; any other
 * class goes to the default no-argument factory.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class HistoryAccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private HistoryAccountRepository repository;

    public HistoryAccountViewModelFactory(HistoryAccountRepository accountRepository) {
        this.repository = accountRepository;
    }

    @Override
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for HistoryAccountViewModel itself or any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(HistoryAccountViewModel.class)) {
            return (T) new HistoryAccountViewModel(this.repository);
        }
        return super.create(modelClass);
    }
}
