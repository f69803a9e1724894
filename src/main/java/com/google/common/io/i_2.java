package com.google.common.io;

import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * Returns the POSIX permission set that grants only the owner read and write access.
 */
public final class i_2 {
  public static Set a() {
    return PosixFilePermissions.fromString("rw-------");
  }
}
