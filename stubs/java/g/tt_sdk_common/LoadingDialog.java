// Stand-in for the game-SDK common UI's loading dialog owner (an activity that shows and dismisses it).
package g.tt_sdk_common;

public interface LoadingDialog {
    boolean isFinishing();

    void hideLoading();

    void dismissLoading();
}
