package obladex;

/**
 * Facebook's Limited Data Use for California users, switched on before the Facebook sign-in is
 * registered; the stand-in Facebook sign-in has no such setting, so nothing keeps it.
 */
final class CaliforniaLduConfig {
    static void setEnableLDUForCalifornia() {
    }
}
