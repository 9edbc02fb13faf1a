/*
 * A class marker kept at runtime, whose name or value DatabaseHelper uses as the table name.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义表名注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbTable {
	/**
	 * Takes priority over value whenever it is non-empty.
	 */
	String name() default "";

	String value() default "";
}
