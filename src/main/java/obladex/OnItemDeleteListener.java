/*
 * Callback reporting a delete request for the item at a position.
 */
package obladex;

public interface OnItemDeleteListener {
    void onItemDelete(int position);
}
