/*
 * Test helpers shared by the game tests: they set and read private fields by reflection, and they
 * register the game hall app with Robolectric's package manager. Reflection failures become an
 * AssertionError, so a renamed field fails the test with its stack trace instead of forcing
 * checked exceptions on callers.
 */
package com.brarirel;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import cn.menue.puzzlebox.sdk.api.TacotyBoxAPI;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests share: singletons reset as in a new process, and the hall app installed. */
public class TestSupport {

	/**
	 * The null target in field.set writes a static field; setAccessible lets private singletons be
	 * reset between tests.
	 */
	public static void setStatic(Class<?> pType, String pName, Object pValue) {
		try {
			Field field = pType.getDeclaredField(pName);
			field.setAccessible(true);
			field.set(null, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The cast is unchecked: T comes from the caller's target type, so a wrong guess fails at the
	 * caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pOwner, String pName) {
		// getDeclaredField sees only a class's own fields, so the search climbs from the runtime
		// class through each superclass and returns the first match, the one nearest the runtime
		// class.
		for (Class<?> type = pOwner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return (T) field.get(pOwner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("No field " + pName + " in " + pOwner.getClass());
	}

	/** Installs the game hall app with a launcher activity; returns that activity. */
	public static ComponentName installHallApp() {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo hallApp = new PackageInfo();
		hallApp.packageName = TacotyBoxAPI.HALL_PACKAGE;
		packages.installPackage(hallApp);
		// The activity must exist before an intent filter is attached to it, so it is added first;
		// the MAIN and LAUNCHER filter lets a launcher intent for the hall package resolve to it.
		ComponentName hall = new ComponentName(TacotyBoxAPI.HALL_PACKAGE, TacotyBoxAPI.HALL_PACKAGE + ".Hall");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(hall);
		packages.addIntentFilterForActivity(hall, launcher);
		return hall;
	}
}
