package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.graphics.Paint;
import android.text.Spannable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import obladex.UnderlineClickSpan;
import obladex.ProtocolInfo;

import java.util.ArrayList;

/**
 * Rewraps the protocol text by hand once the TextView has a width, then makes the two agreement
 * titles clickable.
 */
final class ProtocolTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginMainFragment fragment;

    ProtocolTextLayoutListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so setText below, which triggers another layout, cannot call this again.
        this.fragment.protocolTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        String str = LoginMainFragment.fullContentText;
        StringBuilder localStringBuilder = new StringBuilder();
        Paint localTextPaint = this.fragment.protocolTextView.getPaint();
        float f1 = this.fragment.protocolTextView.getWidth();
        float f2 = this.fragment.protocolTextView.getPaddingLeft();
        float f3 = this.fragment.protocolTextView.getPaddingRight();

        int i = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.userAgreeText);
        int j = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.userAgreeText) + LoginMainFragment.userAgreeText.length();
        int k = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.privacyPolicyText);
        int m = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.privacyPolicyText) + LoginMainFragment.privacyPolicyText.length();
        int n = 0;
        // Single-line text needs no wrapping and is copied as it is; the spans are set on the
        // builder.
        if (this.fragment.protocolTextView.getLineCount() > 1) {
            for (int i1 = 0; i1 < str.length(); i1++) {
                char c = str.charAt(i1);
                // Spaces at the start of a new line are skipped, and each span bound past this
                // index moves left by one.
                if ((n == i1) && (c == ' ')) {
                    n++;
                    if (i1 < i)
                        i--;
                    if (i1 < j)
                        j--;
                    if (i1 < k)
                        k--;
                    if (i1 < m) {
                        m--;
                        continue;
                    }
                } else {
                    // Available width is the view width minus horizontal padding; characters are
                    // appended while the current line still fits, and the first character of a
                    // line always is.
                    if (localTextPaint.measureText(String.valueOf(str.substring(n, i1 + 1))) <= f1 - f2 - f3 || n == i1) {
                        localStringBuilder.append(c);
                        continue;
                    }
                    localStringBuilder.append("\n");
                    n = i1;
                    // On overflow the same character is re-measured as the first of a new line,
                    // and span bounds past it move right for the inserted newline.
                    i1--;
                    if (i1 < i)
                        i++;
                    if (i1 < j)
                        j++;
                    if (i1 < k)
                        k++;
                    if (i1 < m)
                        m++;
                }
            }
        } else {
            localStringBuilder.append(LoginMainFragment.fullContentText);
        }

        // Spans are set on the wrapped text, where the shifted indices point; a title missing
        // from the text gives -1 and setSpan throws.
        Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(localStringBuilder);
        ICloudService localICloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        ArrayList localArrayList1 = new ArrayList();
        ProtocolInfo localProtocolInfo1 = new ProtocolInfo();
        localProtocolInfo1.protocolTitle = LoginMainFragment.userAgreeText.replace("\"", "");
        localProtocolInfo1.protocolUrl = localICloudService.userProtocolUrl();
        localArrayList1.add(localProtocolInfo1);
        localSpannable.setSpan(new UnderlineClickSpan(new View.OnClickListener() {
            public void onClick(View view) {
                // A checked agree box opens the page in the default state, otherwise in the
                // both-protocols state.
                fragment.navigateToProtocol(localArrayList1, fragment.agreeCheckBox.isChecked() ? fragment.stateDefault : fragment.protocolTypeBoth, fragment.protocolTypeUserAgreement);
            }
        }, this.fragment.getResources().getColor(R.color.gsdk_account_color_999)), i, j, 18);

        ArrayList localArrayList2 = new ArrayList();
        ProtocolInfo localProtocolInfo2 = new ProtocolInfo();
        localProtocolInfo2.protocolTitle = LoginMainFragment.privacyPolicyText.replace("\"", "");
        localProtocolInfo2.protocolUrl = localICloudService.privatePolicyUrl();
        localArrayList2.add(localProtocolInfo2);

        localSpannable.setSpan(new UnderlineClickSpan(new View.OnClickListener() {
            public void onClick(View view) {
                fragment.navigateToProtocol(localArrayList2, fragment.agreeCheckBox.isChecked() ? fragment.stateDefault : fragment.protocolTypeBoth, fragment.protocolTypePrivacy);
            }
        }, this.fragment.getResources().getColor(R.color.gsdk_account_color_999)), k, m, 18);

        this.fragment.protocolTextView.setText(localSpannable);
    }
}
