package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义表字段注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding {
	/**
	 * 字段名称
	 */
	String name();

	/**
	 * 字段描述
	 */
	String description() default "";

	/**
	 * 排序字段
	 */
	int order() default 0;
}
