/*
 * Runtime parameter annotation carrying a default string and int, which fall back to an empty
 * string and 0.
 */
package raltetia.DabOnThemHaters.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface NotRequired {
	public String defaultString() default "";
	public int defaultInt() default 0;
}
