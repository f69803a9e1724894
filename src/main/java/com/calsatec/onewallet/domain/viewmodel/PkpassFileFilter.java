/*
 * Filename filter that hands each directory and name pair to
 * PkpassSearchViewModel$search$1.isPkpassFile and returns its verdict unchanged.
 */
package com.calsatec.onewallet.domain.viewmodel;

import java.io.File;
import java.io.FilenameFilter;

public final class PkpassFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return PkpassSearchViewModel$search$1.isPkpassFile(dir, name);
    }
}
