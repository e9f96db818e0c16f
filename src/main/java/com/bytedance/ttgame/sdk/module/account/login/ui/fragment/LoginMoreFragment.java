/*
 * Shows the login platforms that come after the first entries of the configured sort order, as a
 * vertical list with back and close buttons. onCreate builds the platform list and its adapter
 * once per fragment instance. onViewCreated attaches that adapter, registers the policy-acceptance
 * observer on the activity-scoped AccountLoginViewModel and logs the show event. The "source"
 * argument is read in onCreate and cleared after the first show event, so a view recreated later
 * logs an empty source.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import g.base.RtlLayoutHelper;
import obladex.AccountConstants;
import obladex.AccountEventLogger;
import obladex.AccountLoginViewModel;
import obladex.LoginMoreAdapter;
import obladex.LoginPlatform;
import obladex.PlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginMoreFragment extends Fragment implements View.OnClickListener {

    private ImageView backButton;

    private ImageView closeButton;

    LoginMoreAdapter adapter;

    List<LoginPlatform> loginTypes;

    /**
     * Starts empty and is only replaced by a non-empty "source" argument, so the show event never
     * receives null.
     */
    private String source = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments() && !TextUtils.isEmpty(getArguments().getString("source"))) {
            source = getArguments().getString("source");
        }
        List<LoginPlatform> types = new ArrayList<>();
        // The list stays empty unless sort holds more than four entries. With six entries,
        // subList(3, 6) passes the last three to PlatformUtils.getLoginTypes; with exactly four,
        // the list is left empty.
        if (AccountConstants.SdkConfig.sort != null && AccountConstants.SdkConfig.sort.size() > 4) {
            //去掉前面展示的三个
            types = PlatformUtils.getLoginTypes(AccountConstants.SdkConfig.sort.subList(3, AccountConstants.SdkConfig.sort.size()));
        }

        loginTypes = types;
        // Built here, before any view exists, so onViewCreated can attach it to the RecyclerView;
        // it is given the same list object that loginTypes refers to.
        adapter = new LoginMoreAdapter(loginTypes);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_more, container, false);
        backButton = root.findViewById(R.id.iv_back_btn);

        // In a right-to-left language the back icon is swapped for its mirrored drawable, but only
        // when the application context and its resources are available; otherwise the layout's own
        // icon stays.
        if (RtlLayoutHelper.getInstance().isRtlLanguage(Locale.getDefault().getLanguage())
                && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null
                && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
            backButton.setImageDrawable(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_rtl));
        }
        backButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setSourceToActivation("more_options");
        RecyclerView recyclerView =  view.findViewById(R.id.rv_login_more);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AccountEventLogger.sendLoginMoreClick(0);

        //同意协议后继续执行之前点击的登录方式
        if (getActivity() != null) {
            // ViewModelProviders.of(getActivity()) scopes the view model to the activity, so this
            // fragment shares its policy-acceptance state with other fragments of the same
            // activity.
            AccountLoginViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class);
            // Observed with the view as owner, so a recreated view does not add a second observer;
            // the click is replayed once the policy is accepted.
            loginViewModel.getAcceptPolicyLiveData().observe(getViewLifecycleOwner(), new AcceptPolicyObserver(LoginMoreFragment.this));
        }
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("more_options");
        AccountEventLogger.sendLoginShow(0, "more_options", source);
        // Cleared after logging so that any later onViewCreated on this instance reports an empty
        // source.
        source = "";

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_btn) {
            //返回按钮点击事件
            try {
                // A failure to find or use the navigation controller is ignored, and the back
                // event is still logged.
                Navigation.findNavController(view).navigateUp();
            } catch (Exception e) {
            }
            AccountEventLogger.sendLoginShowClose("back", "more_options");
        } else if (id == R.id.img_close) {
            // finish is skipped if the activity is gone or already finishing, while the quit event
            // is logged either way.
            if (null != getActivity() && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            AccountEventLogger.sendLoginShowClose("quit", "more_options");
        }
    }
}
