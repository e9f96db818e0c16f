// Stand-in for the game-SDK base library's toast helper (other name of ToastUtils).
package g.base;

public class ToastUtil extends ToastUtils {
}
