/*
 * Runs after the protocol text view is laid out. It hard-wraps LoginMainFragment.fullContentText
 * to the view's width and turns the user agreement and privacy policy titles inside it into
 * clickable underlined spans. Inserting line breaks and dropping leading spaces shifts characters,
 * so the start and end of both titles are moved in step with each change and keep pointing into
 * the wrapped text. Each span's click hands a one-item ProtocolInfo list to
 * fragment.navigateToProtocol, and the finished spannable replaces the view's text.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import obladex.UnderlineClickSpan;
import obladex.ProtocolInfo;

import java.util.ArrayList;

final class ProtocolTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginMainFragment fragment;

    ProtocolTextLayoutListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so the wrapping runs only once, even though setting the text at the end
        // changes the layout again.
        this.fragment.protocolTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        String text = LoginMainFragment.fullContentText;
        StringBuilder wrappedText = new StringBuilder();
        Paint paint = this.fragment.protocolTextView.getPaint();
        float viewWidth = this.fragment.protocolTextView.getWidth();
        float paddingLeft = this.fragment.protocolTextView.getPaddingLeft();
        float paddingRight = this.fragment.protocolTextView.getPaddingRight();

        // indexOf finds only the first occurrence of each title, and each end index is exclusive:
        // one past the title's last character.
        int userAgreeStart = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.userAgreeText);
        int userAgreeEnd = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.userAgreeText) + LoginMainFragment.userAgreeText.length();
        int privacyStart = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.privacyPolicyText);
        int privacyEnd = LoginMainFragment.fullContentText.indexOf(LoginMainFragment.privacyPolicyText) + LoginMainFragment.privacyPolicyText.length();
        int lineStart = 0;
        // Single-line text needs no wrapping and is copied as it is; the spans are set on the
        // builder.
        if (this.fragment.protocolTextView.getLineCount() > 1) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // A space that would open a line is dropped, so every title index past it moves
                // back by one.
                if (lineStart == i && c == ' ') {
                    lineStart++;
                    if (i < userAgreeStart)
                        userAgreeStart--;
                    if (i < userAgreeEnd)
                        userAgreeEnd--;
                    if (i < privacyStart)
                        privacyStart--;
                    if (i < privacyEnd) {
                        privacyEnd--;
                        continue;
                    }
                } else {
                    // Available width is the view width minus horizontal padding; characters are
                    // appended while the current line still fits, and the first character of a
                    // line always is.
                    if (paint.measureText(text.substring(lineStart, i + 1)) <= viewWidth - paddingLeft - paddingRight || lineStart == i) {
                        wrappedText.append(c);
                        continue;
                    }
                    // The character would overflow the line, so a newline is written and the new
                    // line starts at i. i is stepped back so the same character is processed again
                    // as the new line's first character, and each index at or after it moves
                    // forward by one for the newline. Example: with room for three characters, in
                    // "abc def" with a title "def" at 4..7, the space at 3 breaks the line and
                    // moves the title to 5..8. The space is then dropped as a line start, which
                    // returns the title to 4..7 in "abc\ndef".
                    wrappedText.append("\n");
                    lineStart = i;
                    i--;
                    if (i < userAgreeStart)
                        userAgreeStart++;
                    if (i < userAgreeEnd)
                        userAgreeEnd++;
                    if (i < privacyStart)
                        privacyStart++;
                    if (i < privacyEnd)
                        privacyEnd++;
                }
            }
        } else {
            wrappedText.append(LoginMainFragment.fullContentText);
        }

        // Spans are set on the wrapped text, where the shifted indices point; a title missing
        // from the text gives -1 and setSpan throws.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(wrappedText);
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        ArrayList<ProtocolInfo> userAgreementList = new ArrayList<>();
        ProtocolInfo userAgreementInfo = new ProtocolInfo();
        // The span covers the title as it appears in the text, quotes included, while the title
        // handed on has its double quotes removed.
        userAgreementInfo.protocolTitle = LoginMainFragment.userAgreeText.replace("\"", "");
        userAgreementInfo.protocolUrl = cloudService.userProtocolUrl();
        userAgreementList.add(userAgreementInfo);
        spannable.setSpan(new UnderlineClickSpan(new View.OnClickListener() {
            public void onClick(View view) {
                // The second argument is fragment.stateDefault when the agreement box is checked
                // and fragment.protocolTypeBoth otherwise, read at click time rather than when the
                // span is built.
                fragment.navigateToProtocol(userAgreementList, fragment.agreeCheckBox.isChecked() ? fragment.stateDefault : fragment.protocolTypeBoth, fragment.protocolTypeUserAgreement);
            }
        }, this.fragment.getResources().getColor(R.color.gsdk_account_color_999)), userAgreeStart, userAgreeEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ArrayList<ProtocolInfo> privacyPolicyList = new ArrayList<>();
        ProtocolInfo privacyPolicyInfo = new ProtocolInfo();
        privacyPolicyInfo.protocolTitle = LoginMainFragment.privacyPolicyText.replace("\"", "");
        privacyPolicyInfo.protocolUrl = cloudService.privatePolicyUrl();
        privacyPolicyList.add(privacyPolicyInfo);

        spannable.setSpan(new UnderlineClickSpan(new View.OnClickListener() {
            public void onClick(View view) {
                // Same checkbox-dependent choice as for the user agreement, read when the link is
                // clicked, with protocolTypePrivacy as the last argument.
                fragment.navigateToProtocol(privacyPolicyList, fragment.agreeCheckBox.isChecked() ? fragment.stateDefault : fragment.protocolTypeBoth, fragment.protocolTypePrivacy);
            }
        }, this.fragment.getResources().getColor(R.color.gsdk_account_color_999)), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        this.fragment.protocolTextView.setText(spannable);
    }
}
