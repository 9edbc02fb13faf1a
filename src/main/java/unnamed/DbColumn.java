/*
 * A field marker kept at runtime, which DatabaseHelper reads to define a table column.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义表字段注解; type is the SQL type with its constraints, e.g. "varchar unique".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
	/**
	 * name is used first, then value; when both are empty, the field's own name becomes the column
	 * name.
	 */
	String name() default "";

	String value() default "";

	String type() default "";
}
