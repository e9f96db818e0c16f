/*
 * Links an email address to the current account through a two-step code flow. A send-code tap
 * reads the trimmed address and asks the view model to send a code, and the result either starts a
 * countdown on the send-code text or shows a toast. An OK tap submits the entered code while the
 * host activity shows loading. The bind result hides loading, stores a masked form of the address
 * on the current user info and, when a source argument was given, returns to the user center. Each
 * success or failure of both steps is reported to the monitor.
 */
package com.bytedance.ttgame.sdk.module.account.mailbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import obladex.AccountToastHelper;
import obladex.CaptchaCountDownTimer;
import obladex.LoginResultHandler;
import obladex.MailboxRepositoryImpl;
import obladex.MailboxViewModel;
import obladex.MailboxViewModelFactory;
import obladex.MonitorReporter;
import g.tt_sdk_common.LoadingHost;

public class AssociatedMailboxFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onActivityCreated; its two LiveData results feed onSendCodeResult and
     * onBindEmailResult.
     */
    private MailboxViewModel viewModel;

    ImageView clearEmailView;
    private CaptchaCountDownTimer countDownTimer;
    EditText emailInput;
    EditText codeInput;
    TextView sendCodeText;
    ImageView clearCodeView;

    Button okButton;
    private ImageView backView;
    /**
     * Trimmed address captured on the send-code tap, or on the OK tap when none was captured yet;
     * onBindEmailResult masks it into the user info.
     */
    private String email;
    /**
     * Stays null without arguments, which TextUtils.isEmpty treats like an empty source.
     */
    private String source;
    private MonitorReporter monitor;

    private ImageView closeView;
    /**
     * Read once in onViewCreated; when it is null, monitor reports use -1 as the user id.
     */
    private TTUserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            source = getArguments().getString("source", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_associated_mailbox, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailInput = view.findViewById(R.id.et_email);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeText = view.findViewById(R.id.send_code);
        clearEmailView = view.findViewById(R.id.img_clear_email);
        clearCodeView = view.findViewById(R.id.img_clear_code);
        okButton = view.findViewById(R.id.btn_ok);
        backView = view.findViewById(R.id.img_back);
        // Without a source there is no screen to return to, so only the close icon remains.
        if (TextUtils.isEmpty(source)) {
            backView.setVisibility(View.GONE);
        }

        clearEmailView.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        clearCodeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the watchers registered here already find the input,
        // clear and button views bound.
        viewModel = ViewModelProviders.of(this, MailboxViewModelFactory.getInstance(new MailboxRepositoryImpl()))
                .get(MailboxViewModel.class);

        viewModel.sendEmailCodeResult().observe(this, this::onSendCodeResult);
        viewModel.bindEmailResult().observe(this, this::onBindEmailResult);
        emailInput.addTextChangedListener(new EmailTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        monitor = new MonitorReporter();

    }

    /**
     * A null result and any status other than SUCCESS or ERROR are ignored, and SUCCESS with null
     * data does nothing. Only response code 0 counts as sent.
     */
    private void onSendCodeResult(Resource<UserInfoResponse> result) {
        if (result == null) {
            return;
        }

        switch (result.status) {
            case SUCCESS: {
                UserInfoResponse data = result.data;
                if (data != null) {
                    if (data.code == 0) {
                        if (null != userInfo) {
                            monitor.sendCodeSuccessMonitor(userInfo.getUserId());
                        }
                        // Counts down from 60 * 1000 = 60000 in steps of 1000 on the send-code
                        // text.
                        countDownTimer = new CaptchaCountDownTimer(sendCodeText, 60 * 1000L, 1000L);
                        countDownTimer.start();
                    } else {
                        AccountToastHelper.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), data.message);
                        if (null != userInfo) {
                            monitor.sendCodeFailMonitor(userInfo.getUserId(), data.code, data.message);
                        } else {
                            monitor.sendCodeFailMonitor(-1L, data.code, data.message);
                        }
                    }
                }

                break;
            }

            // Transport errors are reported with code -3000 and the resource message, since no
            // response code exists.
            case ERROR:
                showNetworkError();
                if (null != userInfo) {
                    monitor.sendCodeFailMonitor(userInfo.getUserId(), -3000, result.message);
                } else {
                    monitor.sendCodeFailMonitor(-1L, -3000, result.message);
                }
                break;
            default:
        }

    }

    /**
     * Loading is hidden before the null check, so every emission ends the indicator that the OK
     * tap showed.
     */
    private void onBindEmailResult(Resource<UserInfoResponse> result) {
        ((LoadingHost) getActivity()).hideLoading();
        if (result == null) {
            return;
        }

        switch (result.status) {
            case SUCCESS: {
                UserInfoResponse data = result.data;
                if (data != null) {
                    if (data.code == 0) {
                        // Only screens opened with a source go back to the user center; otherwise
                        // the fragment stays.
                        if (!TextUtils.isEmpty(source)) {
                            popToUserCenter();
                        }
                        // The user info is read again here, and the masked address is written onto
                        // that object rather than onto the field read in onViewCreated.
                        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
                        if (null != userInfo) {
                            userInfo.setEmail(replaceUserName(email));
                        }
                        if (null != userInfo) {
                            monitor.associateEmailSuccessMonitor(userInfo.getUserId());
                        }
                    } else {
                        AccountToastHelper.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), data.message);
                        if (null != userInfo) {
                            monitor.associateEmailFailMonitor(userInfo.getUserId(), data.code, data.message);
                        } else {
                            monitor.associateEmailFailMonitor(-1L, data.code, data.message);
                        }
                    }
                }
                break;
            }
            case ERROR:
                showNetworkError();
                if (null != userInfo) {
                    monitor.associateEmailFailMonitor(userInfo.getUserId(), -3000, result.message);
                } else {
                    monitor.associateEmailFailMonitor(-1L, -3000, result.message);
                }
                break;
            default:
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_clear_email) {
            emailInput.setText("");
        } else if (v.getId() == R.id.img_clear_code) {
            codeInput.setText("");
        } else if (v.getId() == R.id.send_code) {
            // An empty address sends nothing and leaves the send-code text unchanged.
            email = emailInput.getText().toString().trim();

            if (!TextUtils.isEmpty(email)) {
                monitor.startSendCode();
                viewModel.startSendEmailCode(email);
            }

        } else if (v.getId() == R.id.img_back) {
            Navigation.findNavController(v).navigateUp();
        } else if (v.getId() == R.id.btn_ok) {
            // The input is read only when no address was captured by a send-code tap.
            if (TextUtils.isEmpty(email)) {
                email = emailInput.getText().toString().trim();
            }
            String code = codeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                monitor.startAssociateEmail();
                // Loading is shown only when the activity is alive and is a LoadingHost; an empty
                // code skips the whole request.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoadingHost) {
                    ((LoadingHost) getActivity()).showLoading();
                }
                viewModel.startBindEmail(code);
            }

        } else if (v.getId() == R.id.img_close) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }

    }

    /**
     * The message and the toast both use the application context from the main internal service,
     * so no fragment context is needed.
     */
    private static void showNetworkError() {
        String message = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                .getResources().getString(R.string.gsdk_account_network_error);
        AccountToastHelper.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), message);
    }

    /**
     * Cancelling the countdown keeps it from updating the send-code text after the view is gone,
     * and loading is hidden if the activity still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (null != getActivity() && !getActivity().isFinishing()) {
            ((LoadingHost) getActivity()).hideLoading();
        }
    }

    /**
     * Keeps the first three characters before "@" and appends "***": "abcdef@host" gives "abc***",
     * "ab@host" gives "ab", and a name without "@" gives "".
     */
    public String replaceUserName(String userName) {
        if (userName.indexOf("@") >= 0) {
            userName = userName.substring(0, userName.indexOf("@"));
            if (userName.length() < 3) {
                return userName;
            }

            StringBuilder temp = new StringBuilder();
            temp.append(userName.substring(0, 3));
            temp.append("***");
            userName = temp.toString();

            return userName;
        }
        return "";
    }

    /**
     * Clears the whole fragment back stack, then navigates to user_center, popping any existing
     * user_center entry inclusively so only the new one stays. Any exception is printed and
     * swallowed, leaving the current screen in place.
     */
    private void popToUserCenter() {
        try {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            NavOptions navOptions = new NavOptions.Builder()
                    .setPopUpTo(R.id.user_center, true)
                    .build();
            if (null != getActivity() && !getActivity().isFinishing()) {
                Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                        .navigate(R.id.user_center, null, navOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
