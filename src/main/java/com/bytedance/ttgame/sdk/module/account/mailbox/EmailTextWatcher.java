/*
 * Keeps the send-code text, the email clear icon and the OK button in step with the email text:
 * empty text makes send-code unclickable, disables OK and hides the icon; non-empty text reverses
 * the first and last of these.
 */
package com.bytedance.ttgame.sdk.module.account.mailbox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class EmailTextWatcher implements TextWatcher {
    final AssociatedMailboxFragment fragment;

    EmailTextWatcher(AssociatedMailboxFragment fragment) {
        this.fragment = fragment;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {

        // Clearing the email disables OK even when a code is present, and typing enables it again
        // only if the trimmed code is non-empty.
        if (s.length() == 0) {
            fragment.sendCodeText.setClickable(false);
            fragment.okButton.setEnabled(false);
            fragment.clearEmailView.setVisibility(View.GONE);
        } else {
            fragment.sendCodeText.setClickable(true);
            fragment.clearEmailView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fragment.codeInput.getText().toString().trim())) {
                fragment.okButton.setEnabled(true);
            }
        }

    }
}
