package obladex;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The network the passport requests go through. For a POST the map holds the form fields and
 * the param list the request headers; for a GET the query is part of the URL.
 */
public interface NetworkClient {
    /**
     * A GET has no field map, so any query has to be in the url already.
     */
    NetworkResponse executeGet(int method, String url, List<NetworkParam> params) throws Exception;

    NetworkResponse executePost(int method, String url, Map<String, String> fields, List<NetworkParam> params) throws Exception;

    /**
     * Like executePost, with one file sent under fileKey alongside the form fields.
     */
    NetworkResponse postFile(int method, String url, Map<String, String> fields, String fileKey, String fileName, List<NetworkParam> params) throws Exception;

    /**
     * A non-zero result is a detail error code for the failure (for example -100030).
     */
    int checkResponseException(Context context, Throwable th);
}
