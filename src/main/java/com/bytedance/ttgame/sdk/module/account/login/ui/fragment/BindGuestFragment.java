/*
 * Shows the guest-bind screen, where the user either binds the login method given by bindWay to
 * the guest account or skips binding and logs in with it. onCreate reads the user id, bind way and
 * password flag from the arguments. onViewCreated wires the buttons, builds two fragment-scoped
 * view models and observes their results. onClick then starts one of the two requests while the
 * host shows its loading indicator. Both observers hide that indicator, pass a successful
 * UserInfoResponse to the activity-scoped AccountLoginViewModel, store the auto-login flag and the
 * account, and send monitor and event reports. The host must be a LoginActivity, since it is cast
 * to one.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.SharedPrefUtils;
import g.base.ToastUtil;

import obladex.AccountBindViewModel;
import obladex.AccountBindViewModelFactory;
import obladex.AccountConstants;
import obladex.AccountEventLogger;
import obladex.AccountLoginViewModel;
import obladex.AccountLoginViewModelFactory;
import obladex.AccountRepositoryImpl;
import obladex.AccountToastHelper;
import obladex.BindVisitorRepository;
import obladex.LoginMonitorReporter;
import obladex.PlatformType;
import obladex.PlatformUtils;

//游客绑定引导界面
public class BindGuestFragment extends Fragment implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    private ImageView loginTypeImage;

    //绑定成游客的方式
    int bindWay;
    /**
     * Name of the login method used in every monitor and event log, set in onViewCreated from
     * bindWay. bindWay 2 means phone login, named "password" or "verify_code" according to
     * isPasswordLogin; any other value is mapped to a platform.
     */
    String platformName;
    /**
     * Read from "tt_user_id" and stamped as ttUserId onto the user data returned by either
     * request.
     */
    long userId;
    //是否是手机号密码登录
    boolean isPasswordLogin;

    /**
     * Both factories and view models are scoped to this fragment; the result for the wider login
     * flow is passed on through the activity-scoped AccountLoginViewModel.
     */
    private ViewModelProvider.Factory accountLoginFactory;
    private AccountLoginViewModel accountLoginViewModel;
    private ViewModelProvider.Factory bindVisitorFactory;
    private AccountBindViewModel bindVisitorViewModel;

    private AccountRepositoryImpl accountRepository;
    private BindVisitorRepository bindVisitorRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep 0, 0 and false, so bindWay 0 takes the platform branch
        // when platformName is derived.
        if (getArguments() != null) {
            userId = getArguments().getLong("tt_user_id");
            bindWay= getArguments().getInt("bind_way");
            isPasswordLogin = getArguments().getBoolean("is_pwd_login");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_guest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化控件对象
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        loginTypeImage = view.findViewById(R.id.img_login_type);
        // The icon depends on bindWay, which onCreate has already read by the time the view
        // exists.
        loginTypeImage.setImageDrawable(PlatformUtils.getIconByUserType(getActivity(), bindWay));

        bindVisitorRepository = new BindVisitorRepository();
        bindVisitorFactory = AccountBindViewModelFactory.getInstance(bindVisitorRepository);
        bindVisitorViewModel = ViewModelProviders.of(this, bindVisitorFactory).get(AccountBindViewModel.class);

        accountRepository = new AccountRepositoryImpl();
        accountLoginFactory = new AccountLoginViewModelFactory(accountRepository);
        accountLoginViewModel = ViewModelProviders.of(this, accountLoginFactory)
                .get(AccountLoginViewModel.class);

        // Receives the result of the skip path started by the cancel button, which logs in with
        // the chosen method without binding it.
        accountLoginViewModel.accountLogin().observe(getViewLifecycleOwner(), new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
                // The monitor duration runs from this timestamp, taken when the callback starts,
                // to the SUCCESS branch.
                final long startTime = System.currentTimeMillis();
                String message;
                // A null resource only clears the loading indicator.
                if (null == userInfoResponseResource) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((LoginActivity) getActivity()).hideLoading();
                    }
                    return;
                }

                switch (userInfoResponseResource.status) {
                    // LOADING needs no work because onClick already showed the indicator.
                    case LOADING:
                        break;
                    case SUCCESS:
                        final long endTime = System.currentTimeMillis();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((LoginActivity) getActivity()).hideLoading();
                        }
                        final UserInfoResponse userInfoResponse = userInfoResponseResource.data;
                        // Success needs both a SUCCESS status and a response whose isSuccess()
                        // holds; a SUCCESS status with a failed response falls through to the
                        // failure handling below.
                        if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                            UserInfoData data = userInfoResponse.data;
                            // 填充 User ID
                            if (data != null) {
                                data.ttUserId = userId;
                                // Only this observer copies multiBindStatus into the static
                                // SdkConfig; the bind observer leaves it unchanged.
                                AccountConstants.SdkConfig.multiBindStatus = data.multiBindStatus;
                            }
                            userInfoResponse.data = data;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Setting the activity-scoped login LiveData hands the logged-in
                                // user to the activity; this step is skipped when the activity is
                                // gone or finishing.
                                AccountLoginViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class);
                                loginViewModel.getLoginLiveData().setValue(userInfoResponse);
                            }
                            // is_auto_login becomes true only here and in the bind success path;
                            // every failure path sets it to false.
                            SharedPrefUtils.putBoolean("is_auto_login", true,
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                            .getAppContext());
                            if (userInfoResponse.data != null) {
                                new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                            }
                            // bindWay 2 reports a phone password or verification-code success
                            // according to isPasswordLogin; other values report an auth login
                            // under platformName.
                            if (bindWay == 2 && data != null) {
                                if (isPasswordLogin) {
                                    LoginMonitorReporter.phonePasswordLoginSuccessMonitor(data.userId, endTime - startTime);
                                } else {
                                    //vc登录
                                    LoginMonitorReporter.phoneCodeLoginSuccessMonitor(data.userId, endTime - startTime);
                                }
                            } else if (bindWay != 2 && data != null) {
                                if (data != null) {
                                    LoginMonitorReporter.authLoginSuccessMonitor(data.userId, platformName, endTime - startTime);
                                }
                            }
                            // Returning here keeps the success path out of the failure reporting
                            // below.
                            return;
                        }
                        // The server message is shown as a toast only when it is non-empty.
                        if (userInfoResponse != null &&!TextUtils.isEmpty(userInfoResponse.message)) {
                            message = userInfoResponse.message;
                            AccountToastHelper.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext(), message);
                        }
                        SharedPrefUtils.putBoolean("is_auto_login", false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class).getAppContext());
                        if (bindWay == 2 && userInfoResponse != null) {
                            if (isPasswordLogin) {
                                LoginMonitorReporter.phonePasswordLoginFailMonitor(
                                        userInfoResponse.code,
                                        String.valueOf(userInfoResponse.code),
                                        userInfoResponse.message,
                                        "bsdk_bind_visitor_cancel_fail"
                                );
                            } else {
                                LoginMonitorReporter.phoneCodeLoginFailMonitor(userInfoResponse.code, String.valueOf(userInfoResponse.code),
                                        userInfoResponse.message, "bsdk_bind_visitor_cancel_fail");
                            }
                        } else if (bindWay != 2 && userInfoResponse != null) {
                            // This branch passes the fixed code -100018 first and the server code
                            // as a string second.
                            LoginMonitorReporter.authLoginFailMonitor(-100018, String.valueOf(userInfoResponse.code),
                                    userInfoResponse.message, platformName, "bsdk_bind_visitor_cancel_fail");
                        }
                        // Fallbacks for the event log: a null response gives code -1 and message
                        // "fail", while a non-null response passes its own code and message, even
                        // a null message.
                        int code = -1;
                        if (userInfoResponse != null) {
                            code = userInfoResponse.code;
                        }
                        String msg = "fail";
                        if (userInfoResponse != null) {
                            msg = userInfoResponse.message;
                        }
                        AccountEventLogger.sendLoginFail(platformName, "", code, msg, null, userInfoResponseResource.logId, "home");

                        break;
                    // ERROR is treated as a network failure: a fixed network-error toast, and code
                    // -3000 in both the monitor and the event log, whatever bindWay is.
                    case ERROR:
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((LoginActivity) getActivity()).hideLoading();
                        }
                        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                .getAppContext();
                        AccountToastHelper.showToast(context,
                                context.getResources().getString(R.string.gsdk_account_network_error));
                        if (userInfoResponseResource != null) {
                            LoginMonitorReporter.authLoginFailMonitor(
                                    -3000,
                                    String.valueOf(-3000),
                                    userInfoResponseResource.message,
                                    platformName,
                                    "bsdk_bind_visitor_cancel_fail"
                            );
                            AccountEventLogger.sendLoginFail(platformName, "", -3000, userInfoResponseResource.message, null, userInfoResponseResource.logId, "home");
                        }
                        SharedPrefUtils.putBoolean("is_auto_login", false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class).getAppContext());
                        break;
                }
            }
        });


        // Receives the result of the bind path started by the confirm button.
        bindVisitorViewModel.bindVisitor().observe(getViewLifecycleOwner(), new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
                final long startTime = System.currentTimeMillis();
                String message;
                if (null == userInfoResponseResource) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((LoginActivity) getActivity()).hideLoading();
                    }
                    return;
                }

                switch (userInfoResponseResource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        final long endTime = System.currentTimeMillis();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((LoginActivity) getActivity()).hideLoading();
                        }
                        final UserInfoResponse userInfoResponse = userInfoResponseResource.data;
                        // Same success rule as the login observer, but without touching
                        // multiBindStatus.
                        if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                            UserInfoData data = userInfoResponse.data;
                            // 填充 User ID
                            if (data != null){
                                data.ttUserId = userId;
                            }
                            userInfoResponse.data = data;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                AccountLoginViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class);
                                loginViewModel.getLoginLiveData().setValue(userInfoResponse);
                            }
                            SharedPrefUtils.putBoolean("is_auto_login", true,
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                            .getAppContext());
                            if (userInfoResponse.data != null) {
                                new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                            }
                            // The bind monitor and sendVisitorBindSuccess with bindConfirmAction
                            // (1) mark success; the failure paths below call the same logger
                            // method with bindCancelAction (2).
                            if (data != null) {
                                LoginMonitorReporter.authVisitorBindSuccessMonitor(data.userId, platformName, endTime - startTime);
                            }
                            //上报绑定成功事件
                            AccountEventLogger.sendVisitorBindSuccess(bindConfirmAction);
                            return;
                        }
                        if (userInfoResponse != null && !TextUtils.isEmpty(userInfoResponse.message)) {
                            ToastUtil.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext(), userInfoResponse.message);
                        }
                        SharedPrefUtils.putBoolean("is_auto_login", false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class).getAppContext());

                        if (userInfoResponse != null) {
                            // The bind-fail monitor takes the server code in both of its code
                            // parameters.
                            LoginMonitorReporter.authVisitorBindFailMonitor(userInfoResponse.code, userInfoResponse.code,
                                    userInfoResponse.message, platformName);
                        }
                        //上报绑定取消事件
                        AccountEventLogger.sendVisitorBindSuccess(bindCancelAction);
                        // Unlike the login observer, this login-fail event uses -3000 and the
                        // resource-level message even when the server returned its own code.
                        AccountEventLogger.sendLoginFail(platformName, "", -3000,
                                userInfoResponseResource.message, null, userInfoResponseResource.logId, "home");
                        break;
                    // Network errors report -3000 to the bind monitor, record the cancel action
                    // and clear auto-login, as the failed-response path does.
                    case ERROR:
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((LoginActivity) getActivity()).hideLoading();
                        }
                        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                .getAppContext();
                        AccountToastHelper.showToast(context,
                                context.getResources().getString(R.string.gsdk_account_network_error));
                        if (userInfoResponseResource != null) {
                            LoginMonitorReporter.authVisitorBindFailMonitor(
                                    -3000,
                                    -3000,
                                    userInfoResponseResource.message,
                                    platformName
                            );
                        }
                        SharedPrefUtils.putBoolean("is_auto_login", false,
                                ModuleManager.INSTANCE
                                        .getService(IMainInternalService.class).getAppContext());
                        //上报绑定取消事件
                        AccountEventLogger.sendVisitorBindSuccess(bindCancelAction);
                        AccountEventLogger.sendLoginFail(platformName, "", -3000,
                                userInfoResponseResource.message, null, userInfoResponseResource.logId, "home");
                        break;
                }
            }
        });



        //判断绑定的方式
        if (bindWay == 2) {
            // Assigned before any button can be clicked, so the results of requests started in
            // onClick already see the name.
            platformName = isPasswordLogin ? "password" : "verify_code";
        } else {
            PlatformType type = PlatformUtils.getPlatformByUserType(bindWay);
            // A user type with no matching platform gives an empty name.
            platformName = type != null ? type.getPlatformName() : "";
        }

        // Logs that the guest-bind screen was shown.
        AccountEventLogger.guestBindShow();
    }

    /**
     * Action codes shared by the click and result events: 1 for confirm or bind, 2 for cancel or
     * skip.
     */
    int bindConfirmAction = 1;
    int bindCancelAction = 2;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel skips binding: it starts a plain login with the chosen method and reports the
        // cancel action; the outcome arrives in the accountLogin observer.
        if (id == R.id.btn_cancel) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LoginActivity) getActivity()).showLoading();
            }
            accountLoginViewModel.startAccountLogin(0, bindWay);
            //上报绑定的取消事件
            AccountEventLogger.sendVisitorBindShow(bindCancelAction);
        } else if (id == R.id.btn_confirm) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LoginActivity) getActivity()).showLoading();
            }
            // Confirm starts binding the chosen method to the guest account; the outcome arrives
            // in the bindVisitor observer.
            bindVisitorViewModel.startBindVisitor(bindWay);
            //上报绑定的确认事件
            AccountEventLogger.sendVisitorBindShow(bindConfirmAction);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the indicator when the view goes away during a request, because observers tied to
        // the view lifecycle can no longer hide it when the result comes.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((LoginActivity) getActivity()).hideLoading();
        }
    }
}
