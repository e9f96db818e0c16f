// Stand-in for the network library's annotation: the request body is form-encoded from the field map.
package g.wrapper.baselib.ttnet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface eh {
}
