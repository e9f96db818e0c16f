package com.bytedance.ttgame.sdk.module.account.login.ui.splitview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatRadioButton;

public class SplitRadioButton extends AppCompatRadioButton implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean enabled = true;

    public SplitRadioButton(Context context) {
        super(context);
        registerLayoutListener();
    }

    public SplitRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public SplitRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    private void registerLayoutListener() {
        ViewTreeObserver viewObserver = this.getViewTreeObserver();
        viewObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final ViewTreeObserver obs = this.getViewTreeObserver();

        // The listener is removed first, so the text is rewrapped only once, even though setText
        // below triggers another layout.
        obs.removeOnGlobalLayoutListener(this);

        // Width inside the padding; before the first layout it is zero or less, and then the text
        // is left unchanged.
        float availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();

        String newString;

        if (availableWidth <= 0) {
            newString = null;
        } else {
            String text = this.getText().toString();
            StringBuilder newTextBuilder = new StringBuilder();

            Paint paint = this.getPaint();

            int lastBreak = 0;

            // Insert line breaks so that every line fits into the available width
            for (int i = 0; i < text.length(); i++) {

                char c = text.charAt(i);

                // Prevent a line break with a space on the beginning of the next line
                if (lastBreak == i && c == ' ') {
                    lastBreak++;
                    continue;
                }

                String part = text.substring(lastBreak, i + 1);

                // A character that would overflow the line is not consumed: a newline is added,
                // the line restarts at this index and the loop revisits it. The first character of
                // a line is always kept, even when it is wider than the whole line.
                if (paint.measureText(part) <= availableWidth || lastBreak == i) {
                    newTextBuilder.append(c);
                } else {
                    newTextBuilder.append("\n");
                    lastBreak = i;
                    i--;
                }
            }

            newString = newTextBuilder.toString();
        }

        if (!TextUtils.isEmpty(newString)) {
            this.setText(newString);

            if (this.getLineCount() > 1) {
                // The raw value 2 is passed to setGravity as it stands and only applies once the
                // wrapped text spans more than one line.
                this.setGravity(2);
            }
        }

    }

}
