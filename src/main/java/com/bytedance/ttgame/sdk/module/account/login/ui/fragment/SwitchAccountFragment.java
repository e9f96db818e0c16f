/*
 * History accounts come from a fragment-scoped view model. Each non-null result replaces
 * accountList and makes the first entry the chosen one. Every selection moves its account to index
 * 0 and redraws the list, which is the accounts followed by one add-account label and is shown in
 * a popup built on the first tap. A finished delete queries the history again. Enter game shows
 * loading and goes through LogoutManager. The second login result is passed to LoginResultHandler
 * with a copy of the list and the chosen account's user type.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.DeleteAccountDialog;

import java.util.ArrayList;
import java.util.List;

import g.tt_sdk_common.LoadingHost;
import me.drakeet.multitype.MultiTypeAdapter;
import obladex.HistoryAccountRepositoryImpl;
import obladex.AddAccountBinder;
import obladex.HistoricalAccountBinder;
import obladex.HistoryAccountViewModel;
import obladex.HistoryAccountViewModelFactory;
import obladex.LoginResultHandler;
import obladex.LogoutManager;

/**
 * Switch account panel: the chosen history account is shown on top, the dropdown lists the
 * history accounts (delete one, or add another account through the login panel), and "enter
 * game" logs out and signs in with the chosen one.
 */
public class SwitchAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Reordered on each selection so the chosen account sits at index 0.
     */
    List<UserInfoData> accountList = new ArrayList<>();
    /**
     * Null until the first non-empty history arrives; enter game does nothing while it is null.
     */
    UserInfoData chosenAccount;
    HistoryAccountViewModel historyViewModel;

    private TextView chosenView;
    private MultiTypeAdapter adapter;
    private PopupWindow popupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MultiTypeAdapter();
        // Adapter positions match accountList indexes, because showItems lists the accounts first
        // and appends the add-account label last.
        adapter.register(UserInfoData.class, new HistoricalAccountBinder((itemView, position) -> {
            updateSelection(position);
            popupWindow.dismiss();
        }, position -> DeleteAccountDialog.create(getContext(), new DeleteHistoryAccountListener(this, position)).showDialog(), getActivity()));
        // The only String item is the trailing add-new-account label, so tapping the last row
        // opens the login panel.
        adapter.register(String.class, new AddAccountBinder((itemView, position) -> addAccount(), getActivity()));

        historyViewModel = ViewModelProviders.of(this, new HistoryAccountViewModelFactory(new HistoryAccountRepositoryImpl())).get(HistoryAccountViewModel.class);
        historyViewModel.queryHistoryAccounts().observe(this, this::onHistoryAccounts);
        // Any delete result, whatever its status, re-queries the history, which refreshes the list
        // and resets the selection to the first entry.
        historyViewModel.deleteAccount().observe(this, resource -> historyViewModel.startQueryHistoryData());
        // A new ArrayList is passed, so later selections don't reorder the list the handler was
        // given.
        historyViewModel.secondLoginResult().observe(this, resource ->
                LoginResultHandler.getInstance().autoLoginResult(this, resource, new ArrayList<>(accountList), chosenAccount.userType, "history"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chosenView = view.findViewById(R.id.tv_nickname);
        chosenView.setOnClickListener(this);
        view.findViewById(R.id.btn_enter).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        // Queried on every view creation; the result arrives through the observer added in
        // onCreate, after chosenView is set here.
        historyViewModel.startQueryHistoryData();
    }

    private void onHistoryAccounts(Resource<List<UserInfoData>> resource) {
        // Status isn't checked, so any resource that carries data replaces the list.
        if (resource == null || resource.data == null) {
            return;
        }
        accountList.clear();
        accountList.addAll(resource.data);
        showItems();
        // An empty list makes updateSelection return, which leaves the earlier selection
        // untouched.
        updateSelection(0);
    }

    /** The account at this position becomes the chosen one and moves to the top of the list. */
    void updateSelection(int position) {
        // Out-of-range positions are ignored. Example: list [A,B,C] and position 2 removes C and
        // inserts it at 0, giving [C,A,B].
        if (position < 0 || position >= accountList.size()) {
            return;
        }
        chosenAccount = accountList.remove(position);
        accountList.add(0, chosenAccount);
        showItems();
        // Falls back to the numeric userId when the nickname is empty.
        chosenView.setText(TextUtils.isEmpty(chosenAccount.nickname) ? String.valueOf(chosenAccount.userId) : chosenAccount.nickname);
    }

    private void showItems() {
        List<Object> items = new ArrayList<>(accountList);
        items.add(getString(R.string.gsdk_account_add_new_account));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void addAccount() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        Bundle args = new Bundle();
        args.putBoolean(LoginMainFragment.IS_NEED_SHOU_BACK, true);
        Navigation.findNavController(requireView()).navigate(R.id.action_switch_to_login_main, args);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_nickname) {
            // Built on the first tap, with its width taken from chosenView at that moment; it is
            // focusable, so a touch outside or back closes it.
            if (popupWindow == null) {
                RecyclerView list = new RecyclerView(requireContext());
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                list.setAdapter(adapter);
                popupWindow = new PopupWindow(list, chosenView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                popupWindow.setOnDismissListener(new PopupDismissListener(this));
            }
            popupWindow.showAsDropDown(chosenView);
        } else if (id == R.id.btn_enter) {
            if (chosenAccount == null) {
                return;
            }
            if (getActivity() instanceof LoadingHost) {
                ((LoadingHost) getActivity()).showLoading();
            }
            LogoutManager.judgeLogout(new SwitchLogoutCallback(this));
        } else if (id == R.id.img_close) {
            // The isFinishing check stops a second tap from finishing the activity twice.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (popupWindow != null) {
            // The listener is removed before dismissing, so this teardown doesn't run
            // PopupDismissListener. Nulling the field makes the next view build a new popup
            // anchored to its own chosenView.
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroyView();
    }
}
