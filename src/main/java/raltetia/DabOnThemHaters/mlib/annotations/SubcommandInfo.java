/*
 * Runtime method annotation with a required permission, plus a message and subcommand that both
 * have defaults.
 */
package raltetia.DabOnThemHaters.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubcommandInfo {
	public String permission();

	public String message() default "no-permission";

	public String subcommand() default "";
}
