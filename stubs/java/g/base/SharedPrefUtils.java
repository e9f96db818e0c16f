// Stand-in for the game-SDK base library's preference helper: the same store as LoginPrefs.
package g.base;

public class SharedPrefUtils extends LoginPrefs {
}
