package obladex;

/**
 * Fetch of the verification settings; listeners hear each fetch result.
 */
public final class SettingsFetcher {

    public interface ResponseListener {
        /**
         * Called once for each fetch result, with its status code, body and elapsed time.
         */
        void onResponse(int statusCode, String response, long elapsedTime);
    }
}
