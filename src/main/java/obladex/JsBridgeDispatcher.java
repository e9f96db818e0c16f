/*
 * Routes calls arriving from a web page to native handlers chosen by method name. The constructor
 * fills a name-to-handler table with eight built-in entries, and addMethod and removeMethod can
 * change that table later. dispatch parses each message together with the host, looks up the
 * handler and runs it.
 */
package obladex;

import java.util.HashMap;

public final class JsBridgeDispatcher {
  private HashMap<String, ApiHandler> handlers = new HashMap<String, ApiHandler>();
  
  private BridgeHost host;
  
  public JsBridgeDispatcher(BridgeHost host) {
    this.host = host;
    this.handlers.put("bytedcert.dialogSize", new DialogSizeHandler());
    this.handlers.put("bytedcert.pageEnd", new PageEndHandler());
    this.handlers.put("bytedcert.getData", new BytedCertDataHandler());
    this.handlers.put("bytedcert.getTouch", new GetTouchHandler());
    this.handlers.put("bytedcert.verifyResult", new VerifyResultHandler());
    this.handlers.put("bytedcert.h5_state_changed", new H5StateChangedHandler());
    this.handlers.put("bytedcert.eventToNative", new NativeEventHandler());
    this.handlers.put("bytedcert.network.request", new NetworkRequestHandler());
  }
  
  /**
   * Registering a name that is already present replaces its handler, including a built-in one.
   */
  public final void addMethod(String methodName, ApiHandler handler) {
    this.handlers.put(methodName, handler);
  }
  
  public final void removeMethod(String methodName) {
    this.handlers.remove(methodName);
  }
  
  /**
   * Returns false when the message yields no method name or no handler is registered for it; the
   * handler's returned string is discarded.
   */
  public final boolean dispatch(ApiRequest request, String message) {
    ApiArgs apiArgs = new ApiArgs(this.host, message);
    if (apiArgs.methodName == null)
      return false; 
    ApiHandler apiHandler = this.handlers.get(apiArgs.methodName);
    if (apiHandler == null)
      return false; 
    apiHandler.handle(request, apiArgs);
    return true;
  }
  
  /**
   * After release, dispatch returns false for every message, since the table is empty, and new
   * ApiArgs get a null host.
   */
  public final void release() {
    this.handlers.clear();
    this.host = null;
  }
}
