/*
 * Single callback reporting that a package was installed, with an integer install code.
 */
package com.dralero.frame.inf.pm;

public interface PackageInstallObserver {

	void packageInstalled(String packageName, int returnCode);
}
