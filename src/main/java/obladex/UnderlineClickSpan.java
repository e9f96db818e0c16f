/*
 * Clickable text span drawn underlined in a fixed color, forwarding clicks to a listener.
 */
package obladex;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class UnderlineClickSpan extends ClickableSpan {
    private View.OnClickListener clickListener;
    private int color;


    public UnderlineClickSpan(View.OnClickListener clickListener, int color) {
        this.color = color;
        this.clickListener = clickListener;
    }


    public final void onClick(@NonNull View view) {
        // With a null listener, a click does nothing.
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }

    public final void updateDrawState(TextPaint textPaint) {
        // Sets color and underline on every draw without calling super, so the default link color
        // of ClickableSpan is not applied.
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(true);
    }
}
