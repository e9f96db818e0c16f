// Stand-in for the game-SDK base library's dp-to-pixel helper (other name of DensityUtils).
package g.base;

public class DimensionUtils extends DensityUtils {
}
