// Stand-in for the network library's annotation: GET request to the given path.
package g.wrapper.baselib.ttnet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ei {
    String a();
}
