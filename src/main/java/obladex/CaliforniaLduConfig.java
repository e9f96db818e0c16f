package obladex;

/**
 * Facebook's Limited Data Use for California users, switched on before the Facebook sign-in is
 * registered.
 */
final class CaliforniaLduConfig {
    static boolean enableLDUForCalifornia;

    static void setEnableLDUForCalifornia() {
        enableLDUForCalifornia = true;
    }
}
