/*
 * Process-wide factory that builds MailboxViewModel instances with a stored repository; other
 * classes go to the default factory.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MailboxViewModelFactory
  extends ViewModelProvider.NewInstanceFactory
{
  private static MailboxViewModelFactory instance;
  /**
   * Public and mutable, so replacing it changes the repository used by later create calls.
   */
  public MailboxRepository mailboxRepository;
  
  public static MailboxViewModelFactory getInstance(MailboxRepository repository)
  {
    // Only the first call creates the instance; later repository arguments are ignored.
    if (instance == null) {
      instance = new MailboxViewModelFactory(repository);
    }
    return instance;
  }
  
  private MailboxViewModelFactory(MailboxRepository repository)
  {
    this.mailboxRepository = repository;
  }
  
  @Override
  @NonNull
  public final <T extends ViewModel> T create(@NonNull Class<T> modelClass)
  {
    if (modelClass.isAssignableFrom(MailboxViewModel.class)) {
      return (T) new MailboxViewModel(this.mailboxRepository);
    }
    return super.create(modelClass);
  }
}
