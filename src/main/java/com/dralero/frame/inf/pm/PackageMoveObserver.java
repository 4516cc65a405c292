/*
 * Single callback reporting that a package was moved, with an integer move code.
 */
package com.dralero.frame.inf.pm;

public interface PackageMoveObserver {

	void packageMoved(String packageName, int moveCode);
}
