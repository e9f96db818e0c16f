package obladex;

/**
 * Button callbacks of the bind dialogs (unbind tip, bind conflict).
 */
public interface BindDialogListener {

    /**
     * Called for the dialog's confirm button; onCancel for its cancel button.
     */
    void onConfirm();

    void onCancel();
}
