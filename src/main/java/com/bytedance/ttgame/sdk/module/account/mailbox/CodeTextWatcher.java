/*
 * Keeps the code field's clear icon and the OK button in step with the code text: empty text hides
 * the icon and disables OK, while non-empty text shows the icon and enables OK only if the trimmed
 * email is non-empty too.
 */
package com.bytedance.ttgame.sdk.module.account.mailbox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CodeTextWatcher implements TextWatcher {
    final AssociatedMailboxFragment fragment;

    CodeTextWatcher(AssociatedMailboxFragment fragment) {
        this.fragment = fragment;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {

        // The code is checked untrimmed, so spaces alone count as content here.
        if (s.length() == 0) {
            fragment.okButton.setEnabled(false);
            fragment.clearCodeView.setVisibility(View.GONE);
        } else {
            fragment.clearCodeView.setVisibility(View.VISIBLE);
            // OK is enabled only when the email has text too.
            if (!TextUtils.isEmpty(fragment.emailInput.getText().toString().trim())) {
                fragment.okButton.setEnabled(true);
            }
        }

    }
}
