/*
 * Keeps one dealt flag for as long as the ViewModel lives, across configuration changes.
 */
package obladex;

import androidx.lifecycle.ViewModel;

public class DealtViewModel extends ViewModel {

    private boolean dealed;

    public boolean isDealed() {
        return dealed;
    }

    public void setDealed(boolean dealed) {
        this.dealed = dealed;
    }
}
