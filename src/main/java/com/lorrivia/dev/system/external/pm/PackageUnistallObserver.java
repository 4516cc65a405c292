/*
 * Callback receiving a package name and result code after a background uninstall.
 */
package com.lorrivia.dev.system.external.pm;

public interface PackageUnistallObserver {
    void packageDeleted(String packageName, int returnCode);
}
