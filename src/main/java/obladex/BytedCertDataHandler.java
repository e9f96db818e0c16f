/*
 * Serves the bytedcert.getData method by posting its arguments to a worker thread as MSG_GET_DATA;
 * handle itself always returns null.
 */
package obladex;

public final class BytedCertDataHandler implements ApiHandler {
    private String bytedCertMethod = "bytedcert.getData";

    @Override
    public final String handle(ApiRequest apiRequest, ApiArgs apiArgs) {
        WorkerThreadHolder.getInstance().sendMessage(WorkerThreadHolder.MSG_GET_DATA, apiArgs);
        return null;
    }

    @Override
    public final String methodName() {
        return this.bytedCertMethod;
    }
}
