/*
 * Connects the email-binding screen to MailboxRepository. startSendEmailCode and startBindEmail
 * set triggers, and switchMap turns each new value into a repository call whose LiveData is
 * exposed by the matching result getter. A newer value replaces the earlier request's source, and
 * the getters must be observed for any call to run.
 */
package obladex;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class MailboxViewModel extends ViewModel {
    private MutableLiveData<String> sendCodeTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> sendCodeResult;
    private MutableLiveData<String> bindTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> bindResult;

    public MailboxViewModel(final MailboxRepository mailboxRepository) {
        this.sendCodeResult = Transformations.switchMap(this.sendCodeTrigger, new Function<String, LiveData<Resource<UserInfoResponse>>>() {
            @Override
            public LiveData<Resource<UserInfoResponse>> apply(String email) {
                // There is no null check here, so a null email is passed on to the repository.
                return mailboxRepository.sendEmailCode(email);
            }
        });
        this.bindResult = Transformations.switchMap(this.bindTrigger, new Function<String, LiveData<Resource<UserInfoResponse>>>() {
            @Override
            public LiveData<Resource<UserInfoResponse>> apply(String code) {
                return mailboxRepository.bindEmail(code);
            }
        });
    }

    public void startSendEmailCode(String email) {
        // Must be called on the main thread, as LiveData.setValue requires.
        this.sendCodeTrigger.setValue(email);
    }

    public LiveData<Resource<UserInfoResponse>> sendEmailCodeResult() {
        return this.sendCodeResult;
    }

    public void startBindEmail(String code) {
        this.bindTrigger.setValue(code);
    }

    public LiveData<Resource<UserInfoResponse>> bindEmailResult() {
        return this.bindResult;
    }
}
