/*
 * Shows the main login screen: a row of login methods, a visitor quick-play button, and an
 * agreement checkbox with clickable agreement text. onCreate builds the ordered method list and
 * the agreement strings, and onViewCreated wires the views, the view models and their observers.
 * Quick play runs only when the box is checked; otherwise it sets pendingAgreeClick and opens the
 * agreement page, and the activity-wide accept-policy LiveData later replays the click. A visitor
 * login result ends in the activity's login LiveData, in a switch to a matching history account
 * (code -1007), or in a fresh platform authorization.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import g.base.DimensionUtils;
import g.base.LoginPrefs;
import g.base.RtlLayoutHelper;
import obladex.AccountConstants;
import obladex.AuthorizeServiceProvider;
import obladex.LoginResultHandler;
import obladex.AgeGateNoUIManager;
import obladex.LoginPlatform;
import obladex.LogoutManager;
import obladex.MultiVisitorManager;
import obladex.ProtocolInfo;
import obladex.AccountRepositoryImpl;
import obladex.LoginMethodAdapter;
import obladex.AccountErrorHelper;
import obladex.SwitchAccountHelper;
import obladex.AccountLoginViewModel;
import obladex.AccountLoginViewModelFactory;
import obladex.SpManager;
import obladex.HistoryAccountRepositoryImpl;
import obladex.HistoryAccountViewModel;
import obladex.HistoryAccountViewModelFactory;
import obladex.AccountEventLogger;
import obladex.NetworkImageHelper;
import obladex.PlatformUtils;
import obladex.LoginMonitorReporter;
import g.tt_sdk_common.CommonConstants;
import g.tt_sdk_common.LoadingHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the back and close images; the quick-play button uses
 * onFastGameClick through a method reference instead.
 */
public class LoginMainFragment extends Fragment implements View.OnClickListener {

    private Button fastGameButton;

    int stateDefault = 1;

    TextView protocolTextView;

    /**
     * Protocol type sent to the agreement page when both titles are shown. This value and the two
     * below are also compared with the selected index in navigateToProtocol to choose the logged
     * source.
     */
    int protocolTypeBoth = 2;

    int protocolTypeUserAgreement = 3;

    int protocolTypePrivacy = 4;

    CheckBox agreeCheckBox;

    /**
     * These strings are static, so every instance shares whatever the latest onCreate stored;
     * fullContentText is the text shown in the protocol view.
     */
    static String userAgreeText;
    static String privacyPolicyText;
    static String fullContentText;
    /**
     * Source tag for the login-show event. It is set from the arguments or by navigateToProtocol,
     * and cleared right after the event is sent in onViewCreated.
     */
    public static String source = "";

    private ViewModelProvider.Factory loginViewModelFactory;
    /**
     * Fragment-scoped model that drives visitor login. It is a different instance from the
     * activity-scoped AccountLoginViewModel that carries login results and policy acceptance.
     */
    AccountLoginViewModel loginViewModel;
    private AccountRepositoryImpl loginAccountStore;

    private ViewModelProvider.Factory historyViewModelFactory;
    HistoryAccountViewModel historyViewModel;

    /**
     * Holds the last non-empty history query result; handleSwitchAccount searches it for a
     * matching userId.
     */
    private List<Object> historyAccounts = new ArrayList<>();

    /**
     * Account returned with code -1007; onSecondLoginResult reads its userType.
     */
    private UserInfoData pendingUserInfo;

    /**
     * History entry whose userId matched pendingUserInfo; it is passed to the switch-account
     * result handler.
     */
    UserInfoData matchedUserInfo;

    private boolean needShowBack;
    /**
     * Argument key that enables the back image; the key string is used exactly as written.
     */
    public static String IS_NEED_SHOU_BACK = "is_need_shou_back";

    private ImageView backImage;
    private ImageView logoImage;

    private RecyclerView loginListView;


    LoginMethodAdapter loginAdapter;
    List<LoginPlatform> loginTypes;

    // 是否是为了同意协议，然后点击快速游戏，当加载完协议，勾选协议时需要点击快速游戏，当此变量是true则点击游戏
    boolean pendingAgreeClick;

    private ImageView closeImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // When there are no arguments, the back image stays hidden and source keeps its
            // previous static value.
            needShowBack = getArguments().getBoolean(IS_NEED_SHOU_BACK, false);
            // An empty or missing "source" argument leaves the previously stored static value in
            // place.
            if (!TextUtils.isEmpty(getArguments().getString("source"))) {
                source = getArguments().getString("source");
            }
        }
        userAgreeText = getResourceString(R.string.gsdk_account_user_agree);
        privacyPolicyText = getResourceString(R.string.gsdk_account_privacy_policy);
        // With age confirmation on, the age limit is put into the agreement text; otherwise a
        // variant without an age is used.
        if (AgeGateNoUIManager.getShouldShowAgeConfirmInfo()) {
            int ageLimit = AgeGateNoUIManager.getAgeLimitWithDefaultStrategy();
            fullContentText = getContext().getResources().getString(R.string.gsdk_account_full_content, String.valueOf(ageLimit));
        } else {
            fullContentText = getContext().getResources().getString(R.string.gsdk_account_full_content_without_age);
        }
        // Appends a zero-width space, so the visible text is unchanged but its length grows by one
        // character.
        fullContentText = fullContentText + "\u200B";
        // Must run before the sort list is read below, because it reorders that same list.
        sortLoginTypes();
        if (AccountConstants.SdkConfig.sort != null && AccountConstants.SdkConfig.sort.size() > 0) {
            List<String> platforms = AccountConstants.SdkConfig.sort;
            // Four or fewer platforms are all shown. With six, for example, the first three are
            // kept and More is added, giving four entries.
            if (platforms.size() <= 4) {
                loginTypes = PlatformUtils.getLoginTypes(platforms);
            } else {
                List<String> shortPlatforms = platforms.subList(0, 3);
                loginTypes = PlatformUtils.getLoginTypes(shortPlatforms);
                loginTypes.add(LoginPlatform.More);
            }
        } else {
            // A null or empty sort list is passed through unchanged, so PlatformUtils decides the
            // default entries.
            loginTypes = PlatformUtils.getLoginTypes(AccountConstants.SdkConfig.sort);
        }

        // 游客开关判断
        boolean canShowVisitor = ModuleManager.INSTANCE.getService(ISecureService.class).canShowVisitor();
        // The adapter receives the visitor switch, and the same flag hides the quick-play button
        // in onViewCreated.
        loginAdapter = new LoginMethodAdapter(loginTypes, canShowVisitor);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("home");
        protocolTextView = view.findViewById(R.id.tv_content_protocol);
        agreeCheckBox = view.findViewById(R.id.cb_agree_protocol);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stored as the strings "true" or "false"; onResume reads them back and uses
                // "null" to mean never set.
                SpManager.put("Login", "key_cb_agree_protocol", String.valueOf(isChecked));
            }
        });

        fastGameButton = view.findViewById(R.id.btn_fast_game);

        backImage = view.findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        if (needShowBack) {
            backImage.setVisibility(View.VISIBLE);

            // In right-to-left languages a mirrored back icon is used, but only when the app
            // context and its resources are available.
            if (RtlLayoutHelper.getInstance().isRtl(Locale.getDefault().getLanguage()) &&
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
                backImage.setImageDrawable(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_rtl));
            }

        } else {
            backImage.setVisibility(View.GONE);
        }
        logoImage = view.findViewById(R.id.img_logo);
        // The logo comes from the cloud "logo_url" value, with the bundled logo drawable as the
        // fallback.
        NetworkImageHelper.setNetworkImage(getActivity(), logoImage, (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url"), R.drawable.logo);
        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        fastGameButton.setOnClickListener(this::onFastGameClick);


        // Local alias so the posted lambda refers to the checkbox through a captured variable.
        CheckBox agreeWrap = agreeCheckBox;

        // The hit area is widened to the checkbox bounds plus 50 px vertically and 100 px
        // horizontally. It is measured once the checkbox has been laid out.
        agreeWrap.post(() -> {
            final Rect rect = new Rect();
            // The hit rect is in parent coordinates. A 40x40 box at (0,0,40,40) becomes
            // (-100,-50,140,90).
            agreeWrap.getHitRect(rect);
// 上下各扩大50像素,左右各扩大100像素
            int verticalPadding = 50;
            rect.top -= verticalPadding;
            rect.bottom += verticalPadding;
            int horizontalPadding = 100;
            rect.left -= horizontalPadding;
            rect.right += horizontalPadding;
// 创建触摸代理对象
            final TouchDelegate touchDelegate = new TouchDelegate(rect, agreeWrap);
// 判断一下父控件是否为空
            if (agreeWrap.getParent() instanceof View) {
                View touchView = (View) agreeWrap.getParent();
                touchView.setTouchDelegate(touchDelegate);
            }
        });

        // 初始化待登录的RecyclerView容器
        loginListView = view.findViewById(R.id.rv_login);
        // Methods are laid out in one horizontal row.
        loginListView.setHasFixedSize(true);
        loginListView.setAdapter(loginAdapter);
        loginListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        boolean canShowVisitor = ModuleManager.INSTANCE.getService(ISecureService.class).canShowVisitor();
        // Without visitor login, the quick-play button is removed and 30 dp of top padding is
        // added to the method row.
        if (!canShowVisitor) {
            loginListView.setPadding(0, DimensionUtils.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 30.0F), 0, 0);
            fastGameButton.setVisibility(View.GONE);
        }

        protocolTextView.setText(fullContentText);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the tap background.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setHighlightColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(android.R.color.transparent));

        protocolTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and runs after every layout. Once the text exceeds
                // two lines it switches to left alignment, and this is never reverted.
                if (protocolTextView.getLineCount() > 2) {
                    protocolTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }
        });
        // Makes the two agreement titles clickable once the text view has a width.
        protocolTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ProtocolTextLayoutListener(this));

        if (getActivity() != null) {
            // Observes the activity-scoped accept-policy value, so a value posted by another
            // fragment of the same activity reaches this screen.
            ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class).getAcceptPolicyLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean isAccept) {

                    agreeCheckBox.setChecked(isAccept);

                    // On acceptance, the action that was blocked by the unchecked box is replayed:
                    // quick play if that was pending, otherwise the login item the adapter
                    // recorded.
                    if (isAccept) {
                        if(pendingAgreeClick) {
                            onFastGameClick(getView());
                        } else {
                            // The adapter marks an item click that was stopped for agreement; -1
                            // means no item is recorded.
                            if (loginAdapter != null && loginAdapter.isAuthClick() && loginAdapter.getOnClickItem() != -1) {
                                loginTypes.get(loginAdapter.getOnClickItem()).onClickAction(getView(), loginAdapter.getItemCount());
                            }
                        }
                    }
                    // Flags are reset whether or not the policy was accepted, so a declined
                    // agreement never triggers a later replay.
                    pendingAgreeClick = false;
                    loginAdapter.setAuthClick(false);
                    loginAdapter.setOnClickItem(-1);
                }
            });

        }

        // 游客登录的Store
        loginAccountStore = new AccountRepositoryImpl();
        loginViewModelFactory = new AccountLoginViewModelFactory(loginAccountStore);
        loginViewModel = ViewModelProviders.of(this, loginViewModelFactory).get(AccountLoginViewModel.class);
        // The repository created above is shared with the factory, and it is also used to save the
        // visitor account on success.
        loginViewModel.visitorLoginInfo().observe(getViewLifecycleOwner(), (resource) -> onVisitorLoginResult(resource));

        // 登录历史账户的Store
        historyViewModelFactory = new HistoryAccountViewModelFactory(new HistoryAccountRepositoryImpl());
        historyViewModel = ViewModelProviders.of(this, historyViewModelFactory).get(HistoryAccountViewModel.class);


        // The observer is registered before the query starts so its first result is delivered.
        historyViewModel.queryHistoryAccounts().observe(getViewLifecycleOwner(), (resource) -> updateHistoryAccounts(resource));
        historyViewModel.startQueryHistoryData();
        historyViewModel.secondLoginResult().observe(getViewLifecycleOwner(), (resource) -> onSecondLoginResult(resource));

        // 事件上报
        AccountEventLogger.sendLoginShow(0,
                "home", source);
        // Cleared after logging so a later show event does not reuse this source.
        source = "";
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置 checkbox
        String cbAgreeProtocol = SpManager.get("Login", "key_cb_agree_protocol", "null");
        agreeCheckBox.setChecked("null".equals(cbAgreeProtocol)?
                AgeGateNoUIManager.getCheckboxDefaultStatus(): Boolean.valueOf(cbAgreeProtocol));

    }


    private void onVisitorLoginResult(Resource<UserInfoResponse> resource) {
        long requestTime = System.currentTimeMillis();
        // Results that arrive after the fragment has detached are dropped.
        if (null == getContext() || getActivity() == null) {
            return;
        }

        if (null == resource) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                UserInfoResponse result = resource.data;
                // Success requires both a SUCCESS status and a body whose isSuccess is true; any
                // other SUCCESS result is treated as a login failure below.
                if (null != result && result.isSuccess()) {

                    long responseTime = System.currentTimeMillis();
                    if (getActivity() == null) {
                        return;
                    }
                    AccountEventLogger.sendLoginRes(null, null,
                            PlatformUtils.getPlatformNameByUserType(1), "normal");

                    // Publishing to the activity-scoped login LiveData hands the logged-in user to
                    // the hosting activity.
                    ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(resource.data);

                    UserInfoData userInfo = result.data;
                    if (null != userInfo) {
                        AccountConstants.SdkConfig.multiBindStatus = userInfo.multiBindStatus;
                    }

                    // Saves the account, records the visitor client UUID and enables auto login
                    // before the monitor is notified.
                    loginAccountStore.saveLoginAccount(userInfo);
                    //保存访客的memClientUUID
                    MultiVisitorManager.setLastLoginVisitorClientUUID(userInfo);

                    LoginPrefs.putBoolean("is_auto_login",true,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    LoginMonitorReporter.visitorLoginSuccessMonitor(userInfo != null ? userInfo.userId : -1L, responseTime - requestTime);
                    return;
                }

                // A SUCCESS status with a failing body carries a server code, which is logged and
                // then routed through handleLoginResponse.
                if (resource.data != null) {

                    // 事件上报
                    AccountEventLogger.sendLoginRes(String.valueOf(resource.data.code), resource.data.message, PlatformUtils.getPlatformNameByUserType(1), "normal");
                    AccountEventLogger.sendLoginFail(PlatformUtils.getPlatformNameByUserType(1),"", resource.data.code, resource.data.message, null, resource.logId,ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                    LoginPrefs.putBoolean("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                    handleLoginResponse(resource.data);
                } else {
                    // 事件上报
                    AccountEventLogger.sendLoginRes("-1", resource.message, PlatformUtils.getPlatformNameByUserType(1), "normal");
                    AccountEventLogger.sendLoginFail(PlatformUtils.getPlatformNameByUserType(1),"", -1, resource.message, null, resource.logId,ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                }
                break;
            // For a transport error the loading is hidden, a network toast is shown, and the
            // failure is always logged with code -3000.
            case ERROR:
                if (getActivity() != null && getActivity() instanceof LoadingHost) {
                    ((LoadingHost) getActivity()).hideLoading();
                }
                // 可能有网络问题
                AccountErrorHelper.showNetworkErrorToast();

                LoginPrefs.putBoolean("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                // When a body is present, its code and message go into the extra field; otherwise
                // -3000 and the resource message are used.
                if (resource.data != null) {

                    // 事件上报
                    AccountEventLogger.sendLoginRes("-3000", resource.data.message, PlatformUtils.getPlatformNameByUserType(1), "normal");
                    AccountEventLogger.sendLoginFail(PlatformUtils.getPlatformNameByUserType(1),"", -3000, resource.data.message, AccountEventLogger.combineExtraMsg(resource.data.code, resource.data.message), resource.logId,ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                    LoginMonitorReporter.visitorLoginFailMonitor(-3000, resource.data.message, "login_error");
                } else {
                    // 事件上报
                    AccountEventLogger.sendLoginRes("-3000", resource.message, PlatformUtils.getPlatformNameByUserType(1), "normal");
                    AccountEventLogger.sendLoginFail(PlatformUtils.getPlatformNameByUserType(1),"", -3000, resource.message, AccountEventLogger.combineExtraMsg(-3000, resource.message), resource.logId,ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                    LoginMonitorReporter.visitorLoginFailMonitor(-3000, resource.message, "login_error");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for the quick-play button, also called again by the accept-policy observer once
     * the agreement is accepted.
     */
    void onFastGameClick(View v) {

        if (agreeCheckBox.isChecked()) {
            if (getActivity() != null && getActivity() instanceof LoadingHost) {
                ((LoadingHost) getActivity()).showLoading();
            }
            AccountEventLogger.sendLoginClick(1,
                    false);
            // Any current session is resolved first; only after a successful logout is the visitor
            // status requested.
            LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
                @Override
                public void logoutSuccess() {
                    // 获取游客账号的登录态
                    LiveData<Resource<VisitorStatusResponse>> visitorStatus = loginViewModel.getVisitorStatus();
                    if(visitorStatus != null) {
                        // The observer is bound to the fragment's lifecycle rather than its view
                        // lifecycle.
                        visitorStatus.observe(LoginMainFragment.this, new VisitorStatusObserver(LoginMainFragment.this));
                    }
                }

                @Override
                public void logoutFailed() {
                    if (getActivity() != null && getActivity() instanceof LoadingHost) {
                        ((LoadingHost) getActivity()).hideLoading();
                    }
                }
            });

        } else {

            // Marks that the accept-policy observer should call onFastGameClick again once the
            // agreement is accepted.
            pendingAgreeClick = true;

            ICloudService iCloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
            ProtocolInfo userAgreementInfo = new ProtocolInfo();
            // Double quotes in the resource titles are removed before they are shown on the
            // agreement page.
            userAgreementInfo.protocolTitle = userAgreeText.replace("\"", "");
            userAgreementInfo.protocolUrl = iCloudService.userProtocolUrl();

            ProtocolInfo privacyPolicyInfo = new ProtocolInfo();
            privacyPolicyInfo.protocolTitle = privacyPolicyText.replace("\"", "");
            privacyPolicyInfo.protocolUrl = iCloudService.privatePolicyUrl();

            ArrayList<ProtocolInfo> protocolInfoList = new ArrayList<>();
            protocolInfoList.add(userAgreementInfo);
            protocolInfoList.add(privacyPolicyInfo);

            // Selected index 0 matches neither 3 nor 4, so the source becomes
            // "user_protocol_privacy_policy".
            navigateToProtocol(protocolInfoList, protocolTypeBoth, 0);
        }
    }

    /**
     * 跳转至协议展示Fragment
     *  @param protocolInfos 协议内容信息
     * @param protocolType  协议类型
     * @param selectedIndex 被点击的协议标题index
     */
    final void navigateToProtocol(ArrayList<ProtocolInfo> protocolInfos, int protocolType, int selectedIndex) {

        // The index is compared with the type constants: 4 gives "privacy_policy", 3 gives
        // "user_protocol", and any other value gives the combined source.
        if (selectedIndex == protocolTypePrivacy) {
            source = "privacy_policy";
        } else if (selectedIndex == protocolTypeUserAgreement) {
            source = "user_protocol";
        } else {
            source = "user_protocol_privacy_policy";
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocol_info", protocolInfos);
        bundle.putInt(CommonConstants.PROTOCOL_TYPE, protocolType);
        // Navigation is skipped when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            NavController navController = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
            if (null != navController) {
                NavDestination destination = navController.getCurrentDestination();
                // Navigates only while the login main destination is current, so repeated taps do
                // not stack several agreement pages.
                if (null != destination && R.id.main == destination.getId()) {
                    navController.navigate(R.id.action_login_main_to_protocol, bundle);
                }
            }
        }
    }

    /**
     * 处理登录结果
     *
     * @param response 返回的用户登录信息
     */
    final void handleLoginResponse(UserInfoResponse response) {


        if (null == response) {
            return;
        }

        // Code -1007 means the account must switch or re-authorize; any other code is reported as
        // a login error.
        switch (response.code) {
            
            case -1007:
                handleSwitchAccount(response);
                break;
            default:
                // 登录出错,上报错误埋点
                if (null != response) {
                    LoginMonitorReporter.visitorLoginFailMonitor(response.code, response.message, "login_error");
                }
                break;
        }

        // -1007 is not published, because handleSwitchAccount produces the final result itself.
        if (response.code != -1007) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(response);
            }
        }


    }


    //若历史账号中有相同用户则切换到该账号，否则重新授权登录
    private void handleSwitchAccount(UserInfoResponse response) {
        // Without account data there is nothing to match or authorize, so no result is published
        // at all.
        UserInfoData userInfoData = response.data;
        if (null == userInfoData) {
            return;
        }

        pendingUserInfo = userInfoData;

        // The list stays empty until the history query returns, and in that case the flow always
        // falls through to authorization.
        if (null != historyAccounts && historyAccounts.size() > 0) {
            for (Object item : historyAccounts) {
                if (item instanceof UserInfoData) {
                    UserInfoData account = (UserInfoData) item;
                    // Accounts are matched only by userId; the first matching entry wins.
                    if (account.userId == pendingUserInfo.userId) {
                        matchedUserInfo = account;

                        // set loginWay
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(matchedUserInfo.userType));
                        // 事件上报
                        AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0, "", false, "",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                        // The switch uses the history entry's ttUserId, and its result goes to
                        // LoginResultHandler together with the matched account.
                        SwitchAccountHelper.startSwithAccount(account.ttUserId, new SwitchAccountHelper.SwitchAccountCallback() {
                            @Override
                            public void onResult(Resource<TTSwitchAccountResponse> result) {
                                LoginResultHandler.getInstance().switchAccountResult(LoginMainFragment.this.getActivity(), result, historyViewModel, matchedUserInfo);
                            }
                        });
                        if (null != response) {
                            LoginMonitorReporter.visitorLoginFailMonitor(response.code, response.message, "switch_login");
                        }

                        return;
                    }
                }
            }
            // No history entry matched, so the user signs in again on the platform tied to the
            // returned userType.
            authorizeWithPlatform(userInfoData);
            if (null != response) {
                LoginMonitorReporter.visitorLoginFailMonitor(response.code, response.message, "auth_login");
            }

        } else {
            authorizeWithPlatform(userInfoData);
            if (null != response) {
                LoginMonitorReporter.visitorLoginFailMonitor(response.code, response.message, "auth_login");
            }
        }
    }

    private void updateHistoryAccounts(Resource<List<UserInfoData>> result) {
        if (null == result) {
            return;
        }

        // A null or empty result keeps the previous list instead of clearing it.
        if (null != result.data && !result.data.isEmpty()) {
            historyAccounts.clear();
            historyAccounts.addAll(result.data);
        }
    }

    private void onSecondLoginResult(Resource<UserInfoResponse> result) {
        // Delegates the result to LoginResultHandler with the history list and the userType of the
        // pending -1007 account.
        LoginResultHandler.getInstance().autoLoginResult(this, result, historyAccounts, pendingUserInfo.userType, "normal");
    }

    private void authorizeWithPlatform(UserInfoData loginData) {
        // 事件上报
        AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(loginData.userType), 0, "", false, "", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

        // Assumes the fragment is hosted by a LoginActivity, since the context is cast to Activity
        // here and to LoginActivity in the callbacks.
        AuthorizeServiceProvider.provideAuthorizeService().authorize((Activity) getContext(), PlatformUtils.getPlatformByUserType(loginData.userType), new LoginPlatform.AuthorizeCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (getContext() == null) {
                    return;
                }
                ViewModelProviders.of((LoginActivity) getContext()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(response);
                LoginPrefs.putBoolean("is_auto_login",true,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String errorLogId) {
                if (getContext() == null) {
                    return;
                }

                // A failure is turned into a body-less response carrying only the code and
                // message, so the activity handles it like any other login result.
                UserInfoResponse response = new UserInfoResponse();
                response.code = errorCode;
                response.message = errorMsg;

                ViewModelProviders.of((LoginActivity) getContext()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(response);
                LoginPrefs.putBoolean("is_auto_login",false,ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        }, "normal");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_back) {
            try {
                // Exceptions from navigation are swallowed so the close event is still logged.
                Navigation.findNavController(v).navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountEventLogger.sendLoginShowClose ("back", "home");
            return;
        }
        if (viewId == R.id.img_close) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Closes the whole login activity rather than a single destination.
                getActivity().finish();
            }
            // 事件上报
            AccountEventLogger.sendLoginShowClose("quit", "home");
        }

    }


    /**
     * Returns a copy of the resource string built through a buffer.
     */
    private String getResourceString(int stringId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(stringId));
        return buffer.toString();
    }

    /**
     * Reorders AccountConstants.SdkConfig.sort by the cloud "login_list" user types. Types absent
     * from the config sort list are dropped, and a null or empty config list leaves everything
     * untouched.
     */
    private static void sortLoginTypes() {
        // Values are user types; each one is converted to a platform name before it is compared
        // with the sort list.
        List<Integer> list = (List<Integer>) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("login_list");
        List<String> loginList = new ArrayList<>();
        List<String> sortList = AccountConstants.SdkConfig.sort;
        // Keeps only the cloud entries whose platform name is already in the sort list, in cloud
        // order.
        if (null != list && null != sortList && sortList.size() > 0) {
            for (Integer integer : list) {
                if (sortList.contains(PlatformUtils.getPlatformNameByUserType(integer))) {
                    loginList.add(PlatformUtils.getPlatformNameByUserType(integer));
                }
            }
        }
        if (null != sortList && !sortList.isEmpty()) {
            String item;
            // Example: sort [a,b,c,d] and cloud names [c,a] give [c,a,b,d]; sort entries missing
            // from the cloud list keep their relative order after the moved ones.
            for (int i = 0; i < loginList.size(); i++) {
                item = loginList.get(i);
                if (sortList.contains(item)) {
                    // Moves each item to position i inside the same list, so the list must be
                    // mutable and the change is made in place.
                    sortList.add(i, sortList.remove(sortList.indexOf(item)));
                }
            }
            // Stores the reordered list, which is the same object that was read at the start.
            AccountConstants.SdkConfig.sort = sortList;
        }
    }

}
