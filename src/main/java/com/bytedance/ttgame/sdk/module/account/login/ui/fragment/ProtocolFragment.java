/*
 * Shows one or two protocol documents in an embedded web view and records whether the user accepts
 * them. onCreate reads the protocol list and page type from the arguments and logs the show event.
 * onCreateView prepares a web container that loads nothing yet and wires the buttons.
 * onViewCreated then loads the first document and sets up the radio options, which switch
 * documents on check changes. Accepting or disagreeing writes the answer to the activity-scoped
 * login view model and a stored preference, then navigates back.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.just.agentweb.AgentWeb;

import obladex.AccountEventLogger;
import obladex.AccountLoginViewModel;
import obladex.ProtocolInfo;
import obladex.SpManager;
import g.tt_sdk_common.CommonConstants;
import g.wrapper.common_business.applog_global.AppLogHelper;

import java.util.ArrayList;
import java.util.List;

public class ProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView closeImage;
    private AgentWeb agentWeb;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private View countersignLayout;
    private AgentWeb.PreAgentWeb preAgentWeb;
    /**
     * Stays an empty list when there are no arguments, but becomes null when the arguments hold no
     * "protocol_info" entry, so every reader checks for null.
     */
    private List<ProtocolInfo> protocolList = new ArrayList<>();
    private RadioGroup protocolGroup;

    // Protocol count for which only the first option is shown
    public static final int ONLY_ONE_ITEM = 1;
    TextView tipText;
    /**
     * Counts how often rb_one becomes checked, and goes back to 0 when the debug info is
     * requested.
     */
    private int clickCount;
    // Taps on the first option after which the debug info is shown
    public static final int MAX_CLICK_COUNT = 5;
    /**
     * Stays -1 when no arguments were passed; the value 1 also logs an agreement success as soon
     * as the fragment is created.
     */
    private int pageType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            protocolList = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
            pageType = getArguments().getInt(CommonConstants.PAGE_TYPE);
        }
        AccountEventLogger.sendAgreementShow();
        if(pageType == 1){
            AccountEventLogger.sendAgreementSuccess();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_protocol, container, false);
        FrameLayout webParent = root.findViewById(R.id.webview_parent);
        // The PreAgentWeb is only prepared here, and onViewCreated and onCheckedChanged call go()
        // on it to load a URL, so it must exist before the view is created. Web settings and the
        // SSL web view client come from the main internal service.
        preAgentWeb = AgentWeb.with(this).setAgentWebParent(webParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(ModuleManager.INSTANCE.getService(IMainInternalService.class).generateWebSettings())
                .setWebViewClient(ModuleManager.INSTANCE.getService(IMainInternalService.class).newSslWebViewClient())
                .closeWebViewClientHelper()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb().ready();
        closeImage = root.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        countersignLayout = root.findViewById(R.id.ll_countersign);
        protocolGroup=root.findViewById(R.id.rg);
        rbOne = root.findViewById(R.id.rb_one);
        rbTwo = root.findViewById(R.id.rb_two);
        protocolGroup.setOnCheckedChangeListener(this);
        Button disagreeButton = root.findViewById(R.id.btn_disagree);
        Button acceptButton = root.findViewById(R.id.btn_accept);
        // Declining stores false in the activity's login view model, where other screens of the
        // same activity can observe it, and persists "false" as a string. Without an activity,
        // only the navigation back happens.
        disagreeButton.setOnClickListener((v) -> {
            if (null != getActivity()) {
                AccountLoginViewModel viewModel = ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class);
                viewModel.getAcceptPolicyLiveData().setValue(false);
                SpManager.put("Login", "key_cb_agree_protocol", "false");
            }
            Navigation.findNavController(v).navigateUp();
        });

        // Works like declining but stores true, and the agreement-success event is sent even when
        // the activity is gone.
        acceptButton.setOnClickListener((v) -> {
            if (getActivity() != null) {
                AccountLoginViewModel viewModel = ViewModelProviders.of(getActivity()).get(AccountLoginViewModel.class);
                viewModel.getAcceptPolicyLiveData().setValue(true);
                SpManager.put("Login", "key_cb_agree_protocol", "true");
            }

            AccountEventLogger.sendAgreementSuccess();
            Navigation.findNavController(v).navigateUp();
        });

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only lists of exactly one or two entries configure the page; an empty, null or longer
        // list loads no document and leaves the options as inflated.
        if (protocolList != null && !protocolList.isEmpty()) {
            // With one protocol, index size - 1 is 0. Its title goes on rb_one, the second option
            // and the countersign area are hidden, and rb_one starts unchecked while its document
            // loads.
            if (protocolList.size() == ONLY_ONE_ITEM) {
                ProtocolInfo protocolInfo = protocolList.get(protocolList.size() - 1);
                agentWeb = this.preAgentWeb.go(protocolInfo.protocolUrl);
                rbOne.setText(protocolInfo.protocolTitle);
                rbTwo.setVisibility(View.GONE);
                countersignLayout.setVisibility(View.GONE);
                rbOne.setChecked(false);
            } else if (protocolList.size() == 2) {
                ProtocolInfo protocolInfo = protocolList.get(0);
                rbOne.setChecked(true);
                rbOne.setText(protocolInfo.protocolTitle);
                ProtocolInfo secondInfo = protocolList.get(protocolList.size() - 1);
                rbTwo.setText(secondInfo.protocolTitle);
                rbTwo.setVisibility(View.VISIBLE);
                agentWeb = this.preAgentWeb.go(protocolInfo.protocolUrl);
                countersignLayout.setVisibility(View.VISIBLE);
            }
        }
        // The debug observer reads tipText later and skips the update while it is null.
        tipText = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each switch to rb_one reloads the first document when there are two or more, and counts
        // toward the debug trigger. With MAX_CLICK_COUNT 5, the sixth switch shows the info,
        // because the test is strictly greater.
        if(R.id.rb_one==checkedId){
            if (protocolList != null && !protocolList.isEmpty() && protocolList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolList.get(0).protocolUrl);
            }
            clickCount++;
            if(clickCount>MAX_CLICK_COUNT){
                // Show debug info: device id, uid of the first history account and SDK version
                clickCount=0;
                // Observes the stored history accounts with the view lifecycle, so the text is
                // refreshed whenever that data changes until the view is destroyed. Each time the
                // trigger fires, another observer is added.
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao()
                        .getHistoryAccount().observe(getViewLifecycleOwner(), new Observer<List<UserInfoData>>() {
                    @Override
                    public void onChanged(@Nullable final List<UserInfoData> data) {
                        UserInfoData userInfo = null;
                        // The first history entry supplies the uid; with no history the uid shows
                        // as 0.
                        if (data != null && data.size() > 0) {
                            userInfo = data.get(0);
                        }
                        try {
                            TextView tipView = tipText;
                            String debugInfo;
                            String sdkVersion="";
                            // International builds report the global SDK version, and all others
                            // report the regular one.
                            if (FlavorUtilKt.isI18nFlavor()){
                                sdkVersion= ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
                            }else{
                                sdkVersion= ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
                            }
                           long ttUserId=0;
                           if(userInfo!=null){
                               ttUserId=userInfo.userId;
                           }
                            debugInfo = "did:%s,uid:%s,sdkVersion:%s";
                            debugInfo = String.format(debugInfo, AppLogHelper.getDeviceId(), ttUserId, sdkVersion);

                            if (tipView != null && !TextUtils.isEmpty(debugInfo)) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setText(debugInfo);
                            }
                        } catch (Exception e) {
                            // Any failure while building or showing the text is only printed, and
                            // the tip stays as it was.
                            e.printStackTrace();
                        }


                    }
                });

            }
        }else if(R.id.rb_two==checkedId){
            // rb_two loads the last entry's URL, which is the second one when there are exactly
            // two.
            if (protocolList != null && !protocolList.isEmpty() && protocolList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolList.get(protocolList.size() - 1).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon navigates back without touching the stored acceptance state.
        if (v.getId() == R.id.img_close) {
            Navigation.findNavController(v).navigateUp();
        }
    }
}
