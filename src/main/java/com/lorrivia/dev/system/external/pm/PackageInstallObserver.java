/*
 * Callback receiving a package name and result code after a background install.
 */
package com.lorrivia.dev.system.external.pm;

public interface PackageInstallObserver {
    void packageInstalled(String packageName, int returnCode);
}
