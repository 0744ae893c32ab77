/*
 * Test helper that edits back office data files. The first edit copies stubs/backoffice/data into
 * a temporary directory and points the backoffice.data property at it. Later edits change that
 * same copy until restore clears the property.
 */
package com.zenberel.montagne;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

/** Lets a test change a back office data file: a copy of the data dir is served until restore(). */
public final class BackOfficeData {
	private BackOfficeData() {
	}

	public static void edit(String file, UnaryOperator<String> change) {
		try {
			Path src = Paths.get("stubs/backoffice/data");
			String dir = System.getProperty("backoffice.data");
			if (dir == null) {
				Path tmp = Files.createTempDirectory("bo");
				try (Stream<Path> all = Files.walk(src)) {
					// skip(1) leaves out the root itself. Files.walk lists a directory before its
					// contents, so each subfolder exists before its files are copied.
					for (Path p : (Iterable<Path>) all.skip(1)::iterator) {
						Files.copy(p, tmp.resolve(src.relativize(p).toString()));
					}
				}
				dir = tmp.toString();
				System.setProperty("backoffice.data", dir);
			}
			Path f = Paths.get(dir, file);
			// The whole file is read as UTF-8, given to change, and the result is written back
			// over it.
			Files.write(f, change.apply(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void restore() {
		// Only the property is cleared. The temporary copy stays on disk, and the next edit makes
		// a new one.
		System.clearProperty("backoffice.data");
	}
}
