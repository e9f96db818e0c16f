package obladex;

/**
 * One entry of LoginInfoResponse's login info map.
 */
public final class LoginInfoEntity {
}
