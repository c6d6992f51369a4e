/*
 * Runtime type annotation that must give a command string; nothing in this code reads it.
 */
package raltetia.DabOnThemHaters.mlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterableInfo {
	public String command();
}
