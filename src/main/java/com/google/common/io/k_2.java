package com.google.common.io;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 * Creates a new temporary directory inside the given path with no name prefix and the given
 * attributes; any IOException propagates to the caller.
 */
public final class k_2 {
  public static Path a(Path path, FileAttribute[] attributes)
      throws IOException {
    return java.nio.file.Files.createTempDirectory(path, null, attributes);
  }
}
