/*
 * Runtime annotation for methods or types, carrying a message string that defaults to
 * "only-player".
 */
package raltetia.DabOnThemHaters.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface RequiresPlayer {
	public String message() default "only-player";
}
