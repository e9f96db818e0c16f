package obladex;

public final class AccountConstants2 {
   /**
    * Key for the current account; the field is not final, so it can be reassigned.
    */
   public static String CURRENT_ACCOUNT = "current_account";
}
