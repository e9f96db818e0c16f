/*
 * Runs visitor binding on demand. startBindVisitor pushes a bind type into bindTrigger, and
 * switchMap swaps bindResult to the LiveData that VisitorBinder.bindVisitor returns for that type.
 * Callers observe bindVisitor() before they trigger.
 */
package obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class AccountBindViewModel extends ViewModel {
    private LiveData<Resource<UserInfoResponse>> bindResult;
    private MutableLiveData<Integer> bindTrigger = new MutableLiveData<>();

    public AccountBindViewModel(VisitorBinder visitorBinder) {
        // switchMap calls bindVisitor only while bindResult has an active observer.
        bindResult = Transformations.switchMap(bindTrigger, input -> visitorBinder.bindVisitor(input));
    }

    public LiveData<Resource<UserInfoResponse>> bindVisitor() {
        return bindResult;
    }

    public void startBindVisitor(int bindType) {
        bindTrigger.setValue(bindType);
    }
}
