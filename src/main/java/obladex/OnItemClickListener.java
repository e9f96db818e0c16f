/*
 * Callback for a click on the item at a given position, with the clicked view.
 */
package obladex;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
