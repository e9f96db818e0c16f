/*
 * Runs the second login for a stored user. startSecondLogin pushes the user into userInfoTrigger,
 * and switchMap maps each value to a repository request, choosing the CN or non-CN call by flavor
 * every time it runs.
 */
package obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public class SecondLoginViewModel extends ViewModel {

    private LiveData secondLoginResult;

    private final MutableLiveData<UserInfoData> userInfoTrigger = new MutableLiveData<>();

    public SecondLoginViewModel(SecondEnterRepository repository) {
        secondLoginResult = Transformations.switchMap(userInfoTrigger, input -> {

            // A null user yields EmptyLiveData instead of a request, so observers stop following
            // the previous request.
            if (input == null)
                return EmptyLiveData.create();

            // Unlike AccountLoginViewModel, the flavor is read on every trigger, not once at
            // construction.
            if (!FlavorUtilKt.isCnFlavor()) {
                return repository.secondEnterGame(input);
            } else {
                return repository.secondEnterGameCn(input);
            }

        });
    }

    public LiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return secondLoginResult;
    }

    public void startSecondLogin(UserInfoData userInfoData) {
        userInfoTrigger.setValue(userInfoData);
    }
}
