// Stand-in for the game client's plug-in framework (see README): how a task is run.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	// Tasks run by descending priority
	int priority() default 0;

	// A blocking task that returns true ends the tick's pass
	boolean blocking() default false;

	// Registered on the event bus while the plug-in runs
	boolean register() default false;
}
