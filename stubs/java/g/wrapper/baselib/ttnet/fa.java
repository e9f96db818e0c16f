// Stand-in for the network library's annotation: one query parameter with the given name.
package g.wrapper.baselib.ttnet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface fa {
    String a();
}
