package com.wellebex.base.annotation;

import android.view.View;

import com.wellebex.core.app.Ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Marks a field that gets the view whose id has the field's name (R.id.&lt;field name&gt;) once the
 * screen's layout is set. Fields of the screen class and of each superclass are filled; a field whose
 * view the layout lacks stays null (and is logged).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {

	/** Fills the @InjectView fields of target, from its class up to (not including) stop, from root. */
	final class Injector {
		private Injector() {
		}

		public static void inject(Object target, Class<?> stop, View root) {
			String pkg = com.wellebex.R.class.getPackage().getName();
			for (Class<?> c = target.getClass(); c != null && c != stop; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!f.isAnnotationPresent(InjectView.class)) {
						continue;
					}
					int id = root.getResources().getIdentifier(f.getName(), "id", pkg);
					View v = id == 0 ? null : root.findViewById(id);
					if (v == null) {
						Ioc.getIoc().getLogger().e("no view with id " + f.getName() + " for " + c.getName());
						continue;
					}
					try {
						f.setAccessible(true);
						f.set(target, v);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
