/*
 * Shows the current account's login platforms as a list of bind rows and runs the bind,
 * change-bind, unbind and forced-rebind flows when a row is tapped. onCreate reads the account
 * from the fragment arguments. onViewCreated then fills mDatas from the sorted platform list: in
 * multi-bind mode a row is bound when the account's connect_infos holds its user type, and in
 * single-bind mode when it is the account's own platform. Bind flows hand a callback object to the
 * platform's onClickAction, while unbind and forced rebind send parameters through the
 * activity-scoped AccountViewModel and observe its LiveData. Outcomes are logged, shown as toasts
 * and posted to the game through postBindResult.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.ChangeBindTipDialog;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.UnbindAlertDialog;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.UnbindTipDialog;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.ToastUtils;
import obladex.AccountBindItemBinder;
import obladex.AccountConstants;
import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountLogger;
import obladex.AccountRepositoryImpl;
import obladex.AccountViewModel;
import obladex.BindAuth;
import obladex.BindDialogListener;
import obladex.GoogleAuthService;
import obladex.LoginPlatform;
import obladex.LoginResultHandler;
import obladex.LoginMonitorReporter;
import obladex.OnItemClickListener;
import obladex.PlatformServiceRegistry;
import obladex.PlatformUtils;
import g.tt_sdk_common.LoadingHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener for the close icon and the mailbox link; row taps go
 * through itemClickListener instead.
 */
public class AccountManagementFragment extends Fragment implements View.OnClickListener {

    private ImageView closeButton;

    private RecyclerView recyclerView;
    MultiTypeAdapter adapter;
    private OnItemClickListener itemClickListener;

    /**
     * One row per entry of bindAuths, in the same order, so a row's position is both its adapter
     * position and its index in bindAuths; every flow below indexes this list with the tapped
     * position.
     */
    List<BindAuth> mDatas = new ArrayList<>();

    /**
     * Set in onCreate from the arguments and left null when there are none; the multi-bind row
     * builder, unbind and forceRebind read its fields directly, so those paths need it set.
     */
    UserInfoData currentUserInfo;

    /**
     * Replaced in onViewCreated by the platforms in the configured sort order; the rows are built
     * from it.
     */
    private List<LoginPlatform> bindAuths = new ArrayList<>();

    AccountViewModel viewModel;

    AccountBindItemBinder accountBindItemBinder;

    /**
     * Index of the row for the account's own platform in single-bind mode, or -1 when there is
     * none; it decides whether an unbound tap opens the change-bind dialog or a plain
     * authorization.
     */
    int singleBindPosition = -1;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        // A bound row leads to unbind handling and an unbound row to a bind. The multi-bind flag
        // and remote config decide which dialog or bind path runs.
        itemClickListener = (itemView, position) -> {
            boolean isBind = mDatas.get(position).isBind;
            if (isBind) {
                // Bound rows react only in multi-bind mode and only when the cloud value
                // "is_can_unbind" is true; in any other case the tap does nothing, not even the
                // click event.
                if (AccountConstants.SdkConfig.multiBindStatus && (Boolean) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind")) {
                    AccountEventLogger.sendBindingBindClick(isBind, PlatformUtils.getUserType(mDatas.get(position).loginType.getPlatform()));
                    TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
                    // Unbinding is offered when the user type is 1 or more than one platform is
                    // connected. For example, a user type 6 account with a single connect info
                    // gets the alert dialog instead, which only logs its button click.
                    if (userInfo.getUserType() == 1 || (userInfo.getConnect_infos() != null && userInfo.getConnect_infos().size() > 1)) {
                        sendUnbindTipDialog(PlatformUtils.getUserType(mDatas.get(position).loginType.getPlatform()), position);
                    } else {
                        sendUnbindAlertDialog(PlatformUtils.getUserType(mDatas.get(position).loginType.getPlatform()));
                    }
                }
            } else {
                AccountEventLogger.sendBindingBindClick(isBind, PlatformUtils.getUserType(mDatas.get(position).loginType.getPlatform()));
                if (AccountConstants.SdkConfig.multiBindStatus) {
                    // canBindMore comes from AccountManagementActivity; under any other host
                    // activity the limit toast is shown and no bind starts.
                    if (getActivity() instanceof AccountManagementActivity && ((AccountManagementActivity) getActivity()).canBindMore()) {
                        authorizeBind(itemView, position);
                    } else {
                        ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_limit));
                    }
                } else {
                    // In single-bind mode an account that already owns a platform row must confirm
                    // a change of binding first; otherwise the tapped platform is authorized
                    // directly.
                    if (singleBindPosition >= 0) {
                        changeBind(itemView, position);
                    } else {
                        authorizeLogin(itemView, position);
                    }

                }
            }
        };
        // singleBindPosition is still -1 here because the items are filled in below;
        // initSingleBindItems passes the real position on through setBindPosition.
        accountBindItemBinder = new AccountBindItemBinder(itemClickListener, singleBindPosition);
        adapter.register(BindAuth.class, accountBindItemBinder);

        // The rows are added to mDatas only after setItems, by the init methods below.
        adapter.setItems(mDatas);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bindAuths = PlatformUtils.getLoginTypes(AccountConstants.SdkConfig.sort);
        // The multi-bind flag chooses how each row's bound state is decided.
        if (AccountConstants.SdkConfig.multiBindStatus) {
            initMultiBindItems();
        } else {
            initSingleBindItems();
        }
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.tv_associate_mailbox).setOnClickListener(this);
        if (getActivity() != null) {
            // Scoped to the activity, so the fragment shares the view model instance with the host
            // activity; it stays null if the fragment has no activity yet.
            viewModel = ViewModelProviders.of(getActivity()).get(AccountViewModel.class);
        }
        AccountEventLogger.sendBindingManageCardShow();
    }

    /**
     * A row is bound when any connect info has the same user type as the row's platform. For
     * example, if connect_infos holds one entry whose user_type matches the Facebook platform,
     * only the Facebook row is bound.
     */
    private void initMultiBindItems() {
        for (LoginPlatform bindAuth : bindAuths) {
            int enable = -1;
            for (ConnectInfoData connectInfo : currentUserInfo.connect_infos) {
                if (connectInfo.user_type == PlatformUtils.getUserType(bindAuth.getPlatform())) {
                    enable = 1;
                    break;
                }
            }
            if (enable == 1) {
                mDatas.add(new BindAuth(bindAuth, true));
            } else {
                mDatas.add(new BindAuth(bindAuth, false));

            }

        }
    }

    /**
     * Marks at most the account's own platform as bound, and records its row in singleBindPosition
     * and in the binder.
     */
    private void initSingleBindItems() {
        BindAuth singleLogin = new BindAuth();
        if (currentUserInfo != null) {
            // Maps the account's own user type (5 to 10) to its platform; any other type leaves
            // loginType unset, so no row matches and singleBindPosition stays -1.
            switch (currentUserInfo.userType) {
                case 5:
                    singleLogin.loginType = LoginPlatform.Gmail;
                    singleLogin.isBind = true;
                    break;
                case 6:
                    singleLogin.loginType = LoginPlatform.Facebook;
                    singleLogin.isBind = true;
                    break;
                case 7:
                    singleLogin.loginType = LoginPlatform.Twitter;
                    singleLogin.isBind = true;
                    break;
                case 8:
                    singleLogin.loginType = LoginPlatform.Line;
                    singleLogin.isBind = true;
                    break;
                case 9:
                    singleLogin.loginType = LoginPlatform.Kakao;
                    singleLogin.isBind = true;
                    break;
                case 10:
                    singleLogin.loginType = LoginPlatform.VK;
                    singleLogin.isBind = true;
                    break;
            }
        }
        // The platforms are compared by identity, so a null loginType matches no row. If a
        // platform were listed twice, the later index would win.
        for (int i = 0; i < bindAuths.size(); i++) {
            if (bindAuths.get(i) == singleLogin.loginType) {
                singleBindPosition = i;
                // The binder was created with -1 before the rows existed, so the real index has to
                // be pushed to it here.
                accountBindItemBinder.setBindPosition(singleBindPosition);
                mDatas.add(new BindAuth(bindAuths.get(i), true));
            } else {
                mDatas.add(new BindAuth(bindAuths.get(i), false));

            }
        }
    }

    /**
     * Reached only when singleBindPosition >= 0. The old name is taken from the currently bound
     * row and the new one from the tapped row, and both go into every change-bind event.
     */
    private void changeBind(View itemView, int position) {
        String oldPlatformName = mDatas.get(singleBindPosition).loginType.getName();
        String newPlatformName = mDatas.get(position).loginType.getName();
        ChangeBindTipDialog changeBindTipDialog = ChangeBindTipDialog.create(getContext(), new ChangeBindTipDialog.ChangeBindListener() {
            @Override
            public void onChange() {
                AccountEventLogger.sendChangeBindConfirm(oldPlatformName, newPlatformName);
                // Binding the new platform goes through BindAuthorizeCallback, which receives the old
                // and new details from the fragment.
                singleBind(itemView, position);
            }

            @Override
            public void onCancel() {
                AccountEventLogger.sendChangeBindCancel(oldPlatformName, newPlatformName);
            }
        }, oldPlatformName, newPlatformName);
        // The dialog is shown only if it was created and is not already showing; the show event is
        // logged only in that case.
        if (changeBindTipDialog != null && !changeBindTipDialog.isShowing()) {
            changeBindTipDialog.showDialog();
            AccountEventLogger.sendChangeBindShow(oldPlatformName, newPlatformName);
        }
    }

    /**
     * The start time is taken before the platform authorization UI runs, so the duration handed to
     * the callback includes the user's time in it.
     */
    private void singleBind(View itemView, int position) {
        long start = System.currentTimeMillis();
        // A position outside mDatas is logged and dropped before any event or authorization
        // starts.
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() <= position) {
            AccountLogger.d("gsdk_bind", "changeBind -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s", mDatas, position);
            return;
        }
        LoginPlatform loginType = mDatas.get(position).loginType;
        AccountEventLogger.startBind(currentUserInfo, 1, loginType.getPlatform().getPlatformName());
        int bindType = PlatformUtils.getUserType(loginType.getPlatform());
        loginType.onClickAction(itemView, new BindAuthorizeCallback(this, position, bindType, start));
    }

    /**
     * Used in single-bind mode when the account has no platform row yet; the tapped platform is
     * passed to the callback along with the position and bind type.
     */
    private void authorizeLogin(final View itemView, final int position) {
        long start = System.currentTimeMillis();
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() <= position) {
            AccountLogger.d("gsdk_bind", "authorizeLogin -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s", mDatas, position);
            return;
        }
        LoginPlatform loginType = mDatas.get(position).loginType;
        AccountEventLogger.startBind(currentUserInfo, 1, loginType.getPlatform().getPlatformName());
        int bindType = PlatformUtils.getUserType(mDatas.get(position).loginType.getPlatform());
        loginType.onClickAction(itemView, new AuthorizeLoginCallback(this, position, bindType, start, loginType));
    }

    /**
     * multi bind
     */
    private void authorizeBind(final View itemView, final int position) {
        AccountLogger.d("gsdk_bind", "authorizeBind()");
        long start = System.currentTimeMillis();
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() <= position) {
            AccountLogger.d("gsdk_bind", "authorizeBind -> multi bind with ui fail, mDatas info error, mDatas:%s, position:%s", mDatas, position);
            return;
        }
        LoginPlatform loginType = mDatas.get(position).loginType;
        AccountEventLogger.startBind(currentUserInfo, 1, loginType.getPlatform().getPlatformName());

        int bindType = PlatformUtils.getUserType(loginType.getPlatform());
        // User type 5 clears any Google sign-in first, through signOutGoogle, which does so only
        // on the international channel.
        if (bindType == 5) {
            signOutGoogle();
        }
        loginType.onClickAction(itemView, new AuthorizeBindCallback(this, bindType, position, start));
    }

    /**
     * Used when the last way to log in cannot be removed; the dialog's only action logs the
     * acknowledgement click.
     */
    private void sendUnbindAlertDialog(int bindType) {
        UnbindAlertDialog unbindAlertDialog = UnbindAlertDialog.create(getContext(), () -> AccountEventLogger.sendBindingKnownClick(bindType));
        if (unbindAlertDialog != null && !unbindAlertDialog.isShowing()) {
            unbindAlertDialog.showDialog();
            AccountEventLogger.sendBindingReserveShow(bindType);
        }
    }

    /**
     * Confirming unbinds the tapped row; cancelling only logs the cancel.
     */
    private void sendUnbindTipDialog(int bindType, int position) {
        UnbindTipDialog unbindTipDialog = UnbindTipDialog.create(getContext(), new BindDialogListener() {
            @Override
            public void onConfirm() {
                AccountEventLogger.sendBindingUnbindConfirmClick(bindType);
                unbind(position);
            }

            @Override
            public void onCancel() {
                AccountEventLogger.sendBindingUnbindCancelClick(bindType);
            }
        });
        if (unbindTipDialog != null && !unbindTipDialog.isShowing()) {
            unbindTipDialog.showDialog();
            AccountEventLogger.sendBindingUnbindCardShow(bindType);
        }
    }

    /**
     * Shows the host's loading view, sends the unbind request through the view model and then lets
     * UnbindObserver handle the result for this row.
     */
    private void unbind(final int position) {
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() <= position) {
            AccountLogger.d("gsdk_bind", "unBind -> single unbind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    mDatas, position);
            return;
        }
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).showLoading();
        }
        long start = System.currentTimeMillis();
        LoginPlatform loginType = mDatas.get(position).loginType;
        int unbindType = PlatformUtils.getUserType(loginType.getPlatform());
        AccountEventLogger.unbindStart(currentUserInfo, 1, loginType.getPlatform().getPlatformName());
        HashMap<String, Object> params = new HashMap<>();
        params.put("unbind_type", unbindType);
        // The account's own user type and token go with the platform type being removed.
        params.put("user_type", currentUserInfo.userType);
        params.put("token", currentUserInfo.token);
        viewModel.startUnBind(params);
        viewModel.getUnBindData().observe(AccountManagementFragment.this,
                new UnbindObserver(this, position, unbindType, start));

    }

    /**
     * Called when the user confirms a bind conflict. It repeats the bind with force set to 1 and
     * handles the outcome in an observer that removes itself once a final result arrives.
     */
    public void forceRebind(final int position) {
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() <= position) {
            AccountLogger.d("gsdk_bind", "forceRebind -> multi force bind with ui fail, mDatas info error, mDatas:%s, position:%s", mDatas, position);
            return;
        }
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).showLoading();
        }
        long start = System.currentTimeMillis();
        LoginPlatform loginType = mDatas.get(position).loginType;
        final int bindType = PlatformUtils.getUserType(loginType.getPlatform());
        AccountEventLogger.startForciblyBind(currentUserInfo, 1, loginType.getPlatform().getPlatformName());
        final HashMap<String, Object> params = new HashMap<>();
        // flag is 1 when the account is already bound and 0 otherwise.
        params.put("flag", currentUserInfo.isBound ? 1 : 0);
        params.put("bind_type", bindType);
        params.put("force", 1);
        params.put("user_type", currentUserInfo.userType);
        params.put("user_id", currentUserInfo.userId);
        params.put("token", currentUserInfo.token);
        if (bindType == 5) {
            signOutGoogle();
        }
        viewModel.startForceReBind(params);
        // Only SUCCESS and ERROR are handled; any other status leaves the observer registered and
        // waiting.
        viewModel.getForceRebindData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> responseResource) {
                if (responseResource == null) {
                    return;
                }
                switch (responseResource.status) {
                    case SUCCESS:
                        // A success with no body hides the loading view and returns, which leaves
                        // the observer registered.
                        if (responseResource.data == null) {
                            if (getActivity() instanceof LoadingHost) {
                                ((LoadingHost) getActivity()).hideLoading();
                            }
                            return;
                        }
                        if (getActivity() instanceof LoadingHost) {
                            ((LoadingHost) getActivity()).hideLoading();
                        }
                        UserInfoResponse rebindResponse = responseResource.data;
                        long delta = System.currentTimeMillis() - start;
                        // On success the row is marked bound and redrawn. The activity's account
                        // data is replaced by the returned account with its ttUserId filled in,
                        // and that account is saved as the login account.
                        if (rebindResponse.isSuccess()) {
                            mDatas.get(position).isBind = true;
                            adapter.notifyItemChanged(position);
                            if (getActivity() instanceof AccountManagementActivity) {
                                AccountManagementActivity accountManagementActivity = (AccountManagementActivity) getActivity();
                                rebindResponse.data.ttUserId = accountManagementActivity.findPuidForforceReind(bindType, rebindResponse.data);
                                accountManagementActivity.mCurrentUserInfoData = rebindResponse.data;
                            }
                            new AccountRepositoryImpl().saveLoginAccount(rebindResponse.data);
                            AccountEventLogger.sendBindingBindResult(true, bindType, 0, "", 1);
                            if (currentUserInfo != null) {
                                LoginMonitorReporter.authBindSuccessMonitor(currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(bindType), true, delta);
                            }
                            ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));

                        } else {
                            signOutGoogle();
                            if (AccountManagementFragment.this.getActivity() instanceof AccountManagementActivity) {
                                ((AccountManagementActivity) AccountManagementFragment.this.getActivity()).bindFailProcess(currentUserInfo);
                            }
                            AccountEventLogger.sendBindingBindResult(false, bindType, rebindResponse.code, rebindResponse.message, 1);
                            if (currentUserInfo != null) {
                                LoginMonitorReporter.authBindFailMonitor(rebindResponse.code, rebindResponse.message, "bsdk_fail", currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(bindType), true);
                            }
                            ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), rebindResponse.message);
                        }
                        // Both outcomes are posted to the game with bind status 1.
                        postBindResult(rebindResponse, bindType, 1);

                        viewModel.getForceRebindData().removeObserver(this);
                        break;
                    // A transport error is reported with code -3000 in both the event and the
                    // monitor, and a network-error response is posted so the game still gets a
                    // result.
                    case ERROR:
                        signOutGoogle();
                        if (getActivity() instanceof LoadingHost) {
                            ((LoadingHost) getActivity()).hideLoading();
                        }
                        if (getActivity() instanceof AccountManagementActivity) {
                            ((AccountManagementActivity) getActivity()).bindFailProcess(currentUserInfo);
                        }
                        AccountEventLogger.sendBindingBindResult(false, bindType, -3000, responseResource.message, 1);
                        if (currentUserInfo != null) {
                            LoginMonitorReporter.authBindFailMonitor(-3000, responseResource.message, "bsdk_fail", currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(bindType), true);
                        }
                        ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                        postBindResult(AccountErrorHelper.failWithNetWorkError(), bindType, 1);

                        viewModel.getForceRebindData().removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Signs out of Google only when the SDK config exists, its channel op is "bsdkintl" and a
     * GoogleAuthService is registered; in every other case it does nothing.
     */
    static void signOutGoogle() {
        if (null != ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp().equals("bsdkintl")) {
            GoogleAuthService googleAuthService = PlatformServiceRegistry.getService(GoogleAuthService.class);
            if (googleAuthService != null) {
                googleAuthService.googleSignOut();
            }
        }

    }

    /**
     * Logs the close event for the management card before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        AccountEventLogger.sendBindingManageCardClose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_management, container, false);
    }


    /**
     * The close icon finishes the host activity when there is one. The mailbox link navigates to
     * the mailbox screen with source "user_center".
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_close) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        } else if (viewId == R.id.tv_associate_mailbox) {
            Bundle args = new Bundle();
            args.putString("source", "user_center");
            Navigation.findNavController(v).navigate(R.id.action_user_center_to_mailbox, args);
        }
    }

    /**
     * Runs before onViewCreated, so the rows are built with the account read here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            currentUserInfo = (UserInfoData) getArguments().getSerializable(AccountConstants.CURRENT_ACCOUNT);
        }
    }

    // Request parameters for a bind call; empty when there is no current account.
    static HashMap<String, Object> buildBindParams(AccountManagementFragment fragment, int flag, int bindType, int userType) {
        HashMap<String, Object> params = new HashMap<>();
        if (fragment.currentUserInfo != null) {
            // The user type comes from the caller rather than from currentUserInfo.
            params.put("bind_type", bindType);
            params.put("flag", flag);
            params.put("user_type", userType);
            params.put("user_id", fragment.currentUserInfo.userId);
            params.put("token", fragment.currentUserInfo.token);
        }
        return params;
    }

    // Posts the bind outcome to the game as a LoginStatusEvent.
    static void postBindResult(UserInfoResponse response, int bindType, int bindStatus) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.code = response.code;
        result.message = response.message;
        // A zero code with data is adapted into a TTUserInfo and stored as the current user, and
        // the stored instance is sent. Any other response sends a new TTUserInfo that carries only
        // the bind type, the status and any conflicting user id.
        if (response.code == 0 && response.data != null) {
            TTUserInfo userInfo = LoginResultHandler.getInstance().adapt(response.data);
            userInfo.setBindType(bindType);
            userInfo.setBindStatus(bindStatus);
            LoginResultHandler.getInstance().setTTUserInfo(userInfo);
            result.data = LoginResultHandler.getInstance().getTTUserInfo();
        } else {
            // with bind status
            TTUserInfo userInfo = new TTUserInfo();
            userInfo.setBindType(bindType);
            userInfo.setBindStatus(bindStatus);
            if (response.data != null) {
                userInfo.setConflictUserId(response.data.conflictUserId);
            }
            result.data = userInfo;
        }
        EventBus.getDefault().post(new LoginStatusEvent(result, 3));
    }

}
