/*
 * Handles its request by posting the arguments to the worker thread as MSG_GET_TOUCH.
 */
package obladex;

public final class GetTouchHandler implements ApiHandler {
    private String touchMethod = "bytedcert.getTouch";

    @Override
    public String handle(ApiRequest apiRequest, ApiArgs apiArgs) {
        WorkerThreadHolder.getInstance().sendMessage(WorkerThreadHolder.MSG_GET_TOUCH, apiArgs);
        // Returns null at once, without waiting for the worker.
        return null;
    }

    @Override
    public String methodName() {
        return touchMethod;
    }
}
