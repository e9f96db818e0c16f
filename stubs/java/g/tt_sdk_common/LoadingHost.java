// Stand-in for the game-SDK common UI's loading host (a screen that shows a loading indicator).
package g.tt_sdk_common;

public interface LoadingHost {
    void showLoading();

    void hideLoading();

    default void show() {
        showLoading();
    }

    default void hide() {
        hideLoading();
    }
}
