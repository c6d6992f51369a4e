/*
 * Runtime field marker; the configuration serializer skips marked fields both when writing and
 * when reading objects.
 */
package raltetia.DabOnThemHaters.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IgnoreOnSerialization {
	
}
