// Stand-in for the Facebook SDK's Limited Data Use setting (not rebuilt): keeps nothing.
package obladex;

/**
 * Facebook's Limited Data Use for California users, switched on before the Facebook sign-in is
 * registered; the stand-in Facebook sign-in has no such setting, so nothing keeps it.
 */
final class CaliforniaLduConfig {
    static void setEnableLDUForCalifornia() {
    }
}
