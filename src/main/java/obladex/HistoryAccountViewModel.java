/*
 * Turns one-shot UI requests into LiveData streams for the account-history screen. Each start
 * method sets a trigger, and a switchMap on that trigger calls the repository and exposes its
 * LiveData through the matching getter. A new trigger value moves observers to the new source and
 * drops the old one. A getter's result must be observed for its repository call to run.
 */
package obladex;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public class HistoryAccountViewModel extends ViewModel {
    /**
     * Raw type: the value is ignored and only the change matters.
     */
    private final MutableLiveData queryTrigger = new MutableLiveData();
    private final MutableLiveData<UserInfoData> deleteTrigger = new MutableLiveData<>();
    private final MutableLiveData<Long> timerTrigger = new MutableLiveData<>();
    private final MutableLiveData<UserInfoData> secondLoginTrigger = new MutableLiveData<>();
    private LiveData historyResult;
    private LiveData deleteResult;
    private LiveData secondLoginResult;

    public HistoryAccountViewModel(final HistoryAccountRepository accountRepository) {

        this.historyResult = Transformations.switchMap(
                this.queryTrigger,
                new Function() {
                    @Override
                    public Object apply(Object input) {
                        // Ignores the input, so setting null still reloads the list.
                        return accountRepository.loadHistoryAccounts();
                    }
                });

        this.deleteResult = Transformations.switchMap(this.deleteTrigger, new Function<UserInfoData, LiveData<Resource<UserInfoData>>>() {
            @Override
            public LiveData<Resource<UserInfoData>> apply(UserInfoData data) {
                // A null account maps to an empty LiveData instead of a repository call.
                return data != null ? accountRepository.deleteUserAccount(data) : EmptyLiveData.create();
            }
        });

        this.secondLoginResult = Transformations.switchMap(this.secondLoginTrigger, new Function<UserInfoData, LiveData<Resource<UserInfoResponse>>>() {
            @Override
            public LiveData<Resource<UserInfoResponse>> apply(UserInfoData data) {
                return data != null ? accountRepository.secondEnterGame(data) : EmptyLiveData.create();
            }
        });
    }

    public void startQueryHistoryData() {
        // Must run on the main thread. Each call emits even though the value is always null, so
        // every call starts a fresh load.
        this.queryTrigger.setValue(null);
    }

    public LiveData<Resource<List<UserInfoData>>> queryHistoryAccounts() {
        return this.historyResult;
    }

    public void startDeleteData(UserInfoData userInfoData) {
        this.deleteTrigger.setValue(userInfoData);
    }

    public LiveData<Resource<UserInfoData>> deleteAccount() {
        return this.deleteResult;
    }

    public void startSecondLogin(UserInfoData userInfoData) {
        this.secondLoginTrigger.setValue(userInfoData);
    }

    public LiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return this.secondLoginResult;
    }
}
