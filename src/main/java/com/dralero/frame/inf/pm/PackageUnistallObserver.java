/*
 * Single callback reporting that a package was uninstalled, with an integer delete code.
 */
package com.dralero.frame.inf.pm;

public interface PackageUnistallObserver {

	void packageDeleted(String packageName, int returnCode);
}
